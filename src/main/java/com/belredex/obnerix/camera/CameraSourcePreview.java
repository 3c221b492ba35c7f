/*
 * A FrameLayout holding three children: the TextureView and the picture view fill the frame, and
 * the overlay, added last, draws on top. start records the camera and the request. startIfReady
 * performs the real start only when a start was requested, the surface is available and a camera
 * is set. It then shows the camera's picture, records the size and clears the request. stop only
 * stops the camera, while release also forgets it, so startIfReady does nothing until start is
 * called again.
 */
package com.belredex.obnerix.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.scan.CameraPreviewListener;
import app.scan.PreviewLayout;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * The camera preview of the scan screens: a TextureView whose surface hook is CameraPreviewListener,
 * the camera's picture, and an overlay kept on top. The camera starts once it was asked to and the
 * surface is there.
 */
public class CameraSourcePreview extends FrameLayout {
  public final TextureView textureView;
  public final ImageView pictureView;
  public View overlay;
  public PreviewLayout previewLayout;
  /**
   * One of the three gates checked by startIfReady, together with startRequested and cameraSource.
   */
  public boolean surfaceAvailable = false;
  public boolean startRequested = false;
  public CameraSource cameraSource;

  public CameraSourcePreview(Context context) {
    super(context);
    this.textureView = new TextureView(context);
    this.textureView.setSurfaceTextureListener(new CameraPreviewListener(this));
    addView(this.textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    this.pictureView = new ImageView(context);
    this.pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
    addView(this.pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setOverlay(View overlay) {
    this.overlay = overlay;
    addView(overlay);
  }

  public void start(CameraSource cameraSource) throws IOException {
    this.cameraSource = cameraSource;
    this.startRequested = true;
    // If either flag shows a surface already exists, the call goes straight to startIfReady;
    // otherwise the surface callback is invoked directly with this view's current size.
    if (!surfaceAvailable && !textureView.isAvailable()) {
      // The stand-in camera draws no surface; the preview is ready as soon as it is asked.
      new CameraPreviewListener(this).onSurfaceTextureAvailable(null, getWidth(), getHeight());
    } else {
      startIfReady();
    }
  }

  public void startIfReady() throws IOException {
    if (!startRequested || !surfaceAvailable || cameraSource == null) {
      return;
    }
    Bitmap picture = cameraSource.getImage();
    if (picture == null) {
      // A null picture aborts before the camera starts and before startRequested is cleared, so a
      // later call can retry. The message names the extra and the system property to set.
      throw new IOException("camera sees no image (set " + CameraSource.IMAGE_EXTRA + " or -D" + CameraSource.IMAGE_PROPERTY + ")");
    }
    pictureView.setImageBitmap(picture);
    updateLayout();
    cameraSource.start();
    // Cleared last, so only a completed start ends the request and repeat calls then return early.
    startRequested = false;
  }

  public void stop() {
    if (cameraSource != null) {
      // cameraSource is kept, so start can run it again.
      cameraSource.stop();
    }
  }

  public void release() {
    if (cameraSource != null) {
      cameraSource.release();
      cameraSource = null;
    }
  }

  /**
   * Builds a new PreviewLayout each time, so anyone holding the old object keeps the old size.
   */
  public void updateLayout() {
    PreviewLayout layout = new PreviewLayout();
    layout.width = getWidth();
    layout.height = getHeight();
    this.previewLayout = layout;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Refreshes the stored size on every layout pass.
    updateLayout();
  }

  /** The barcode window in view pixels: centred, 80% wide and 30% high; null before layout. */
  public Rect getFocusRect() {
    int w = getWidth();
    int h = getHeight();
    if (w <= 0 || h <= 0) {
      return null;
    }
    // For example, a 1080x1920 view gives an 864x576 window from (108, 672) to (972, 1248).
    int rw = w * 8 / 10;
    int rh = h * 3 / 10;
    int left = (w - rw) / 2;
    int top = (h - rh) / 2;
    return new Rect(left, top, left + rw, top + rh);
  }
}
