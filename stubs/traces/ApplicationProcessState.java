// Stand-in for Firebase Performance ApplicationProcessState.
package traces;

public enum ApplicationProcessState {
    FOREGROUND,
    BACKGROUND,
    FOREGROUND_BACKGROUND
}
