// Stand-in for Firebase's DefaultUserAgentPublisher.
package platform;

import java.util.Set;

public final class UserAgentBuilder {
    public UserAgentBuilder(Set versions, VersionRegistry registry) {
    }
}
