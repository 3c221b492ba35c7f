/*
 * Runs as a Callable to download the sponsored banner JSON and turn it into BannerData. It reads
 * the top-level update banner fields, then keeps only the ads whose begin/end window contains the
 * current time. Each kept ad becomes a Banner with its image paths expanded to full addresses. A
 * fallback update image is applied whenever no banner address was obtained.
 */
package banner;

import com.belredex.obnerix.AppPrefs;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerLoader implements Callable {
    /**
     * A null or empty path gives "" rather than a bare base address, so callers can test the
     * result with isEmpty.
     */
    public static String toBannerUrl(String path) {
        return path != null && !path.isEmpty() ? "https://data.app.example/data/streaming/hero_banner/".concat(path) : "";
    }
    /**
     * The date is parsed in "MM/dd/yyyy" as midnight in the device's default time zone. A missing
     * or unreadable value becomes 0.
     */
    public static long parseDateMillis(String dateText) {
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date date = null;
        try {
            date = format.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returning 0 on failure has consequences in call: a missing begin always counts as
        // already started, and a missing end means the ad is never shown.
        return date != null ? date.getTime() : 0;
    }
    @Override
    public final Object call() {
        String jsonText = AppPrefs.fetchString("https://data.app.example/data/streaming/hero_banner/production/sponsored-android.json");
        BannerData ret = new BannerData();
        // If the download gave null, the result keeps its default empty item list and null
        // addresses, and no fallback is applied.
        if (jsonText != null) {
            ArrayList items = new ArrayList();
            try {
                JSONObject json = new JSONObject(jsonText);
                // getString throws when a key is absent. The outer catch then skips the whole ad
                // loop, leaving no items but still reaching the fallback below.
                ret.bannerUrl = toBannerUrl(json.getString("ud_banner"));
                ret.thumbUrl = toBannerUrl(json.getString("ud_thumb"));
                ret.subtitle = json.getString("ud_subtitle");
                JSONArray bannerAds = json.getJSONArray("banner_ads");
                for (int i = 0; i < bannerAds.length(); ++i) {
                    JSONObject bannerAd = bannerAds.getJSONObject(i);
                    String begin = bannerAd.optString("begin");
                    String end = bannerAd.optString("end");
                    long beginMillis = parseDateMillis(begin);
                    long endMillis = parseDateMillis(end);
                    long nowMillis = System.currentTimeMillis();
                    // Both bounds are strict. Because end parses to that day's midnight, an ad is
                    // hidden for the whole of its end date.
                    if ((beginMillis < nowMillis) && (nowMillis < endMillis)) {
                        final Banner item = new Banner();
                        // author_link is written into the BannerBase that the new Banner already
                        // holds rather than into a new object.
                        final BannerBase authorLink = item.authorLink;
                        item.noArticle = bannerAd.optBoolean("noArticle", false);
                        item.imageUrl = toBannerUrl(bannerAd.optString("image", ""));
                        item.thumbUrl = toBannerUrl(bannerAd.optString("thumb", ""));
                        item.backgroundColor =  bannerAd.optString("bg_color", "");
                        item.blurHash =  bannerAd.optString("blurhash", "");
                        item.url = bannerAd.optString("url", "");
                        item.bannerText = bannerAd.optString("bannerText", "");
                        item.headline = bannerAd.optString("headline", "");
                        item.author = bannerAd.optString("author", "");
                        // A missing or malformed author_link only leaves the author text and link
                        // empty; the banner is still added.
                        try {
                            JSONObject link = bannerAd.getJSONObject("author_link");
                            authorLink.authorText = link.optString("text", "");
                            authorLink.link = link.optString("link", "");
                        } catch (Exception e) {
                            // do nothing
                        }
                        item.topText = bannerAd.optString("topText", "");
                        item.imageUrl2 = toBannerUrl(bannerAd.optString("image2", ""));
                        item.thumbUrl2 = toBannerUrl(bannerAd.optString("thumb2", ""));
                        bannerAd.optString("", "");
                        item.headline2 = bannerAd.optString("headline2", "");
                        item.bottomText = bannerAd.optString("bottomText", "");
                        item.editorNote = bannerAd.optString("editor_note", "");
                        item.buttonText = bannerAd.optString("buttonText", "");
                        // If a later ad throws, the outer catch stops the loop, but items added so
                        // far are kept, because ret.items is assigned after the catch.
                        items.add(new BannerItem(item));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fallback image and thumbnail are used when the banner key was missing, empty or
            // failed to parse.
            if (ret.bannerUrl == null || ret.bannerUrl.isEmpty()) {
                ret.bannerUrl = "https://data.app.example/images/update_images/UpdateBanner01-Whoa.jpg";
                ret.thumbUrl = "https://data.app.example/images/update_images/UpdateBanner01_Whoa_thumb.jpg";
                ret.subtitle = "";
            }
            ret.items = items;
        }
        return ret;
    }
}
