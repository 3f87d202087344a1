/*
 * Wraps the show-providers layout under a DrawerLayout root and exposes the drawer, a content
 * frame, and a details pane with its frame and divider. inflate produces the view tree and hands
 * it to bind. bind finds each child by id without checking the result. details, detailsDivider,
 * detailsPane and fragmentContent are null whenever the inflated layout does not contain them, so
 * callers must check them before use.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ShowProvidersBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @Nullable
  public final FrameLayout details;

  @Nullable
  public final View detailsDivider;

  @Nullable
  public final LinearLayout detailsPane;

  @NonNull
  public final DrawerLayout drawerLayout;

  @Nullable
  public final FrameLayout fragmentContent;

  private ShowProvidersBinding(@NonNull DrawerLayout rootView, @Nullable FrameLayout details,
      @Nullable View detailsDivider, @Nullable LinearLayout detailsPane,
      @NonNull DrawerLayout drawerLayout, @Nullable FrameLayout fragmentContent) {
    this.rootView = rootView;
    this.details = details;
    this.detailsDivider = detailsDivider;
    this.detailsPane = detailsPane;
    this.drawerLayout = drawerLayout;
    this.fragmentContent = fragmentContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to give the root its layout params; addView below attaches the root when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.show_providers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowProvidersBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.details;
    FrameLayout details = rootView.findViewById(id);

    id = R.id.details_divider;
    // detailsDivider is kept as a plain View, so only View methods apply to it unless the caller
    // casts it.
    View detailsDivider = rootView.findViewById(id);

    id = R.id.details_pane;
    LinearLayout detailsPane = rootView.findViewById(id);

    // The root doubles as drawerLayout, so both fields point at one DrawerLayout; a root of
    // another type fails here with ClassCastException before the last lookup.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    id = R.id.fragment_content;
    FrameLayout fragmentContent = rootView.findViewById(id);

    return new ShowProvidersBinding((DrawerLayout) rootView, details, detailsDivider, detailsPane,
        drawerLayout, fragmentContent);
  }
}
