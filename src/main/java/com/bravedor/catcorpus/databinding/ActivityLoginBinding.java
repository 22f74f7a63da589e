/*
 * Wraps the activity_login layout, whose root ConstraintLayout also serves as the fragmentContent
 * field. Unlike the other bindings it performs no child lookups: bind only null-checks and casts
 * the root.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravedor.catcorpus.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class ActivityLoginBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout fragmentContent;

  private ActivityLoginBinding(ConstraintLayout rootView, ConstraintLayout fragmentContent) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before any
    // cast is attempted.
    Objects.requireNonNull(rootView, "rootView");

    // The root view itself is the fragment container.
    ConstraintLayout fragmentContent = (ConstraintLayout) rootView;

    // rootView and fragmentContent end up as the same instance. A root that is not a
    // ConstraintLayout throws ClassCastException on the cast above.
    return new ActivityLoginBinding((ConstraintLayout) rootView, fragmentContent);
  }
}
