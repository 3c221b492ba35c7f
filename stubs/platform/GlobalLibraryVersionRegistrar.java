// Stand-in for Firebase's GlobalLibraryVersionRegistrar.
package platform;

public final class GlobalLibraryVersionRegistrar {
    /**
     * Stays null here; Firebase's getInstance creates the singleton lazily.
     */
    public static GlobalLibraryVersionRegistrar instance;

    public GlobalLibraryVersionRegistrar(int kind) {
    }
}
