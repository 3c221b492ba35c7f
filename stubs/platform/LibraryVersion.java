// Stand-in for Firebase's LibraryVersion.
package platform;

public final class LibraryVersion {
}
