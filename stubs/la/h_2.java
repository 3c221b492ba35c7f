// Stand-in for ViewPager's PageTransformer (shrunk name la.h_2).
package la;

import android.view.View;

public interface h_2 {
    void transformPage(View page, float position);
}
