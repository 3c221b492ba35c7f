// Stand-in for play-services tasks listener holder (shrunk name m_2): a lock and its pending listener.
package v4;

public final class m_2 {
    public final Object s = new Object();
    public Object t;
}
