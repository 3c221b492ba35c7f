// Stand-in for Crashlytics' settings-loaded callback marker.
package callbacks;

public interface SettingsCallback {
}
