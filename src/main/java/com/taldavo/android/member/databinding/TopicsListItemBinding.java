/*
 * Wraps one inflated topic row and resolves its check image and name text once, so callers reach
 * them as fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind checks each required child and fails fast with the resource name of the
 * missing ID. bind can also be called directly on a view inflated elsewhere.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.CheckableRelativeLayout;

public final class TopicsListItemBinding implements ViewBinding {
  /**
   * Same object as visitTopicsSection, since bind casts the root view for both.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final ImageView topicCheck;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final CheckableRelativeLayout visitTopicsSection;

  private TopicsListItemBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull ImageView topicCheck, @NonNull TextView topicName,
      @NonNull CheckableRelativeLayout visitTopicsSection) {
    this.rootView = rootView;
    this.topicCheck = topicCheck;
    this.topicName = topicName;
    this.visitTopicsSection = visitTopicsSection;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params from the parent;
    // attaching is done separately below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.topics_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicsListItemBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the view that was not found.
    int id;
    // Lookups run in order and stop at the first null, so only the earliest missing view is
    // reported and later lookups are skipped.
    missingId: {
      id = R.id.topic_check;
      ImageView topicCheck = rootView.findViewById(id);
      if (topicCheck == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = rootView.findViewById(id);
      if (topicName == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, so a root that is not a
      // CheckableRelativeLayout throws ClassCastException rather than the missing-view error.
      CheckableRelativeLayout visitTopicsSection = (CheckableRelativeLayout) rootView;

      return new TopicsListItemBinding((CheckableRelativeLayout) rootView, topicCheck, topicName,
          visitTopicsSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
