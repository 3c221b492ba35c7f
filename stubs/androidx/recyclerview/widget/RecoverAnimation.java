// Stand-in for androidx.recyclerview's ItemTouchHelper RecoverAnimation (not served here): the holder it animates back.
package androidx.recyclerview.widget;

/**
 * Only the holder is kept, and no animation runs in this stub.
 */
public class RecoverAnimation {
    public p1_2 viewHolder;
}
