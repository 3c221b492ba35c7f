// Stand-in for a shrunk split-install status Runnable (t2.m_2).
package t2;

public class m_2 implements Runnable {
    public m_2(Object owner, Object callback, int kind, int status, int extra) {
    }

    @Override
    public void run() {
    }
}
