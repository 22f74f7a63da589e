/*
 * Wraps the activity_merge layout: a ConstraintLayout root holding seven typed children, including
 * an EditText, two ImageViews, a TitleView and several TextViews. Callers get an instance through
 * an inflate overload or by binding an existing root, and both paths converge on bind. bind
 * resolves the IDs in alphabetical order, from delete to tv_confirm. It builds the object only
 * when every lookup succeeds and otherwise throws with the first missing ID.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMergeBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the other fields are the children bind found beneath it.
   */
  private final ConstraintLayout rootView;

  public final TextView delete;

  public final EditText etName;

  public final ImageView ivDelete;

  public final ImageView ivKeep;

  public final TextView keep;

  public final TitleView titleView;

  public final TextView tvConfirm;

  private ActivityMergeBinding(ConstraintLayout rootView, TextView delete, EditText etName,
      ImageView ivDelete, ImageView ivKeep, TextView keep, TitleView titleView,
      TextView tvConfirm) {
    this.rootView = rootView;
    this.delete = delete;
    this.etName = etName;
    this.ivDelete = ivDelete;
    this.ivKeep = ivKeep;
    this.keep = keep;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMergeBinding inflate(LayoutInflater inflater) {
    // Forwards with no parent and no attaching, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  public static ActivityMergeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the result is the layout root itself, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.activity_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMergeBinding bind(View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in alphabetical order of ID name rather than layout order. If both iv_keep and
    // keep are absent, iv_keep is reported because it is searched first.
    missingId: {
      id = R.id.delete;
      TextView delete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.et_name;
      // The cast requires et_name to be an EditText in the layout; a different view class throws
      // ClassCastException here rather than the missing-view exception.
      EditText etName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_keep;
      ImageView ivKeep = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivKeep == null) {
        break missingId;
      }

      id = R.id.keep;
      TextView keep = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keep == null) {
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

      // All seven references are non-null here, so the built binding carries no empty field.
      return new ActivityMergeBinding((ConstraintLayout) rootView, delete, etName, ivDelete, ivKeep,
          keep, titleView, tvConfirm);
    }
    // The resource name makes the error readable, e.g. naming tv_confirm when only the last lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
