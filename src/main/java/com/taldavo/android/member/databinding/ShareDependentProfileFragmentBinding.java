/*
 * Binds the share_dependent_profile_fragment layout, a ScrollView holding two buttons, three text
 * views, a NonScrollListView and a LinearLayout. Every child is required: bind looks them up in
 * field order, stops at the first absent one and throws a NullPointerException carrying its
 * resource name. A returned binding therefore never holds a null field. The inflate overloads only
 * create the tree and call bind.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.NonScrollListView;

public final class ShareDependentProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button denyAccessButton;

  @NonNull
  public final Button grantAccessButton;

  @NonNull
  public final TextView grantPermissionText;

  @NonNull
  public final NonScrollListView myUnsharedDependentsList;

  @NonNull
  public final LinearLayout shareDependentProfileForm;

  /**
   * Required like every other field here; bind matches it to R.id.textView_1, whose spelling
   * differs from the field name.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private ShareDependentProfileFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button denyAccessButton, @NonNull Button grantAccessButton,
      @NonNull TextView grantPermissionText,
      @NonNull NonScrollListView myUnsharedDependentsList,
      @NonNull LinearLayout shareDependentProfileForm, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.denyAccessButton = denyAccessButton;
    this.grantAccessButton = grantAccessButton;
    this.grantPermissionText = grantPermissionText;
    this.myUnsharedDependentsList = myUnsharedDependentsList;
    this.shareDependentProfileForm = shareDependentProfileForm;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDependentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDependentProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToParent true adds the view in the next
    // step and then needs a non-null parent.
    View root = inflater.inflate(R.layout.share_dependent_profile_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDependentProfileFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven required lookups run in sequence. If grant_permission_text were absent, the two
    // buttons would already be found, id would equal R.id.grant_permission_text, and the break
    // would skip straight to the message built from it.
    missingId: {
      id = R.id.deny_access_button;
      Button denyAccessButton = rootView.findViewById(id);
      if (denyAccessButton == null) {
        break missingId;
      }

      id = R.id.grant_access_button;
      Button grantAccessButton = rootView.findViewById(id);
      if (grantAccessButton == null) {
        break missingId;
      }

      id = R.id.grant_permission_text;
      TextView grantPermissionText = rootView.findViewById(id);
      if (grantPermissionText == null) {
        break missingId;
      }

      id = R.id.my_unshared_dependents_list;
      // The generic findViewById result is cast to the declared NonScrollListView type, so a view
      // with this ID of another class throws ClassCastException instead of reaching the null
      // check.
      NonScrollListView myUnsharedDependentsList = rootView.findViewById(id);
      if (myUnsharedDependentsList == null) {
        break missingId;
      }

      id = R.id.share_dependent_profile_form;
      LinearLayout shareDependentProfileForm = rootView.findViewById(id);
      if (shareDependentProfileForm == null) {
        break missingId;
      }

      id = R.id.textView_1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView_2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ScrollView; it runs only after
      // all seven lookups succeed, so a missing child is reported before a wrong root type.
      return new ShareDependentProfileFragmentBinding((ScrollView) rootView, denyAccessButton,
          grantAccessButton, grantPermissionText, myUnsharedDependentsList,
          shareDependentProfileForm, textView1, textView2);
    }
    // Only reached by a break, so id holds the lookup that failed; getResourceName turns it into
    // the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
