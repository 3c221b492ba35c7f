// Stand-in for kotlin's Unit.
package eb;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
}
