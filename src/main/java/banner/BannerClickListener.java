/*
 * Click handler that forwards a click to the banner's startUpdate, passing the hero article view
 * it was built with.
 */
package banner;

import android.view.View;

import com.belredex.obnerix.view.landing.HeroArticleView;

public final class BannerClickListener implements View.OnClickListener {
  public final int kind;
  public final HeroArticleView view;
  public final Banner banner;
  public BannerClickListener(HeroArticleView view, Banner banner, int kind) { this.kind = kind; this.view = view; this.banner = banner; }
  @Override
  public final void onClick(View w) {
    // Both branches make the same call, so kind does not change the outcome.
    switch (this.kind) {
      case 0:
        this.banner.startUpdate(this.view);
        return;
      default:
        this.banner.startUpdate(this.view);
        return;
    }
  }
}
