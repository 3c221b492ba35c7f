/*
 * Holds an immutable display name and code, set once by the constructor and read through public
 * final fields.
 */
package a7;

/**
 * A language choice of the settings screen: display name and locale code ("system" follows the
 * device).
 */
public final class LanguageOption {
    public final String name;
    public final String code;

    public LanguageOption(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
