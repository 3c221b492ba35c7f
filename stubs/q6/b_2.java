// Stand-in for a shrunk OnBackPressedCallback subclass (q6.b_2) of a multi-select helper.
package q6;

public class b_2 extends androidx.activity.OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public b_2(Object owner, int kind) {
        super(false);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
    }
}
