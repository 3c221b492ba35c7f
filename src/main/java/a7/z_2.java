package a7;

/**
 * A language choice of the settings screen: display name and locale code ("system" follows the
 * device).
 */
public final class z_2 {
    public final String name;
    public final String code;

    public z_2(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
