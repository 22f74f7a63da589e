/*
 * Provides typed access to the edit-detail layout, whose two EditText fields sit beside two
 * TextView labels for source and target. Either inflate overload funnels into bind. bind resolves
 * the four children by id and throws a NullPointerException naming the first absent one, so a
 * returned binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravedor.catcorpus.R;

public final class ItemEditDetailBinding implements ViewBinding {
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

  private ItemEditDetailBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSource,
      @NonNull EditText etTarget, @NonNull TextView sourceText, @NonNull TextView targetText) {
    this.rootView = rootView;
    this.etSource = etSource;
    this.etTarget = etTarget;
    this.sourceText = sourceText;
    this.targetText = targetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true, then added by hand, which
    // keeps parent's layout params applied. A null parent with attachToParent true would fail at
    // addView.
    View root = inflater.inflate(R.layout.item_edit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run et_source, et_target, source_text, target_text. When several are missing, the
    // earliest in that order is the one reported.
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

      return new ItemEditDetailBinding((ConstraintLayout) rootView, etSource, etTarget, sourceText,
          targetText);
    }
    // id still holds the last id tried, so getResourceName turns it into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
