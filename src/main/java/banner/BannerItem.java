/*
 * Immutable wrapper that places one Banner in the adapter's list.
 */
package banner;

public final class BannerItem {
    public final Banner banner;
    public BannerItem(Banner item) { this.banner = item; }
}
