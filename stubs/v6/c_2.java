// Stand-in for Crashlytics' file store and settings provider interface (shrunk name v6.c_2): the report directories and the current settings.
package v6;

import java.io.File;

public interface c_2 {
    a7.y0_2 d();

    File g();

    File o();

    File i();

    File h();

    File l();

    File q();
}
