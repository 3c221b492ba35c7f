/*
 * Sequence of matches over the input between start and end, driven by a match finder; iteration is
 * handed to a new MatchIterator built from this object.
 */
package app.text;

import com.google.android.material.internal.h0_2;

import java.util.Iterator;

import app.functions.MatchFinder;

public final class MatchSequence implements app.sequences.Sequence {
    public final CharSequence input;
    public final int start;
    public final int end;
    public final MatchFinder matcher;

    public MatchSequence(CharSequence input,
                  int startIndex,
                  int endIndex,
                  NextMatchFinder matcher) {
        // A null input is rejected before any field is set.
        h0_2.checkNotNullParameter("input", input);
        this.input = input;
        start = startIndex;
        end = endIndex;
        this.matcher = matcher;
    }

    /**
     * Each call creates a new MatchIterator reading this object's fields.
     */
    @Override
    public final Iterator iterator() { return new MatchIterator(this); }
}
