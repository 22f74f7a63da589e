/*
 * Binds the pick-library list item, exposing a check icon, a divider, and language, name and scope
 * texts beneath a ConstraintLayout root. Inflation always ends in bind. bind resolves the five
 * children by id in a set order and throws, naming the first missing id, rather than return a
 * partly filled binding.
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

public final class ItemPickLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView lang;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView scope;

  private ItemPickLibBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checked,
      @NonNull View divider, @NonNull ConstraintLayout itemRoot, @NonNull TextView lang,
      @NonNull TextView name, @NonNull TextView scope) {
    this.rootView = rootView;
    this.checked = checked;
    this.divider = divider;
    this.itemRoot = itemRoot;
    this.lang = lang;
    this.name = name;
    this.scope = scope;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent. The
    // optional addView that follows requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_pick_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickLibBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is checked, divider, lang, name, scope. If divider and scope are both missing,
    // only divider appears in the message.
    missingId: {
      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // itemRoot is the root itself, so it is cast rather than looked up and cannot be reported
      // missing. It and getRoot return the same object, and a root of another type fails here with
      // ClassCastException.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.lang;
      TextView lang = ViewBindings.findChildViewById(rootView, id);
      if (lang == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.scope;
      TextView scope = ViewBindings.findChildViewById(rootView, id);
      if (scope == null) {
        break missingId;
      }

      return new ItemPickLibBinding((ConstraintLayout) rootView, checked, divider, itemRoot, lang,
          name, scope);
    }
    // id holds the failing lookup's value at this point, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
