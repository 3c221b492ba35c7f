/*
 * Target that ImageGalleryView's image load reports to. getSize answers the size request at once,
 * and onResourceReady turns the delivered bitmap into a shared JPEG.
 */
package com.belredex.obnerix.view;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.play.core.assetpacks.l0_2;
import com.google.android.play.core.assetpacks.o1_2;
import com.belredex.obnerix.R;

import backup.BackupNotifier;
import imageutil.Util;
import request.SizeReadyCallback;
import storage.AppStorage;
import tags.TagRepository;
import target.CustomTarget;
import target.SizeCallback;
import cache.strategy.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image-load target: it dismisses progress, passes the logo and the loaded bitmap to l0_2.watermark,
 * writes the result as a JPEG and starts sharing it.
 */
public final class ShareImageTarget
extends CustomTarget {
    public final ImageGalleryView galleryView;
    /**
     * May be null; when present, its target is cast to ProgressDialog and dismissed once the image
     * arrives.
     */
    public final o1_2 progressHolder;

    public ShareImageTarget(ImageGalleryView imageGalleryView, o1_2 progressHolder) {
        super();
        this.galleryView = imageGalleryView;
        this.progressHolder = progressHolder;
    }

    // Requests the image at its original size
    @Override
    public final void getSize(SizeCallback callback) {
        // Integer.MIN_VALUE for both sides is the size the exception text calls
        // Target#SIZE_ORIGINAL; the callback is answered synchronously.
        if (!Util.isValidSize(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648, either provide dimensions in the constructor or call override()");
        }
        ((SizeReadyCallback)callback).onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Nothing to remove, since getSize never keeps the callback.
     */
    @Override
    public final void removeCallback(SizeCallback callback) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap)resource;
        ImageGalleryView galleryView = this.galleryView;
        o1_2 progressHolder = this.progressHolder;
        if (progressHolder != null && ((ProgressDialog)progressHolder.target).isShowing()) {
            ((ProgressDialog)progressHolder.target).dismiss();
        }
        // A fixed file name, so each share overwrites the previous image.
        String path = AppStorage.getImageDir() + "/share_image.jpg";
        try {
            Bitmap shareBitmap = l0_2.watermark(BitmapFactory.decodeResource(galleryView.getResources(), R.drawable.logo), bitmap);
            File dir = new File(AppStorage.getImageDir());
            // Creates the image directory on first use; FileOutputStream fails with an IOException
            // if it is still missing.
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            FileOutputStream stream = new FileOutputStream(path);
            // Quality 100 is the highest JPEG setting. Flush and close must finish before the URI
            // is handed out, so the receiving app reads the complete file.
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            // FileProvider only builds a content URI for a file under one of its configured paths;
            // that URI lets another app read the file.
            BackupNotifier.startShare(galleryView, FileProvider.getUriForFile(galleryView, new File(path)), "image/jpeg", "Choose method for sharing image");
        }
        catch (IOException iOException) {
            // If writing fails, nothing is shared and the error is shown; progress is still hidden
            // below.
            iOException.printStackTrace();
            Toast.makeText(galleryView, "Error: " + iOException.getMessage(), Toast.LENGTH_LONG).show();
        }
        TagRepository.setProgressVisible(galleryView, false);
    }
}
