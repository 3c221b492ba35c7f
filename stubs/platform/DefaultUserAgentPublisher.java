// Stand-in for Firebase's DefaultUserAgentPublisher.
package platform;

import java.util.Set;

public final class DefaultUserAgentPublisher {
    /**
     * Ignores both arguments; Firebase's keeps them to build the user-agent string.
     */
    public DefaultUserAgentPublisher(Set versions, GlobalLibraryVersionRegistrar registry) {
    }
}
