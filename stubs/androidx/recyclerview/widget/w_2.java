// Stand-in for androidx.recyclerview's ItemTouchHelper RecoverAnimation (shrunk name w_2): the holder it animates back.
package androidx.recyclerview.widget;

public class w_2 {
    public p1_2 e;
}
