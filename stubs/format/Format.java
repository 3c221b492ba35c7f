// Stand-in for a library number-format kind (shrunk alias, not served here).
package format;

public enum Format {
    NUMERIC
}
