package com.taldavo.sdk.manager.helper;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.squareup.picasso.Callback;

/**
 * Interface for loading images within the SDK.
 */
public interface SdkImageLoader {
	/**
	 * Builder interface for building requests to load and set images on views
	 */
	interface Builder {

		Builder rotate(float degrees);

		Builder callback(@Nullable Callback callback);

		Builder resize(int targetWidth, int targetHeight);

		Builder centerCrop(boolean centerCrop);

		Builder centerInside(boolean centerInside);

		Builder error(@Nullable Drawable errorDrawable);

		Builder placeholder(@Nullable Drawable placeHolderDrawable);

		Builder checkCache(boolean check);

		Builder cacheImage(boolean check);

		Builder fit(boolean fit);

		SdkImageLoader build();
	}

	void load();
}
