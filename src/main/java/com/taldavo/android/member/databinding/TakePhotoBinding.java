/*
 * Inflates the take photo layout and gathers its five buttons, the camera preview frame and the
 * preview image into one binding object. Both inflate overloads end in bind, which looks up each
 * view by id under the root in a fixed order. The first id that is not found stops the lookup and
 * is turned into its resource name for the thrown exception, so a binding is only created once all
 * seven views are present.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class TakePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChoosePic;

  @NonNull
  public final Button btnRetakePic;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final Button btnTakePic;

  @NonNull
  public final Button btnUsePic;

  @NonNull
  public final FrameLayout preview;

  @NonNull
  public final ImageView previewImage;

  private TakePhotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnChoosePic,
      @NonNull Button btnRetakePic, @NonNull ImageButton btnSwitchCamera,
      @NonNull Button btnTakePic, @NonNull Button btnUsePic, @NonNull FrameLayout preview,
      @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.btnChoosePic = btnChoosePic;
    this.btnRetakePic = btnRetakePic;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnTakePic = btnTakePic;
    this.btnUsePic = btnUsePic;
    this.preview = preview;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only provides layout parameters, and it is
    // added by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakePhotoBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found when the block is left early
    int id;
    // Each break skips the return and falls through to the code after the block. For example, if
    // btn_take_pic is missing, the first three lookups succeed, id is set to R.id.btn_take_pic,
    // and the exception message names that resource.
    missingId: {
      id = R.id.btn_choose_pic;
      Button btnChoosePic = (Button) rootView.findViewById(id);
      if (btnChoosePic == null) {
        break missingId;
      }

      id = R.id.btn_retake_pic;
      Button btnRetakePic = (Button) rootView.findViewById(id);
      if (btnRetakePic == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
      ImageButton btnSwitchCamera = (ImageButton) rootView.findViewById(id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btn_take_pic;
      Button btnTakePic = (Button) rootView.findViewById(id);
      if (btnTakePic == null) {
        break missingId;
      }

      id = R.id.btn_use_pic;
      Button btnUsePic = (Button) rootView.findViewById(id);
      if (btnUsePic == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout preview = (FrameLayout) rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = (ImageView) rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new TakePhotoBinding((LinearLayout) rootView, btnChoosePic, btnRetakePic,
          btnSwitchCamera, btnTakePic, btnUsePic, preview, previewImage);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
