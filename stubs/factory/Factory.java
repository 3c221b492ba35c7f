// Stand-in for dagger's Factory.
package factory;

import inject.Provider;

public interface Factory extends Provider {
}
