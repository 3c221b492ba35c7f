// Stand-in for a shrunk holder (h.g_2) whose u field is a ThreadLocal flag.
package h;

public class g_2 {
    public Object u = new ThreadLocal();
}
