/*
 * Parses a JSON manifest into three version numbers, each read as a string and parsed as an int.
 */
package app.ui;

import org.json.JSONObject;

public final class VersionInfo {

    public int priceDbVersion;
    public int encyclopediaDbVersion;
    public int matchersVersion;
    public boolean valid;

    /**
     * Fields start at -1 and valid starts false. A missing key makes optString return an empty
     * string, so parseInt throws and valid stays false. Fields parsed before that keep their
     * values: with only price_db_version "5", priceDbVersion is 5 and the rest stay -1.
     */
    public VersionInfo(String data) {
        priceDbVersion = -1;
        encyclopediaDbVersion = -1;
        matchersVersion = -1;
        valid = false;

        try {
            var obj = new JSONObject(data);
            priceDbVersion = Integer.parseInt(obj.optString("price_db_version"));
            encyclopediaDbVersion = Integer.parseInt(obj.optString("encyclopedia_db_version"));
            matchersVersion = Integer.parseInt(obj.optString("matchers_version"));
            valid = true;
        } catch (Exception exception) {
            valid = false;
            exception.printStackTrace();
        }
    }
}
