/*
 * Wraps the activity_modify_password layout, exposing three EditTexts, two ImageViews, a TitleView
 * and a confirm TextView under a ConstraintLayout root. Both inflate overloads produce a detached
 * tree, attach it on request and delegate to bind. bind resolves the seven IDs in alphabetical
 * order, so et_new is checked before et_old and et_repeat. It builds the binding only when all are
 * present; the first absent ID is reported in a NullPointerException and the remaining lookups are
 * skipped.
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

public final class ActivityModifyPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root it receives to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final EditText etNew;

  public final EditText etOld;

  public final EditText etRepeat;

  public final ImageView ivEye1;

  public final ImageView ivEye2;

  public final TitleView titleView;

  public final TextView tvConfirm;

  private ActivityModifyPasswordBinding(ConstraintLayout rootView, EditText etNew, EditText etOld,
      EditText etRepeat, ImageView ivEye1, ImageView ivEye2, TitleView titleView,
      TextView tvConfirm) {
    this.rootView = rootView;
    this.etNew = etNew;
    this.etOld = etOld;
    this.etRepeat = etRepeat;
    this.ivEye1 = ivEye1;
    this.ivEye2 = ivEye2;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModifyPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, so bind gets the same
    // argument whether or not a parent is attached afterwards.
    View root = inflater.inflate(R.layout.activity_modify_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with the single-argument inflate this branch is never taken.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyPasswordBinding bind(View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If the layout lacked both et_old and et_repeat, the break happens at et_old, so only et_old
    // appears in the message.
    missingId: {
      id = R.id.et_new;
      EditText etNew = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      id = R.id.et_old;
      EditText etOld = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etOld == null) {
        break missingId;
      }

      id = R.id.et_repeat;
      EditText etRepeat = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRepeat == null) {
        break missingId;
      }

      id = R.id.iv_eye1;
      // The view with this ID must be an ImageView or a subclass. Otherwise the cast throws
      // ClassCastException instead of the missing-view error.
      ImageView ivEye1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEye1 == null) {
        break missingId;
      }

      id = R.id.iv_eye2;
      ImageView ivEye2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEye2 == null) {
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

      // Every argument has passed its null check, so all public fields of the result are non-null.
      return new ActivityModifyPasswordBinding((ConstraintLayout) rootView, etNew, etOld, etRepeat,
          ivEye1, ivEye2, titleView, tvConfirm);
    }
    // Converts the ID left in id by the break into a resource name, such as one ending in
    // id/iv_eye2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
