// Stand-in for play-services measurement internals (shrunk name h_2): the interpreter and its service tracker.
package l3;

import app.rating.RatingHelper;
import com.google.android.gms.internal.measurement.n_2;

public final class h_2 {
    public Object s;

    public h_2(int capacity) {
    }

    public final n_2 g(RatingHelper scope, n_2 value) {
        return value;
    }
}
