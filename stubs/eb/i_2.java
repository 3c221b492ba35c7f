// Stand-in for kotlin's Unit (shrunk name eb.i_2).
package eb;

public final class i_2 {
    public static final i_2 a = new i_2();
}
