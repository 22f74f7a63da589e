/*
 * Wraps the activity_main layout, exposing a FrameLayout fragmentContent and a NavigationView
 * navigationBar under a ConstraintLayout root. The inflate overloads build the view tree detached,
 * attach it to the parent only on request and pass it to bind. bind looks up fragment_content
 * first and navigation_bar second. It builds the holder only if both exist and otherwise throws
 * with the name of the first absent ID.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.NavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout fragmentContent;

  public final NavigationView navigationBar;

  private ActivityMainBinding(ConstraintLayout rootView, FrameLayout fragmentContent,
      NavigationView navigationBar) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.navigationBar = navigationBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated root as the returned view. Attaching happens on the next lines only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // With two lookups, a layout missing both views reports fragment_content, because it is
    // searched first.
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationView navigationBar = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Both children are non-null at this point; the root must itself be a ConstraintLayout or
      // the cast throws.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContent, navigationBar);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
