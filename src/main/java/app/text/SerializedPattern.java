package app.text;

import com.google.android.material.internal.h0_2;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class SerializedPattern implements Serializable {
    private static final long serialVersionUID = 0;
    public final String pattern;
    public final int flags;

    public SerializedPattern(String pattern, int flags) {
        this.pattern = pattern;
        this.flags = flags;
    }

    // recompiles the pattern when an instance is deserialized
    private final Object readResolve() {
        Pattern pattern = Pattern.compile(this.pattern, flags);
        h0_2.checkNotNullExpressionValue("compile(pattern, flags)", pattern);
        // Deserializing yields a Regex, not a SerializedPattern, so callers must not cast
        // the result to this class.
        return new Regex(pattern);
    }
}
