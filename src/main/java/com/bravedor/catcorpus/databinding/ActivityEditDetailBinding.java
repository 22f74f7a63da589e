/*
 * Binds the five required child views of the activity_edit_detail layout, among them a ViewPager2
 * and a RoundTextView, to final fields under a ConstraintLayout root. inflate builds the tree from
 * the layout and forwards its root to bind. bind finds confirm, guide, pager, save and title_view
 * in that order and constructs the instance only when all five exist. Otherwise it throws, naming
 * the first absent id.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.RoundTextView;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final LinearLayout guide;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Typed as RoundTextView, so the view under save must be that class or a subclass; any other
   * class fails with a ClassCastException inside bind.
   */
  @NonNull
  public final RoundTextView save;

  @NonNull
  public final TitleView titleView;

  private ActivityEditDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirm, @NonNull LinearLayout guide, @NonNull ViewPager2 pager,
      @NonNull RoundTextView save, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.guide = guide;
    this.pager = pager;
    this.save = save;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and the explicit addView below does it only when
    // requested.
    View root = inflater.inflate(R.layout.activity_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup sets id first, so a break leaves the id of the missing view. If pager is
    // absent, confirm and guide have already been found, save and title_view are never checked,
    // and pager is the name reported.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.guide;
      LinearLayout guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.save;
      RoundTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityEditDetailBinding((ConstraintLayout) rootView, confirm, guide, pager, save,
          titleView);
    }
    // Builds the message from the resource name of the unresolved id, then throws instead of
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
