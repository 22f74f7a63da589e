/*
 * Resolves the views of the fragment_rensafen layout once and keeps them as typed fields: the
 * search EditText with the text beside it, the filter and create texts, the TabLayout and the
 * ViewPager2. inflate creates the layout, attaches it to the parent only when asked, and passes
 * the root to bind. bind finds the six children by ID in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Instances can be created only through
 * these factories.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.bravedor.catcorpus.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the fragment_rensafen layout: search bar, filter and create buttons, tabs and their pages.
 */
public final class FragmentRensafenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView create;

  @NonNull
  public final TextView filter;

  @NonNull
  public final TextView ivClear;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final EditText search;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private, so every instance comes from bind with all six views found.
   */
  private FragmentRensafenBinding(@NonNull LinearLayout rootView, @NonNull TextView create,
      @NonNull TextView filter, @NonNull TextView ivClear, @NonNull ViewPager2 pager,
      @NonNull EditText search, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.create = create;
    this.filter = filter;
    this.ivClear = ivClear;
    this.pager = pager;
    this.search = search;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRensafenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRensafenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned view is the layout root bind expects;
    // attachToParent is then applied through addView.
    View root = inflater.inflate(R.layout.fragment_rensafen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRensafenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, and a break carries that ID to the error below. The
    // order is create, filter, iv_clear, pager, search, tabs, so the earliest missing one is
    // reported.
    missingId: {
      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.filter;
      TextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      TextView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only with all six views non-null; the root must be a LinearLayout for the cast.
      return new FragmentRensafenBinding((LinearLayout) rootView, create, filter, ivClear, pager,
          search, tabs);
    }
    // Reports the missing view by its resource name, which is easier to place in the layout than a
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
