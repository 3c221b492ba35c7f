// Stand-in for a kotlin stdlib text facade base class (shrunk into app.text as FilterClickListener) that PrefixKt extends.
package app.text;

public abstract class FilterClickListener {
}
