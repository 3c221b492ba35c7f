// Stand-in for Firebase Performance ApplicationProcessState.
package traces;

public enum AppState {
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
