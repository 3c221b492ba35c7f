// Stand-in for androidx.core's Consumer (not served here).
package n0;

public interface Consumer {
    void accept(Object obj);
}
