/*
 * Binds the my_dependents_fragment layout, rooted at a RelativeLayout, exposing two buttons, a
 * ListView, two LinearLayout containers and a TextView. inflate resolves layout parameters against
 * the optional parent and delegates to bind. bind looks up each child by id and either throws,
 * naming the first missing one, or builds the binding with every reference set.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class MyDependentsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button myDependentsAddBtn;

  @NonNull
  public final LinearLayout myDependentsFoundLayout;

  @NonNull
  public final ListView myDependentsList;

  @NonNull
  public final Button myDependentsNoneAddMoreBtn;

  @NonNull
  public final LinearLayout myDependentsNoneFound;

  @NonNull
  public final TextView myDependentsNoneFoundTxt;

  private MyDependentsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button myDependentsAddBtn, @NonNull LinearLayout myDependentsFoundLayout,
      @NonNull ListView myDependentsList, @NonNull Button myDependentsNoneAddMoreBtn,
      @NonNull LinearLayout myDependentsNoneFound, @NonNull TextView myDependentsNoneFoundTxt) {
    this.rootView = rootView;
    this.myDependentsAddBtn = myDependentsAddBtn;
    this.myDependentsFoundLayout = myDependentsFoundLayout;
    this.myDependentsList = myDependentsList;
    this.myDependentsNoneAddMoreBtn = myDependentsNoneAddMoreBtn;
    this.myDependentsNoneFound = myDependentsNoneFound;
    this.myDependentsNoneFoundTxt = myDependentsNoneFoundTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDependentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDependentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies LayoutParams. The explicit
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.my_dependents_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDependentsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each break leaves this block with id set to the failed lookup and skips the return, so the
    // lines after the block run only on failure.
    missingId: {
      id = R.id.my_dependents_addBtn;
      Button myDependentsAddBtn = rootView.findViewById(id);
      if (myDependentsAddBtn == null) {
        break missingId;
      }

      id = R.id.my_dependents_found_layout;
      LinearLayout myDependentsFoundLayout = rootView.findViewById(id);
      if (myDependentsFoundLayout == null) {
        break missingId;
      }

      id = R.id.my_dependents_list;
      // findViewById's generic result is cast to ListView here. An id bound to a different view
      // class throws ClassCastException, not the missing-view error.
      ListView myDependentsList = rootView.findViewById(id);
      if (myDependentsList == null) {
        break missingId;
      }

      id = R.id.my_dependents_none_addMoreBtn;
      Button myDependentsNoneAddMoreBtn = rootView.findViewById(id);
      if (myDependentsNoneAddMoreBtn == null) {
        break missingId;
      }

      id = R.id.my_dependents_none_found;
      LinearLayout myDependentsNoneFound = rootView.findViewById(id);
      if (myDependentsNoneFound == null) {
        break missingId;
      }

      id = R.id.my_dependents_none_found_txt;
      TextView myDependentsNoneFoundTxt = rootView.findViewById(id);
      if (myDependentsNoneFoundTxt == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all six lookups succeed, so a wrong root class
      // shows up here rather than as a missing id.
      return new MyDependentsFragmentBinding((RelativeLayout) rootView, myDependentsAddBtn,
          myDependentsFoundLayout, myDependentsList, myDependentsNoneAddMoreBtn,
          myDependentsNoneFound, myDependentsNoneFoundTxt);
    }
    // Example: if my_dependents_none_found_txt is absent, the last lookup breaks out and the
    // message names that id via getResourceName. Any earlier missing id would be reported first
    // instead, since only one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
