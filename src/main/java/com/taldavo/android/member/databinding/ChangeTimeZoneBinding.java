/*
 * Holds typed references to the root and ten child views of the change_time_zone layout, so
 * callers reach them without repeated lookups. inflate builds the view tree from the layout and
 * hands the root to bind. bind finds each required child by id and fails with the name of the
 * first one it cannot find; otherwise it passes them all to the private constructor. Callers may
 * also pass an existing tree straight to bind, then use getRoot for the top view and the public
 * final fields for the children.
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
import com.taldavo.android.member.widget.CheckableRelativeLayout;

public final class ChangeTimeZoneBinding implements ViewBinding {
  /**
   * The tree's top view, which getRoot returns; bind casts the view it receives to LinearLayout,
   * so a root of any other type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor and never reassigned, so it keeps
   * pointing at the view bind found.
   */
  @NonNull
  public final ImageView chooseDeviceTimeZoneCheck;

  @NonNull
  public final CheckableRelativeLayout chooseDeviceTimeZoneSection;

  @NonNull
  public final TextView chooseDeviceTimeZoneText;

  @NonNull
  public final ImageView chooseMemberTimeZoneCheck;

  @NonNull
  public final CheckableRelativeLayout chooseMemberTimeZoneSection;

  @NonNull
  public final TextView chooseMemberTimeZoneText;

  @NonNull
  public final TextView choosePreferredDeviceTimeZone;

  @NonNull
  public final TextView choosePreferredMemberTimeZone;

  @NonNull
  public final TextView timeZoneHeaderText;

  @NonNull
  public final LinearLayout timezoneHeader;

  /**
   * Private, so an instance can only come from bind, which passes only views that findViewById
   * actually returned.
   */
  private ChangeTimeZoneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chooseDeviceTimeZoneCheck,
      @NonNull CheckableRelativeLayout chooseDeviceTimeZoneSection,
      @NonNull TextView chooseDeviceTimeZoneText, @NonNull ImageView chooseMemberTimeZoneCheck,
      @NonNull CheckableRelativeLayout chooseMemberTimeZoneSection,
      @NonNull TextView chooseMemberTimeZoneText, @NonNull TextView choosePreferredDeviceTimeZone,
      @NonNull TextView choosePreferredMemberTimeZone, @NonNull TextView timeZoneHeaderText,
      @NonNull LinearLayout timezoneHeader) {
    this.rootView = rootView;
    this.chooseDeviceTimeZoneCheck = chooseDeviceTimeZoneCheck;
    this.chooseDeviceTimeZoneSection = chooseDeviceTimeZoneSection;
    this.chooseDeviceTimeZoneText = chooseDeviceTimeZoneText;
    this.chooseMemberTimeZoneCheck = chooseMemberTimeZoneCheck;
    this.chooseMemberTimeZoneSection = chooseMemberTimeZoneSection;
    this.chooseMemberTimeZoneText = chooseMemberTimeZoneText;
    this.choosePreferredDeviceTimeZone = choosePreferredDeviceTimeZone;
    this.choosePreferredMemberTimeZone = choosePreferredMemberTimeZone;
    this.timeZoneHeaderText = timeZoneHeaderText;
    this.timezoneHeader = timezoneHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the target ViewGroup is known.
   */
  @NonNull
  public static ChangeTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; the addView call
    // below does any attaching. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.change_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTimeZoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id at the first id, in
    // field order, that findViewById could not resolve under rootView. For example, if
    // choose_device_time_zone_check is absent, the first step breaks and no later id is looked up.
    missingId: {
      id = R.id.choose_device_time_zone_check;
      ImageView chooseDeviceTimeZoneCheck = rootView.findViewById(id);
      if (chooseDeviceTimeZoneCheck == null) {
        break missingId;
      }

      id = R.id.choose_device_time_zone_section;
      CheckableRelativeLayout chooseDeviceTimeZoneSection = rootView.findViewById(id);
      if (chooseDeviceTimeZoneSection == null) {
        break missingId;
      }

      id = R.id.choose_device_time_zone_text;
      TextView chooseDeviceTimeZoneText = rootView.findViewById(id);
      if (chooseDeviceTimeZoneText == null) {
        break missingId;
      }

      id = R.id.choose_member_time_zone_check;
      ImageView chooseMemberTimeZoneCheck = rootView.findViewById(id);
      if (chooseMemberTimeZoneCheck == null) {
        break missingId;
      }

      id = R.id.choose_member_time_zone_section;
      CheckableRelativeLayout chooseMemberTimeZoneSection = rootView.findViewById(id);
      if (chooseMemberTimeZoneSection == null) {
        break missingId;
      }

      id = R.id.choose_member_time_zone_text;
      TextView chooseMemberTimeZoneText = rootView.findViewById(id);
      if (chooseMemberTimeZoneText == null) {
        break missingId;
      }

      id = R.id.choose_preferred_device_time_zone;
      TextView choosePreferredDeviceTimeZone = rootView.findViewById(id);
      if (choosePreferredDeviceTimeZone == null) {
        break missingId;
      }

      id = R.id.choose_preferred_member_time_zone;
      TextView choosePreferredMemberTimeZone = rootView.findViewById(id);
      if (choosePreferredMemberTimeZone == null) {
        break missingId;
      }

      id = R.id.timeZone_header_text;
      TextView timeZoneHeaderText = rootView.findViewById(id);
      if (timeZoneHeaderText == null) {
        break missingId;
      }

      id = R.id.timezone_header;
      LinearLayout timezoneHeader = rootView.findViewById(id);
      if (timezoneHeader == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast assumes the layout's top view
      // is a LinearLayout.
      return new ChangeTimeZoneBinding((LinearLayout) rootView, chooseDeviceTimeZoneCheck,
          chooseDeviceTimeZoneSection, chooseDeviceTimeZoneText, chooseMemberTimeZoneCheck,
          chooseMemberTimeZoneSection, chooseMemberTimeZoneText, choosePreferredDeviceTimeZone,
          choosePreferredMemberTimeZone, timeZoneHeaderText, timezoneHeader);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
