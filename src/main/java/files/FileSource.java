/*
 * Reports one fetched file: its source, its version string and its raw bytes.
 */
package files;

import tasks.TaskSource;

/** A versioned payload and where it came from. */
public interface FileSource {
    TaskSource getSource();

    String getVersion();

    byte[] getPayload();
}
