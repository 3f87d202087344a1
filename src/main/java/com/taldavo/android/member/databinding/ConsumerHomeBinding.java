/*
 * Binds the consumer_home layout, whose root is a DrawerLayout, exposing that root and the
 * FrameLayout under R.id.fragment_content. bind needs only one lookup. The drawerLayout field is
 * the root itself, so drawerLayout and getRoot() return the same object.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ConsumerHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContent;

  private ConsumerHomeBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContent) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContent = fragmentContent;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.consumer_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumerHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast rather than lookup, so it cannot be missing; a root of another
      // type throws ClassCastException before any ID is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // fragment_content is the only ID checked, so it is the only name the exception below can
      // report.
      id = R.id.fragment_content;
      FrameLayout fragmentContent = rootView.findViewById(id);
      if (fragmentContent == null) {
        break missingId;
      }

      return new ConsumerHomeBinding((DrawerLayout) rootView, drawerLayout, fragmentContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
