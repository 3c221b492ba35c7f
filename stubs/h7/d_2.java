// Stand-in for Crashlytics' native session files (shrunk name d_2).
package h7;

import java.io.File;

public final class d_2 {
    public d_2 a;
    public Object r;
    public Object s;
    public File b;
    public File c;
    public File d;
    public File e;
    public File f;
}
