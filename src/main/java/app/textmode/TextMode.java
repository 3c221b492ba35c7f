/*
 * Declaration order fixes each mode's ordinal, which CharsetSwitchMap reads when loaded.
 */
package app.textmode;

public enum TextMode {
    UPPER,
    LOWER,
    MIXED,
    DIGIT,
    PUNCT,
    BINARY;

}
