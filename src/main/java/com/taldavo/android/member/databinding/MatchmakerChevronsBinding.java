/*
 * Binds a layout with a RelativeLayout root that holds two TextViews and an ImageView, and gives
 * callers direct fields for them. Instances are created through inflate or bind, and inflate
 * always finishes in bind. bind checks the finish text, the image and the start text in that order
 * and throws on the first one that is absent. Every field is final and set once in the private
 * constructor.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class MatchmakerChevronsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView engagementTimelineFinish;

  @NonNull
  public final ImageView engagementTimelineImage;

  @NonNull
  public final TextView engagementTimelineStart;

  private MatchmakerChevronsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView engagementTimelineFinish, @NonNull ImageView engagementTimelineImage,
      @NonNull TextView engagementTimelineStart) {
    this.rootView = rootView;
    this.engagementTimelineFinish = engagementTimelineFinish;
    this.engagementTimelineImage = engagementTimelineImage;
    this.engagementTimelineStart = engagementTimelineStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchmakerChevronsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchmakerChevronsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true the root is added
    // afterwards, so a null parent then fails inside addView.
    View root = inflater.inflate(R.layout.matchmaker_chevrons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchmakerChevronsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Finish is looked up before start, so if both text views are missing the message reports
      // engagement_timeline_finish.
      id = R.id.engagement_timeline_finish;
      TextView engagementTimelineFinish = rootView.findViewById(id);
      if (engagementTimelineFinish == null) {
        break missingId;
      }

      id = R.id.engagement_timeline_image;
      ImageView engagementTimelineImage = rootView.findViewById(id);
      if (engagementTimelineImage == null) {
        break missingId;
      }

      id = R.id.engagement_timeline_start;
      TextView engagementTimelineStart = rootView.findViewById(id);
      if (engagementTimelineStart == null) {
        break missingId;
      }

      return new MatchmakerChevronsBinding((RelativeLayout) rootView, engagementTimelineFinish,
          engagementTimelineImage, engagementTimelineStart);
    }
    // Converts the stored id to its resource name, resolved against the root's resources, so the
    // exception names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
