/*
 * Holds typed references to the views of the fragment_login_verifycode layout, so callers reach
 * them without lookups. An instance comes either from inflate, which builds the layout and passes
 * its root to bind, or from bind on a root that already exists. bind looks up each of the nine
 * child views by ID and stops with an exception at the first one that is absent. The constructor
 * is private, so every instance has all of its view fields set.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravedor.catcorpus.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the fragment_login_verifycode layout: phone and code fields, agreement, login and the other login ways.
 */
public final class FragmentLoginVerifycodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final TextView ivToPassword;

  @NonNull
  public final TextView ivToWechat;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvServices;

  /**
   * Only bind calls this, and only after every lookup found its view; the root stays private and
   * is reached through getRoot.
   */
  private FragmentLoginVerifycodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivAgree, @NonNull TextView ivToPassword,
      @NonNull TextView ivToWechat, @NonNull TextView tvForget, @NonNull TextView tvGetCode,
      @NonNull TextView tvLogin, @NonNull TextView tvServices) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivAgree = ivAgree;
    this.ivToPassword = ivToPassword;
    this.ivToWechat = ivToWechat;
    this.tvForget = tvForget;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvServices = tvServices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginVerifycodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginVerifycodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // still supplies layout parameters, while the call returns the layout's own root instead of
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_login_verifycode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginVerifycodeBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: id is assigned before each search, so a break leaves id holding the first
    // view that was not found. The views are checked in the order et_code, et_phone, iv_agree,
    // iv_to_password, iv_to_wechat, tv_forget, tv_get_code, tv_login, tv_services.
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_to_password;
      TextView ivToPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivToPassword == null) {
        break missingId;
      }

      id = R.id.iv_to_wechat;
      TextView ivToWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivToWechat == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_services;
      TextView tvServices = ViewBindings.findChildViewById(rootView, id);
      if (tvServices == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast requires the layout's root to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new FragmentLoginVerifycodeBinding((LinearLayout) rootView, etCode, etPhone, ivAgree,
          ivToPassword, ivToWechat, tvForget, tvGetCode, tvLogin, tvServices);
    }
    // Turns the numeric ID into its resource name, so the error names the view. A missing
    // tv_login, for example, gives a message ending in "com.bravedor.catcorpus:id/tv_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
