/*
 * Wraps the single-TextView layout for a filter-scope list item so callers get typed access to it.
 * Either inflate path ends in bind, which casts the root itself, so itemScope and getRoot return
 * the same TextView.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravedor.catcorpus.R;

public final class ItemDialogFilterScopeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemScope;

  private ItemDialogFilterScopeBinding(@NonNull TextView rootView, @NonNull TextView itemScope) {
    this.rootView = rootView;
    this.itemScope = itemScope;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogFilterScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogFilterScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the next step, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_filter_scope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogFilterScopeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView itemScope = (TextView) rootView;

    return new ItemDialogFilterScopeBinding((TextView) rootView, itemScope);
  }
}
