/*
 * Shows a preview of one photo document and lets the user delete it. The document URI and record
 * arrive as intent extras built by makeIntent. If either is missing, the activity finishes at
 * once. Otherwise a background task loads a preview sized to the capped screen bounds, turns it
 * upright from its EXIF orientation, and hands it to the image view. Delete goes through a
 * view-less DeleteDocumentResponderFragment, which calls back into the listener methods here; on
 * success the activity returns the URI as RESULT_OK data.
 */
package com.taldavo.android.member.activity.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.engagement.DocumentRecord;
import com.taldavo.android.member.fragment.DeleteDocumentResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.ImageUtils;
import com.taldavo.android.member.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class EditPhotoActivity extends BaseApplicationFragmentActivity implements DeleteDocumentResponderFragment.DeleteDocumentListener {

    private static final String LOG_TAG = EditPhotoActivity.class.getName();
    /**
     * Extra keys shared by makeIntent and isValidIntentData, so both sides must use the same
     * constants.
     */
    protected static final String DOCUMENT_URI = "documentUri";
    protected static final String DOCUMENT_RECORD = "documentRecord";

    /**
     * Filled only by isValidIntentData, so both fields are null until onCreate reads the intent.
     */
    protected Uri documentUri;
    protected DocumentRecord documentRecord;

    /**
     * The record is stored as an extra and read back with getParcelable, so DocumentRecord has to
     * be Parcelable for the round trip to work.
     */
    public static Intent makeIntent(Context context, Uri documentUri, DocumentRecord record) {
        Intent intent = new Intent(context, EditPhotoActivity.class);
        intent.putExtra(DOCUMENT_URI, documentUri);
        intent.putExtra(DOCUMENT_RECORD, record);
        return intent;
    }


    /**
     * Orientation values ROTATE_180 and ROTATE_270 both lead to a 180-degree turn; every other
     * value returns the input bitmap unchanged.
     */
    private Bitmap rotateIfRequired(Bitmap img, int orientation) {
        Bitmap rotatedImg = img;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            LogUtil.d(LOG_TAG, "Rotating " + orientation);
            rotatedImg = rotateImage(img, 180);
        } else {
            LogUtil.d(LOG_TAG, "No rotation needed " + orientation);
        }
        return rotatedImg;
    }


    /**
     * The rotation matrix is applied while copying the whole bitmap with filtering on, and the
     * source is then recycled. Callers must use only the returned bitmap, because the one they
     * passed in is no longer drawable. A 180-degree turn keeps the width and height as they were.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * As an inner class it calls the activity's getScreenOrientation and rotateIfRequired from the
     * worker thread. It holds the image view only weakly, so a pending load does not keep the view
     * alive.
     */
    class BitmapWorkerTask extends AsyncTask<Uri, Integer, Bitmap> {

        private final ContentResolver contentResolver;

        private final WeakReference<ImageView> imageViewReference;
        /**
         * Target bounds for the preview load, set from the capped screen size in showPreview.
         */
        private int width = 0;
        private int height = 0;


        public BitmapWorkerTask(ImageView imageView, ContentResolver contentResolver, int width, int height) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            this.contentResolver = contentResolver;
            this.width = width;
            this.height = height;
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            Bitmap bitmap = null;
            try {
                // If the loader throws FileNotFoundException, the outer catch leaves bitmap null,
                // and onPostExecute then skips the view.
                bitmap = ImageUtils.loadPreviewBitmapFromFile(params[0], contentResolver, width, height, getScreenOrientation());

                try {
                    // EXIF is read from the URI's path. An IOException here is logged, and the
                    // preview is still returned without rotation.
                    String path = params[0].getPath();
                    if (path != null) {
                        ExifInterface exifInterface = new ExifInterface(path);
                        bitmap = rotateIfRequired(bitmap, exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                    }
                } catch (IOException io) {
                    LogUtil.e(LOG_TAG, "Error checking exif", io);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread. A null bitmap, or a view that has already been collected,
            // leaves the image view as it was.
            if (imageViewReference != null && bitmap != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Compares the raw display size. For example, 1080 wide by 1920 high gives PORTRAIT, 1920 by
     * 1080 gives LANDSCAPE, and equal sides give SQUARE.
     */
    public int getScreenOrientation() {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation;
        if (getOrient.getWidth() == getOrient.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (getOrient.getWidth() < getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }

        return orientation;
    }


    /**
     * Besides validating the extras, this fills documentUri and documentRecord. It returns true
     * only when both were present.
     */
    protected boolean isValidIntentData() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            documentUri = arguments.getParcelable(DOCUMENT_URI);
            documentRecord = arguments.getParcelable(DOCUMENT_RECORD);
        }
        return documentUri != null && documentRecord != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
        // The layout is set before validation and before any findViewById call, because the button
        // and image lookups below depend on it.
        setContentView();

        if (!isValidIntentData()) {
            finish();
            return;
        }

        // btn_right acts as the delete button, so both layouts chosen through setContentView must
        // contain it.
        final Button rightButton = (Button) findViewById(R.id.btn_right);
        AccessibilityHelper.applyButtonBackground(getApplicationContext(), rightButton, R.drawable.btn_green_hi_contrast);
        AccessibilityHelper.applyButtonBackground(this, rightButton, R.drawable.btn_red_hi_contrast);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClicked();
            }
        });
        showPreview();
    }

    /**
     * Adds a fresh headless fragment on each click, registered under its TAG. The fragment reports
     * back through onDocumentDeleteSuccess or onDocumentDeleteFailure.
     */
    protected void onDeleteClicked() {
        if (documentRecord != null) {
            final DeleteDocumentResponderFragment fragment = DeleteDocumentResponderFragment.newInstance(documentRecord);
            getSupportFragmentManager().beginTransaction().add(fragment, DeleteDocumentResponderFragment.TAG).commit();
        }
    }


    @Override
    public void onDocumentDeleteFailure(DocumentRecord documentRecord) {
        Toast.makeText(this, R.string.attachment_delete_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDocumentDeleteSuccess(DocumentRecord documentRecord) {
        Intent intent = new Intent();
        intent.setData(documentUri);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Overridable layout hook. Any replacement layout must still provide btn_right and photo1.
     */
    protected void setContentView() {
        setContentView(R.layout.edit_photo);
    }

    protected void showPreview() {
        ImageView imageview1 = (ImageView) findViewById(R.id.photo1);
        LogUtil.d(LOG_TAG, "create preview bitmap");

        // Display pixels are capped at 600 wide and 650 high. For example, a 1080 by 1920 screen
        // requests a 600 by 650 preview, while a 480 by 800 screen requests 480 by 650.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;

        if (screenHeight > 650) {
            screenHeight = 650;
        }

        if (screenWidth > 600) {
            screenWidth = 600;
        }

        try {
            LogUtil.d(LOG_TAG, "create preview bitmap");
            // AsyncTask.execute has to be called from the UI thread, which holds here because
            // showPreview runs from onCreate.
            new BitmapWorkerTask(imageview1, getContentResolver(), screenWidth, screenHeight).execute(documentUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
