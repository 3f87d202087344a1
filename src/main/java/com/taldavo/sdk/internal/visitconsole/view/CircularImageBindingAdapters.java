/*
 * Data-binding adapter that loads an image URL into an ImageView through the SDK's image loader,
 * cropped to a circle by CircleCropTransform.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.CircleCropTransform;

/**
 * {@link BindingAdapter}s for loading circular images
 */
public class CircularImageBindingAdapters {

    @SuppressWarnings("unused")
    @BindingAdapter("circularImageUrl")
    public static void loadCircularImage(ImageView view, String currentImageUrl, String imageUrl) {

        // Data binding passes the old value first. A null URL, or one equal to the previous value,
        // skips the load; a new URL is also stored as the view's tag.
        if (null != imageUrl && !imageUrl.equals(currentImageUrl)) {

            APIUtil util = new APIUtil();
            util.getPicasso(view.getContext())
                    .load(imageUrl)
                    .transform(new CircleCropTransform())
                    .into(view);

            view.setTag(imageUrl);
        }
    }

}
