// Stand-in for a kotlin stdlib text facade base class that PrefixKt extends.
package app.text;

public abstract class TextFacade {
}
