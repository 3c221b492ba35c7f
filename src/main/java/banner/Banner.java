/*
 * Holds the display fields of one landing-page banner, plus the action that opens its url with an
 * ACTION_VIEW intent.
 */
package banner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * One landing-page banner as read from the banner JSON. A banner without an article opens its
 * link directly; otherwise the hero article shows it and its button opens the link.
 */
public class Banner implements Serializable {
    /**
     * Every text field starts as an empty string, so unset values read as empty instead of null.
     */
    public boolean noArticle = false;
    public String imageUrl = "";
    public String thumbUrl = "";
    public String backgroundColor = "";
    public String blurHash = "";
    public String url = "";
    public String bannerText = "";
    public String headline = "";
    public String author = "";
    public final BannerBase authorLink = new BannerBase();
    public String topText = "";
    public String imageUrl2 = "";
    public String thumbUrl2 = "";
    public String headline2 = "";
    public String bottomText = "";
    public String editorNote = "";
    public String buttonText = "";

    /** Opened straight from the banner (no article). */
    public void open(Activity activity) {
        // open only forwards to startUpdate.
        startUpdate(activity);
    }

    /** The banner's action: open its link. */
    public void startUpdate(Activity activity) {
        // A null or empty url makes the action do nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
