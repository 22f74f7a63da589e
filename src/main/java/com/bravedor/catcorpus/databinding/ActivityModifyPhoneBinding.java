/*
 * Wraps the activity_modify_phone layout, exposing two EditTexts, a TitleView and five TextViews
 * under a ConstraintLayout root. inflate creates the tree without attaching, adds it to the parent
 * only when asked, and passes it to bind; bind can also be called directly on an existing root.
 * bind looks up the eight IDs one by one in alphabetical order and constructs the binding only
 * when all are found. On the first missing ID it stops and throws with that ID's resource name.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityModifyPhoneBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same ConstraintLayout that bind
   * received.
   */
  private final ConstraintLayout rootView;

  public final EditText etCode;

  public final EditText etPhone;

  public final TextView subTitle;

  public final TextView title;

  public final TitleView titleView;

  public final TextView tvConfirm;

  public final TextView tvGetCode;

  public final TextView tvPhone;

  private ActivityModifyPhoneBinding(ConstraintLayout rootView, EditText etCode, EditText etPhone,
      TextView subTitle, TextView title, TitleView titleView, TextView tvConfirm,
      TextView tvGetCode, TextView tvPhone) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.subTitle = subTitle;
    this.title = title;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyPhoneBinding inflate(LayoutInflater inflater) {
    // Forwards a null parent and false, so the returned root is never attached by this call.
    return inflate(inflater, null, false);
  }

  public static ActivityModifyPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent argument only shapes the root's layout params here. Attaching is left to the
    // explicit branch below, so the return value stays the layout root.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyPhoneBinding bind(View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it names the failing view, e.g.
    // tv_get_code if everything up to tv_confirm was found.
    missingId: {
      id = R.id.et_code;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // title and title_view are separate IDs with separate lookups: a TextView here and a
      // TitleView next. Either one missing fails bind on its own.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.tv_get_code;
      TextView tvGetCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // At this point all eight lookups returned views, so no field of the result is null; a root
      // that is not a ConstraintLayout makes the cast throw.
      return new ActivityModifyPhoneBinding((ConstraintLayout) rootView, etCode, etPhone, subTitle,
          title, titleView, tvConfirm, tvGetCode, tvPhone);
    }
    // Turns the numeric ID of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
