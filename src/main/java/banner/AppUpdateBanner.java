/*
 * Turns a Play Core app update into a banner slide. The constructor stores the update info,
 * manager and update type together with the slide's image, thumbnail and background colour. Later,
 * startUpdate launches the update flow for an activity.
 */
package banner;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateOptions;

public final class AppUpdateBanner extends Banner {
    public final com.google.android.play.core.appupdate.AppUpdateInfo info;
    public final com.google.android.play.core.appupdate.AppUpdateManager manager;
    public final int updateType;

    public AppUpdateBanner(String url, String thumbUrl, String bgColor,
                    com.google.android.play.core.appupdate.AppUpdateInfo info,
                    com.google.android.play.core.appupdate.AppUpdateManager manager,
                    int updateType) {
        this.info = info;
        this.manager = manager;
        this.updateType = updateType;
        // The slide is flagged as having no article, so it shows only its image and carries no
        // story content.
        this.noArticle = true;
        this.imageUrl = url;
        this.thumbUrl = thumbUrl;
        this.backgroundColor = bgColor;
    }

    @Override
    public final void startUpdate(Activity activity) {
        try {
            int type = updateType;
            // bit 1: update type set, bit 2: asset pack deletion flag set
            byte setProperties = (byte) ((byte) (0 | 1) | 2);
            if (setProperties != 3) {
                StringBuilder missing = new StringBuilder();
                if ((setProperties & 1) == 0) {
                    missing.append(" appUpdateType");
                }
                if ((setProperties & 2) == 0) {
                    missing.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
            }
            // The update type is the one given to the constructor, and the second argument is
            // false on every launch.
            AppUpdateOptions options = new AppUpdateOptions(type, false);
            manager.startUpdateFlow(info, activity, options);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
