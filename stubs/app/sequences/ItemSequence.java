// Stand-in for kotlin's Sequence.
package app.sequences;

import java.util.Iterator;

public interface ItemSequence {
    Iterator iterator();
}
