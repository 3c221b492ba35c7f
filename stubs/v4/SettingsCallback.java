// Stand-in for play-services tasks Continuation that receives the fetched settings task.
package v4;

public interface SettingsCallback {
    Object onSettingsFetched(h_2 task);
}
