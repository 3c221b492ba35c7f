package hooks;

/** Marker for holders of a root screen. */
public interface RootCallback {
}
