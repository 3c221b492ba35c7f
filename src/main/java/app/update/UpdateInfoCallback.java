/*
 * Reacts to a finished app-update check for the landing page. It reads the task's AppUpdateInfo
 * and, when an update is available, inserts an update banner at the start of the slider's banner
 * list.
 */
package app.update;

import androidx.emoji2.text.Task;

import banner.AppUpdateBanner;
import banner.BannerItem;

import com.belredex.obnerix.view.landing.LandingPageView;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import tasks.TaskCompleteListener;

/**
 * Receives the app update info for the landing page. When an update is available an update
 * banner is put in front of the slider banners; otherwise nothing changes.
 */
public final class UpdateInfoCallback implements TaskCompleteListener {
    public final LandingPageView landing;
    public final String bannerUrl;
    public final String thumbUrl;
    public final String subtitle;

    public UpdateInfoCallback(LandingPageView landing, String bannerUrl, String thumbUrl, String subtitle) {
        this.landing = landing;
        this.bannerUrl = bannerUrl;
        this.thumbUrl = thumbUrl;
        this.subtitle = subtitle;
    }

    @Override
    public final void onComplete(Task task) {
        // A failed task, or a result of any other type, ends here and leaves the banners
        // untouched.
        if (!task.isSuccessful() || !(task.getResult() instanceof AppUpdateInfo)) {
            return;
        }
        AppUpdateInfo info = (AppUpdateInfo) task.getResult();
        // 2 = UPDATE_AVAILABLE; the banner starts a flexible (type 0) update
        if (info.updateAvailability == 2) {
            // Index 0 puts the update banner ahead of the existing ones. The manual notify is
            // needed because the list is changed directly.
            landing.sliderAdapter.banners.add(0, new BannerItem(
                    new AppUpdateBanner(bannerUrl, thumbUrl, subtitle, info, landing.appUpdateManager, 0)));
            landing.sliderAdapter.notifyDataSetChanged();
        }
    }
}
