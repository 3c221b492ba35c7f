/*
 * Result of one banner load: the update banner image, its thumbnail, a subtitle and the list of
 * active BannerItem entries.
 */
package banner;

import java.util.ArrayList;

public final class BannerData {
    public ArrayList items = new ArrayList();
    public String bannerUrl;
    public String thumbUrl;
    public String subtitle;
}
