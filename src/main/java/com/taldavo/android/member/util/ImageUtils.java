package com.taldavo.android.member.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.OkHttpClient;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utilities to help with images in the app.
 */
public class ImageUtils {
    private final static String LOG_TAG = ImageUtils.class.getName();
    private static Picasso picasso;

    /**
     * Generate a bitmap based on the byte array provided.
     *
     * @param byteArray the byte array that contains the Base64 encoded image
     * @return a {@link Bitmap} generated from the byte array
     */
    public static Bitmap generateDecodedImage(byte[] byteArray) {
        byte[] decoded = Base64.decode(byteArray, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
    }

    /**
     * Load an image into an image view.
     *
     * @param uri         the URI of the image to load
     * @param view        the image view that should display the image
     * @param placeholder the drawable id of a place holder image.  Should be 0 if a place holder is not needed
     */
    public static void loadImageIntoImageView(final String uri, final ImageView view,
                                              final int placeholder) {

        LogUtil.d(LOG_TAG, "Loading image from " + uri + " into imageview");

        RequestCreator creator = getPicasso(view.getContext()).load(uri);
        if (placeholder > 0) {
            creator.placeholder(placeholder);
            creator.error(placeholder);
        }
        creator.into(view);
    }

    /**
     * Load a down-sampled preview bitmap from the given uri. A landscape image is rotated by 90
     * degrees when the device is in portrait orientation.
     *
     * @param uri         the URI of the image to load
     * @param resolver    the content resolver used to open the image
     * @param width       the requested width of the preview
     * @param height      the requested height of the preview
     * @param orientation the current device orientation
     * @return the preview bitmap
     * @throws FileNotFoundException if the image can't be opened
     */
    public static Bitmap loadPreviewBitmapFromFile(Uri uri, ContentResolver resolver, int width, int height,
                                                   int orientation) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // only read the dimensions first
        options.inJustDecodeBounds = true;
        InputStream boundsStream = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            closeQuietly(boundsStream);
        }

        boolean rotate = options.outHeight < options.outWidth
                && orientation == Configuration.ORIENTATION_PORTRAIT;
        int reqWidth;
        int reqHeight;
        if (rotate) {
            reqWidth = height;
            reqHeight = width;
        } else {
            reqWidth = width;
            reqHeight = height;
        }

        // largest power of two that keeps the image at least as big as requested
        int sampleSize = 1;
        while (options.outWidth / sampleSize / 2 >= reqWidth
                && options.outHeight / sampleSize / 2 >= reqHeight) {
            sampleSize *= 2;
        }

        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        InputStream bitmapStream = resolver.openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
        } finally {
            closeQuietly(bitmapStream);
        }
        if (rotate) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0F);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Load an image into an image view.
     *
     * @param uri         the URI of the image to load
     * @param view        the image view that should display the image
     * @param placeholder the drawable id of a place holder image.  Should be 0 if a place holder is not needed
     * @param callback    object to track completion success or failure callback
     */
    public static void loadImageIntoImageView(final String uri, final ImageView view, final int placeholder,
                                              final Callback callback) {

        LogUtil.d(LOG_TAG, "Loading image from " + uri + " into imageview");

        RequestCreator creator = getPicasso(view.getContext()).load(uri);
        if (placeholder > 0) {
            creator.placeholder(placeholder);
            creator.error(placeholder);
        }
        creator.into(view, callback);
    }


    private static Picasso getPicasso(Context context) {
        if (picasso == null) {
            final Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());

            OkHttpClient client = HttpUtils.getHttpClient(context, false);

            builder.downloader(new OkHttp3Downloader(client));
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    LogUtil.e(LOG_TAG, "image load failed.  uri = " + uri + ". exception = " + exception.getMessage());
                }
            });
            picasso = builder.build();
        }
        return picasso;
    }

    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            LogUtil.e(LOG_TAG, "could not close stream. exception = " + e.getMessage());
        }
    }


}
