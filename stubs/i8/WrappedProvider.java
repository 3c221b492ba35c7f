// Stand-in for Firebase's component factory wrapper.
package i8;

import s6.Component;

public final class WrappedProvider {
    public WrappedProvider(String name, int kind, Component component) {
    }
}
