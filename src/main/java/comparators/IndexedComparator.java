/*
 * Compares rows as text, ignoring case. Kind 7 compares SelectionState rows by their text and
 * always puts "Miscellaneous" after everything else.
 */
package comparators;

import java.util.Comparator;

import app.browse.SelectionState;

/**
 * Orders report groups (kind 7: by group name, "Miscellaneous" last) and other named rows by
 * their text.
 */
public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Other kinds compare String.valueOf, so a null element compares as the text "null".
        String left = String.valueOf(a);
        String right = String.valueOf(b);
        if (kind == 7) {
            left = ((SelectionState) a).text;
            right = ((SelectionState) b).text;
            boolean leftMisc = "Miscellaneous".equals(left);
            boolean rightMisc = "Miscellaneous".equals(right);
            // The match is exact and case-sensitive; arcade, Miscellaneous and Board sort as
            // arcade, Board, Miscellaneous.
            if (leftMisc != rightMisc) {
                return leftMisc ? 1 : -1;
            }
        }
        return left.compareToIgnoreCase(right);
    }
}
