/*
 * Serializable pair of a link and the author text shown for it, both starting as empty strings.
 */
package banner;

import java.io.Serializable;

public final class BannerBase implements Serializable {
    public String link = "";
    public String authorText = "";
}
