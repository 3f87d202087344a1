/*
 * Binds the phone_visit_waiting_room_layout tree to final fields: a LinearLayout root with three
 * TextViews and one ImageView. inflate builds the tree and forwards it to bind. bind resolves each
 * id in turn and throws a NullPointerException naming the first one absent.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PhoneVisitWaitingRoomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneVisitAllSet;

  @NonNull
  public final TextView phoneVisitStatusMessage;

  @NonNull
  public final TextView phoneVisitYouCanLeave;

  @NonNull
  public final ImageView phoneWaitingRoomIcon;

  /**
   * Private so instances come only from bind, which passes a non-null, found view for every
   * argument.
   */
  private PhoneVisitWaitingRoomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView phoneVisitAllSet, @NonNull TextView phoneVisitStatusMessage,
      @NonNull TextView phoneVisitYouCanLeave, @NonNull ImageView phoneWaitingRoomIcon) {
    this.rootView = rootView;
    this.phoneVisitAllSet = phoneVisitAllSet;
    this.phoneVisitStatusMessage = phoneVisitStatusMessage;
    this.phoneVisitYouCanLeave = phoneVisitYouCanLeave;
    this.phoneWaitingRoomIcon = phoneWaitingRoomIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneVisitWaitingRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and gives the inflater no parent for layout params. The caller
    // attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneVisitWaitingRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.phone_visit_waiting_room_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneVisitWaitingRoomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labeled block leaves id at the lookup that returned null. For example,
    // if phone_visit_you_can_leave is missing, the first two lookups succeed and id ends as
    // R.id.phone_visit_you_can_leave.
    missingId: {
      id = R.id.phone_visit_all_set;
      TextView phoneVisitAllSet = rootView.findViewById(id);
      if (phoneVisitAllSet == null) {
        break missingId;
      }

      id = R.id.phone_visit_status_message;
      TextView phoneVisitStatusMessage = rootView.findViewById(id);
      if (phoneVisitStatusMessage == null) {
        break missingId;
      }

      id = R.id.phone_visit_you_can_leave;
      TextView phoneVisitYouCanLeave = rootView.findViewById(id);
      if (phoneVisitYouCanLeave == null) {
        break missingId;
      }

      // The view with this id must be an ImageView or a subclass, or the assignment throws
      // ClassCastException.
      id = R.id.phone_waiting_room_icon;
      ImageView phoneWaitingRoomIcon = rootView.findViewById(id);
      if (phoneWaitingRoomIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PhoneVisitWaitingRoomLayoutBinding((LinearLayout) rootView, phoneVisitAllSet,
          phoneVisitStatusMessage, phoneVisitYouCanLeave, phoneWaitingRoomIcon);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
