// Stand-in for a library mode constant (shrunk alias, not served here).
package modes;

public enum Mode {
    DEFAULT
}
