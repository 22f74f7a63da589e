/*
 * Gives typed access to twelve views in the activity_distinct layout beneath a LinearLayout root,
 * including a SmartRefreshLayout, a RecyclerView and a nested ConstraintLayout. inflate creates
 * the tree and passes its root to bind. bind resolves each id in order and returns a fully
 * populated instance. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id it could not resolve. All fields are final and set once by the private constructor.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDistinctBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView ivSame;

  @NonNull
  public final ImageView ivSourceDiff;

  @NonNull
  public final ImageView ivTargetDiff;

  @NonNull
  public final ConstraintLayout optionLayout;

  /**
   * Typed as SmartRefreshLayout, so the view under refresh_layout must be of that class; any other
   * class fails with a ClassCastException at the assignment in bind.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView same;

  @NonNull
  public final TextView sourceDiff;

  @NonNull
  public final TextView targetDiff;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvConfirm;

  private ActivityDistinctBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull ImageView ivSame,
      @NonNull ImageView ivSourceDiff, @NonNull ImageView ivTargetDiff,
      @NonNull ConstraintLayout optionLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvList, @NonNull TextView same, @NonNull TextView sourceDiff,
      @NonNull TextView targetDiff, @NonNull TitleView titleView, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.ivSame = ivSame;
    this.ivSourceDiff = ivSourceDiff;
    this.ivTargetDiff = ivTargetDiff;
    this.optionLayout = optionLayout;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.same = same;
    this.sourceDiff = sourceDiff;
    this.targetDiff = targetDiff;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistinctBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is returned with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistinctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below does it only when the flag asks.
    View root = inflater.inflate(R.layout.activity_distinct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistinctBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup skip the constructor. For example, if
    // option_layout is missing, the four views before it are found, refresh_layout and the rest
    // are never looked up, and the message names option_layout.
    missingId: {
      // findChildViewById searches the root's children and returns null when the root is not a
      // ViewGroup. In that case this first lookup fails and action_layout is the id reported.
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.iv_same;
      ImageView ivSame = ViewBindings.findChildViewById(rootView, id);
      if (ivSame == null) {
        break missingId;
      }

      id = R.id.iv_source_diff;
      ImageView ivSourceDiff = ViewBindings.findChildViewById(rootView, id);
      if (ivSourceDiff == null) {
        break missingId;
      }

      id = R.id.iv_target_diff;
      ImageView ivTargetDiff = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetDiff == null) {
        break missingId;
      }

      id = R.id.option_layout;
      ConstraintLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.same;
      TextView same = ViewBindings.findChildViewById(rootView, id);
      if (same == null) {
        break missingId;
      }

      id = R.id.source_diff;
      TextView sourceDiff = ViewBindings.findChildViewById(rootView, id);
      if (sourceDiff == null) {
        break missingId;
      }

      id = R.id.target_diff;
      TextView targetDiff = ViewBindings.findChildViewById(rootView, id);
      if (targetDiff == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, so every constructor argument is
      // non-null.
      return new ActivityDistinctBinding((LinearLayout) rootView, actionLayout, ivSame,
          ivSourceDiff, ivTargetDiff, optionLayout, refreshLayout, rvList, same, sourceDiff,
          targetDiff, titleView, tvConfirm);
    }
    // id still holds the last attempted lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
