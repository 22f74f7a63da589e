/*
 * Binds the activity_unregister layout, holding an EditText, two nested ConstraintLayout
 * containers, a TitleView and eight TextView children in final public fields. inflate creates the
 * tree and hands it to bind, which looks up each of the twelve ids in alphabetical order. Only
 * when all twelve are found does bind call the private constructor. A missing id makes bind throw,
 * naming that id, so no instance with an absent view is ever returned.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityUnregisterBinding implements ViewBinding {
  /**
   * Outer container of the whole tree; getRoot returns it and it contains both layoutContent and
   * layoutTip.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etCode;

  /**
   * layoutContent and layoutTip are containers inside the root. Views nested in them are still
   * found by bind, because the lookup descends through every level below the root.
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutTip;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvKnown;

  @NonNull
  public final TextView tvPhone;

  /**
   * Eight of these parameters are TextView, so their order must match bind's call exactly; a swap
   * would compile and silently bind, say, text1 to text2's view.
   */
  private ActivityUnregisterBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etCode,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutTip,
      @NonNull TextView subTitle, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView title, @NonNull TitleView titleView, @NonNull TextView tvConfirm,
      @NonNull TextView tvGetCode, @NonNull TextView tvKnown, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.layoutContent = layoutContent;
    this.layoutTip = layoutTip;
    this.subTitle = subTitle;
    this.text1 = text1;
    this.text2 = text2;
    this.title = title;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
    this.tvGetCode = tvGetCode;
    this.tvKnown = tvKnown;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent can supply layout parameters; attaching is done
    // separately, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnregisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Twelve lookups run before construction. If only tv_phone were missing, all eleven earlier
    // ones would succeed and the error would name tv_phone.
    missingId: {
      id = R.id.et_code;
      // Returns null when no view below rootView carries this id, which the check below turns into
      // the exception path.
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      ConstraintLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_known;
      TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to hold.
      return new ActivityUnregisterBinding((ConstraintLayout) rootView, etCode, layoutContent,
          layoutTip, subTitle, text1, text2, title, titleView, tvConfirm, tvGetCode, tvKnown,
          tvPhone);
    }
    // id holds whichever lookup broke out; getResourceName turns it into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
