/*
 * Wraps the activity_lib_detail layout, whose root is a LinearLayout, and exposes twelve of its
 * descendants as typed public fields. Among them are a SmartRefreshLayout, a RecyclerView, a
 * ProgressBar and a TitleView. Both inflate overloads inflate without attaching, optionally add
 * the root to the parent, and then delegate to bind, so bind is the single place where views are
 * resolved. bind walks the IDs in alphabetical order and stops at the first one it cannot find, so
 * later children are never searched once a lookup fails.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLibDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; held as a LinearLayout because bind casts the passed root to that type.
   */
  private final LinearLayout rootView;

  public final TextView count;

  public final ConstraintLayout details;

  public final TextView lang;

  public final ProgressBar progressBar;

  public final TextView progressValue;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rvList;

  public final TextView scope;

  public final TextView status;

  public final TextView time;

  public final TitleView titleView;

  public final TextView tvConfirm;

  private ActivityLibDetailBinding(LinearLayout rootView, TextView count,
      ConstraintLayout details, TextView lang, ProgressBar progressBar, TextView progressValue,
      SmartRefreshLayout refreshLayout, RecyclerView rvList, TextView scope, TextView status,
      TextView time, TitleView titleView, TextView tvConfirm) {
    this.rootView = rootView;
    this.count = count;
    this.details = details;
    this.lang = lang;
    this.progressBar = progressBar;
    this.progressValue = progressValue;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.scope = scope;
    this.status = status;
    this.time = time;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityLibDetailBinding inflate(LayoutInflater inflater) {
    // Convenience form for a detached root; equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  public static ActivityLibDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root instead of the parent, while
    // a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_lib_detail, parent, false);
    if (attachToParent) {
      // A true flag with a null parent would reach parent.addView and throw, so attaching requires
      // a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLibDetailBinding bind(View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup so that, on a break, the value left in it identifies the
    // view that was missing.
    missingId: {
      id = R.id.count;
      // The cast type must match the view class the layout uses for this ID. Otherwise the cast
      // throws ClassCastException instead of the missing-view error.
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.details;
      ConstraintLayout details = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.lang;
      TextView lang = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lang == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_value;
      TextView progressValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // For example, if count through progress_value are found but refresh_layout is absent, the
      // break happens here and rv_list, scope and the rest are never looked up.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.scope;
      TextView scope = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scope == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded, so none of the public fields of the
      // result is null.
      return new ActivityLibDetailBinding((LinearLayout) rootView, count, details, lang,
          progressBar, progressValue, refreshLayout, rvList, scope, status, time, titleView,
          tvConfirm);
    }
    // Runs only after a break; converts the failing numeric ID into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
