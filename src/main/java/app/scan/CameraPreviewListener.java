/*
 * Ties a CameraSourcePreview to its TextureView's surface lifecycle. It marks the surface as
 * usable, keeps the overlay on top and asks the preview to start. When the surface is destroyed,
 * it clears the flag and returns true so the framework releases the texture.
 */
package app.scan;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import com.belredex.obnerix.camera.CameraSourcePreview;

import java.io.IOException;

public final class CameraPreviewListener implements TextureView.SurfaceTextureListener {
  public final CameraSourcePreview preview;

  public CameraPreviewListener(CameraSourcePreview preview) {
    this.preview = preview;
  }

  @Override
  public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int w, int h) {
    // The flag must be set before startIfReady, which runs next.
    preview.surfaceAvailable = true;
    if (preview.overlay != null) {
      preview.overlay.bringToFront();
    }
    try {
      // A start failure is logged, not rethrown, since this listener method cannot throw
      // IOException.
      preview.startIfReady();
    } catch (IOException e) {
      Log.e("CameraSourcePreview", "Could not start camera source.", e);
    }
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    preview.surfaceAvailable = false;
    return true;
  }

  @Override
  public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {}

  @Override
  public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}
}
