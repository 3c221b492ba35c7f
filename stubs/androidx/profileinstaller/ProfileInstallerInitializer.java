// Stand-in for profileinstaller's ProfileInstallerInitializer (not served here): there is no ART profile to install here.
package androidx.profileinstaller;

/**
 * The body is empty in this stub, while the library class implements androidx.startup's
 * Initializer.
 */
public class ProfileInstallerInitializer {
}
