/*
 * Binds the scheduled_maintenance layout, a LinearLayout root holding one required Button, so
 * callers can reach the button as a typed field.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ScheduledMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button scheduledMaintenanceBtn;

  private ScheduledMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull Button scheduledMaintenanceBtn) {
    this.rootView = rootView;
    this.scheduledMaintenanceBtn = scheduledMaintenanceBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so parent only supplies layout params; attaching with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.scheduled_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block just sends a missing button to the error path with
    // id already naming it.
    missingId: {
      id = R.id.scheduled_maintenance_btn;
      Button scheduledMaintenanceBtn = rootView.findViewById(id);
      if (scheduledMaintenanceBtn == null) {
        break missingId;
      }

      // The root is cast only after the button is found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ScheduledMaintenanceBinding((LinearLayout) rootView, scheduledMaintenanceBtn);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
