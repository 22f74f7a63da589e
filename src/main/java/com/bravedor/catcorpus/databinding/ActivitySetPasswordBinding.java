/*
 * Binds the activity_set_password layout, locating two EditText, two ImageView, one TextView and
 * one TitleView child once and keeping them in final public fields. inflate builds the tree and
 * delegates to bind. bind checks the six ids in turn and either returns a complete instance or
 * throws, so callers never get a partly filled binding.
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

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySetPasswordBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it unchanged, and it is what a caller should place on
   * screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etRepeat;

  @NonNull
  public final ImageView ivEye1;

  @NonNull
  public final ImageView ivEye2;

  @NonNull
  public final TitleView titleView;

  /**
   * Private, so bind is the only path to an instance, and bind has already confirmed every
   * argument is non-null.
   */
  private ActivitySetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirm,
      @NonNull EditText etPassword, @NonNull EditText etRepeat, @NonNull ImageView ivEye1,
      @NonNull ImageView ivEye2, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.etPassword = etPassword;
    this.etRepeat = etRepeat;
    this.ivEye1 = ivEye1;
    this.ivEye2 = ivEye2;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters here; attaching happens explicitly below,
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // confirm is checked first, so a layout missing both confirm and title_view reports confirm.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_repeat;
      EditText etRepeat = ViewBindings.findChildViewById(rootView, id);
      if (etRepeat == null) {
        break missingId;
      }

      id = R.id.iv_eye1;
      ImageView ivEye1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEye1 == null) {
        break missingId;
      }

      id = R.id.iv_eye2;
      ImageView ivEye2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEye2 == null) {
        break missingId;
      }

      id = R.id.title_view;
      // If the view with this id is not a TitleView, the assignment throws ClassCastException
      // instead of reaching the null check.
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivitySetPasswordBinding((ConstraintLayout) rootView, confirm, etPassword,
          etRepeat, ivEye1, ivEye2, titleView);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
