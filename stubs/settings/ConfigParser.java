// Stand-in for Crashlytics' settings JSON parser.
package settings;

import app.obnerix.ui.PagerHelper;
import org.json.JSONException;
import org.json.JSONObject;

public interface ConfigParser {
    SettingsResult parseConfig(PagerHelper helper, JSONObject json) throws JSONException;
}
