// Stand-in for a play-services connection holder (shrunk name r_2).
package a4;

public final class r_2 {
    public Object j;
}
