/*
 * Builds, at class load, an array from TextMode ordinal to case numbers 1 to 5. BINARY gets no
 * entry and keeps 0, so with the declared order the array reads 1, 2, 3, 5, 4, 0.
 */
package app.textmode;

/**
 * Ordinal lookup table for switches over {@link TextMode}.
 */
public abstract class CharsetSwitchMap {

    public static final int[] $SwitchMap$app$textmode$TextMode = new int[TextMode.values().length];

    static {
        // Each store is wrapped so that a constant missing from the TextMode loaded at runtime
        // leaves only its own slot at 0.
        try {
            $SwitchMap$app$textmode$TextMode[TextMode.UPPER.ordinal()] = 1;
        } catch(NoSuchFieldError e) {}
        try {
            $SwitchMap$app$textmode$TextMode[TextMode.LOWER.ordinal()] = 2;
        } catch(NoSuchFieldError e) {}
        try {
            $SwitchMap$app$textmode$TextMode[TextMode.MIXED.ordinal()] = 3;
        } catch(NoSuchFieldError e) {}
        try {
            $SwitchMap$app$textmode$TextMode[TextMode.PUNCT.ordinal()] = 4;
        } catch(NoSuchFieldError e) {}
        try {
            $SwitchMap$app$textmode$TextMode[TextMode.DIGIT.ordinal()] = 5;
        } catch(NoSuchFieldError e) {}
    }
}
