/*
 * Wraps the splash layout, whose FrameLayout root also serves as splashLayout, and a
 * RelativeLayout logo background inside it. inflate creates the tree and hands it to bind. bind
 * requires the logo background and throws NullPointerException naming its id if it is absent.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashLayout;

  @NonNull
  public final RelativeLayout splashLogoBackground;

  private SplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout splashLayout,
      @NonNull RelativeLayout splashLogoBackground) {
    this.rootView = rootView;
    this.splashLayout = splashLayout;
    this.splashLogoBackground = splashLogoBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the layout params of the root; the root is attached below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException even when the logo background exists; splashLayout and getRoot() return
    // the same object.
    FrameLayout splashLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.splash_logo_background;
      RelativeLayout splashLogoBackground = rootView.findViewById(id);
      if (splashLogoBackground == null) {
        break missingId;
      }

      return new SplashBinding((FrameLayout) rootView, splashLayout, splashLogoBackground);
    }
    // The id of the absent logo background becomes its full resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
