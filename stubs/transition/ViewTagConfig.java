// Stand-in for a view-tagging config (shrunk alias, not served here): tag keys for start and end stamps, -1 = off.
package transition;

public final class ViewTagConfig {
    public final int startTagKey;
    public final int endTagKey;

    public ViewTagConfig(int startTagKey, int endTagKey) {
        this.startTagKey = startTagKey;
        this.endTagKey = endTagKey;
    }
}
