// Stand-in for Glide's SizeReadyCallback: told the size a target wants.
package request;

import target.SizeCallback;

public interface SizeReadyCallback extends SizeCallback {
    void onSizeReady(int width, int height);
}
