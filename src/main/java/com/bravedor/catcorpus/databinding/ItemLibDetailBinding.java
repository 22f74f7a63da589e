/*
 * Binds the library-detail list item: a confirmation icon, a number, and source and target texts
 * under a ConstraintLayout root. The inflate overloads delegate to bind. bind checks each required
 * child and throws with the missing id's resource name, so every public field of a returned
 * binding is set.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravedor.catcorpus.R;

public final class ItemLibDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView confirmed;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView target;

  private ItemLibDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView confirmed,
      @NonNull ConstraintLayout itemRoot, @NonNull TextView number, @NonNull TextView source,
      @NonNull TextView target) {
    this.rootView = rootView;
    this.confirmed = confirmed;
    this.itemRoot = itemRoot;
    this.number = number;
    this.source = source;
    this.target = target;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. Adding to
    // parent afterwards is conditional, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lib_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups go confirmed, number, source, target. With both number and target absent, the
    // exception names number.
    missingId: {
      id = R.id.confirmed;
      ImageView confirmed = ViewBindings.findChildViewById(rootView, id);
      if (confirmed == null) {
        break missingId;
      }

      // itemRoot is the root view itself rather than a child, so it is obtained by cast with no id
      // lookup or missing check. itemRoot and getRoot return the same object.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. rootView and itemRoot are the same
      // ConstraintLayout.
      return new ItemLibDetailBinding((ConstraintLayout) rootView, confirmed, itemRoot, number,
          source, target);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
