/*
 * Binds the activity_trash layout to four typed fields: a LinearLayout, a ViewPager2, a TabLayout
 * and a TitleView, all under a ConstraintLayout root. A caller gets an instance from inflate,
 * which inflates and then delegates, or from bind on an existing tree. bind fails fast on the
 * first missing id, so a returned binding always has every field set.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTrashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TitleView titleView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityTrashBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout delete,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabs, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.delete = delete;
    this.pager = pager;
    this.tabs = tabs;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrashBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes resolve against
    // parent without adding it twice when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order here is delete, pager, tabs, title_view; the first one absent is the one named in the
    // exception.
    missingId: {
      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTrashBinding((ConstraintLayout) rootView, delete, pager, tabs, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException carries the resource name, for example one ending in id/tabs when the
    // tabs view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
