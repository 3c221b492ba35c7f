// Stand-in for kotlin's Regex: wraps a compiled pattern.
package app.text;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class Regex implements Serializable {
    public final Pattern pattern;

    public Regex(Pattern pattern) {
        this.pattern = pattern;
    }
}
