/*
 * Shows a health plan card picture that arrives as Base64 text. makeIntent puts the string in an
 * Intent extra. On first creation only, onCreate reads that extra and adds the nested fragment to
 * the content area, passing the string in the fragment's arguments. The fragment decodes the bytes
 * into a bitmap and scales it to fit within 85% of the device width and 45% of the device height.
 * It then sizes the ImageView to exactly that scaled size; the Up button acts as back.
 */
package com.taldavo.android.member.activity.setup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.util.LogUtil;

/**
 * Activity used to display the health plan card image
 */
public class HealthPlanCardImageActivity extends BaseApplicationFragmentActivity {

    private static final String LOG_TAG = HealthPlanCardImageActivity.class.getName();

    /**
     * Extra key written by makeIntent and read in onCreate; both sides must use this same constant
     * or the fragment receives a null string.
     */
    private static final String HEALTH_PLAN_CARD_IMAGE = "healthPlanCardImage";

    /**
     * Creates an Intent to display the health plan card image
     *
     * @param context The Context
     * @param healthPlanCardImage The health plan card image as a Base64 String
     * @return The Activity Intent
     */
    public static Intent makeIntent(Context context, String healthPlanCardImage) {
        Intent i = new Intent(context, HealthPlanCardImageActivity.class);
        i.putExtra(HEALTH_PLAN_CARD_IMAGE, healthPlanCardImage);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(LOG_TAG, "onCreate Called");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On recreation the fragment manager restores the fragment added earlier, so adding it
        // again here would stack a second copy over the first.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String imageString = intent.getStringExtra(HEALTH_PLAN_CARD_IMAGE);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, HealthPlanCardImageActivityFragment.newInstance(imageString));
            ft.commit();
        }
    }

    /**
     * The home (Up) item triggers the normal back behaviour, and the item is still passed to the
     * superclass so its own handling runs too.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A Fragment used to display the health plan card image
     */
    public static class HealthPlanCardImageActivityFragment extends TrackingFragment {

        /**
         * Argument key shared by newInstance and onCreateView.
         */
        private static final String IMAGE_STRING = "imageString";

        /**
         * The string travels in the arguments bundle because the framework keeps arguments when it
         * recreates a fragment, while constructor parameters or fields would be lost.
         */
        static HealthPlanCardImageActivityFragment newInstance(String imageString) {
            HealthPlanCardImageActivityFragment f = new HealthPlanCardImageActivityFragment();
            Bundle bdl = new Bundle();
            bdl.putString(IMAGE_STRING, imageString);
            f.setArguments(bdl);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Keeps this fragment instance across configuration changes instead of destroying and
            // rebuilding it; it is set before super.onCreate runs.
            setRetainInstance(true);
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Precondition: the string must be Base64 for an image format BitmapFactory can read,
            // since decodeByteArray returns null for bytes it cannot decode and the width read
            // below depends on a real bitmap.
            String imageString = getArguments().getString(IMAGE_STRING);
            View rootView = inflater.inflate(R.layout.health_plan_card_image, container, false);

            byte[] decodedByteArray = Base64.decode(imageString, Base64.DEFAULT);
            Bitmap image = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
            ImageView cardImage = (ImageView) rootView.findViewById(R.id.card_image);

            MemberAppData appData = MemberAppData.getInstance();
            int screenWidth = appData.getDeviceWidth();
            int screenHeight = appData.getDeviceHeight();

            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();

            // Each ratio scales the image to the target share of one screen dimension; the smaller
            // one keeps both dimensions within bounds and keeps the aspect ratio. Example: screen
            // 1080x1920 and image 1000x600 give widthRatio 918/1000 = 0.918 and heightRatio
            // 864/600 = 1.44, so 0.918 wins and the result is about 918x551. Small images get a
            // ratio above 1 and are enlarged.
            float widthRatio = (float) (screenWidth * 0.85) / (float) imageWidth;
            float heightRatio = (float) (screenHeight * 0.45) / (float) imageHeight;
            float scaleRatio = widthRatio <= heightRatio ? widthRatio : heightRatio;

            Matrix scaledMatrix = new Matrix();
            scaledMatrix.postScale(scaleRatio, scaleRatio);

            // The true flag asks for filtering, which smooths the result when the matrix scales
            // the pixels.
            Bitmap scaledImage = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight, scaledMatrix, true);
            int scaledWidth = scaledImage.getWidth();
            int scaledHeight = scaledImage.getHeight();

            cardImage.setImageBitmap(scaledImage);

            // The cast requires card_image's parent in the layout to be a LinearLayout. The fixed
            // width and height make the view exactly match the scaled bitmap, so no further
            // scaling happens inside the ImageView.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardImage.getLayoutParams();
            layoutParams.width = scaledWidth;
            layoutParams.height = scaledHeight;
            cardImage.setLayoutParams(layoutParams);

            return rootView;
        }
    }
}
