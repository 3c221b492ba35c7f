// Stand-in for a named description span (shrunk library class).
package ia;

public final class Descriptor {
    public String name;
    public CharSequence description;
    public int start;
    public int end;
}
