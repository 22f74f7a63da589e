/*
 * Wraps the activity_pick_lib layout so callers reach its ten child views through typed final
 * fields instead of repeated lookups. inflate builds the view tree from a LayoutInflater and
 * passes it to bind, or a caller can pass an existing tree straight to bind. bind finds each
 * required child below the root and calls the private constructor only when all are present.
 * Otherwise it throws before any instance exists, so a built binding never holds a null field.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPickLibBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RoundTextView distinct;

  @NonNull
  public final View guideLine;

  @NonNull
  public final RoundTextView merge;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final EditText search;

  /**
   * Arguments are positional, and several share a type (cancel and count are both TextView), so
   * swapping two of them in bind's call would still compile but bind the wrong views.
   */
  private ActivityPickLibBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout bottomBar, @NonNull TextView cancel, @NonNull TextView count,
      @NonNull ImageView delete, @NonNull RoundTextView distinct, @NonNull View guideLine,
      @NonNull RoundTextView merge, @NonNull RecyclerView rvList, @NonNull EditText search) {
    this.rootView = rootView;
    this.back = back;
    this.bottomBar = bottomBar;
    this.cancel = cancel;
    this.count = count;
    this.delete = delete;
    this.distinct = distinct;
    this.guideLine = guideLine;
    this.merge = merge;
    this.rvList = rvList;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes on the layout's root element,
   * and the returned tree stays detached.
   */
  @NonNull
  public static ActivityPickLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout parameters and the
    // view is added just below. parent must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_pick_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of id, which decides what is reported when several are
   * missing: if bottom_bar and merge were both absent, the error names bottom_bar.
   */
  @NonNull
  public static ActivityPickLibBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null instead of throwing when nothing matches.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.distinct;
      RoundTextView distinct = ViewBindings.findChildViewById(rootView, id);
      if (distinct == null) {
        break missingId;
      }

      id = R.id.guide_line;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.merge;
      RoundTextView merge = ViewBindings.findChildViewById(rootView, id);
      if (merge == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, after every lookup has passed.
      return new ActivityPickLibBinding((ConstraintLayout) rootView, back, bottomBar, cancel, count,
          delete, distinct, guideLine, merge, rvList, search);
    }
    // getResourceName returns the full package:type/entry form, so a missing back view yields a
    // message ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
