// Stand-in for kotlin's Regex: wraps a compiled pattern.
package app.text;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class CompiledRegex implements Serializable {
    public final Pattern pattern;

    public CompiledRegex(Pattern pattern) {
        this.pattern = pattern;
    }
}
