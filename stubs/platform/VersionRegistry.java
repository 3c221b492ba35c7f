// Stand-in for Firebase's GlobalLibraryVersionRegistrar.
package platform;

public final class VersionRegistry {
    public static VersionRegistry instance;

    public VersionRegistry(int kind) {
    }
}
