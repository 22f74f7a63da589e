/*
 * Ties the views of the activity_add_detail layout to typed, non-null fields. The inflate
 * overloads build the view tree from that layout and hand its root to bind. bind finds six child
 * views by id in a fixed order, then either returns an instance holding them or throws, naming the
 * first id it could not find. All fields are final and set once by the private constructor, so an
 * instance can only come from bind, after every lookup has succeeded.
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

public final class ActivityAddDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSource;

  @NonNull
  public final EditText etTarget;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvConfirm;

  private ActivityAddDetailBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSource,
      @NonNull EditText etTarget, @NonNull TextView sourceText, @NonNull TextView targetText,
      @NonNull TitleView titleView, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etSource = etSource;
    this.etTarget = etTarget;
    this.sourceText = sourceText;
    this.targetText = targetText;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below gives the root layout parameters suited to the
    // parent, while only the flag decides whether it is attached.
    View root = inflater.inflate(R.layout.activity_add_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block sends any failed lookup straight to the error path; only a complete run
    // reaches the return inside it. For example, if et_source is found but et_target is not, id
    // still holds R.id.et_target when the break fires, so that is the name reported.
    missingId: {
      id = R.id.et_source;
      EditText etSource = ViewBindings.findChildViewById(rootView, id);
      if (etSource == null) {
        break missingId;
      }

      id = R.id.et_target;
      EditText etTarget = ViewBindings.findChildViewById(rootView, id);
      if (etTarget == null) {
        break missingId;
      }

      id = R.id.source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.target_text;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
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

      return new ActivityAddDetailBinding((ConstraintLayout) rootView, etSource, etTarget,
          sourceText, targetText, titleView, tvConfirm);
    }
    // getResourceName turns the numeric id into its full name, in the form package:type/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
