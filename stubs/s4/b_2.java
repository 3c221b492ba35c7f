// Stand-in for a shrunk PageIndicatorView animation controller (s4.b_2).
package s4;

public class b_2 {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }
}
