// Stand-in for androidx.viewpager's ViewPager.PageTransformer (named pager.PageTransformer here): moves a page by its scroll position.
package pager;

import android.view.View;

public interface PageTransformer {
    void transformPage(View page, float position);
}
