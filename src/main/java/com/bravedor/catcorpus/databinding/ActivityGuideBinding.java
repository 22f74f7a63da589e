/*
 * Wraps the activity_guide layout so callers get its root ConstraintLayout and four typed children
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * resolves dot1, dot2, pager and start in that order. It builds the holder only when all four are
 * present; otherwise it throws, naming the first absent ID.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.RoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGuideBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RoundTextView dot1;

  public final RoundTextView dot2;

  public final ViewPager2 pager;

  public final RoundTextView start;

  private ActivityGuideBinding(ConstraintLayout rootView, RoundTextView dot1, RoundTextView dot2,
      ViewPager2 pager, RoundTextView start) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.pager = pager;
    this.start = start;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, and bind needs that root. A non-null parent still supplies the root's layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGuideBinding bind(View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves id holding the ID that was being searched, so the code after this
    // block reports exactly that one.
    missingId: {
      id = R.id.dot1;
      RoundTextView dot1 = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      RoundTextView dot2 = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.start;
      RoundTextView start = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type makes this
      // throw ClassCastException.
      return new ActivityGuideBinding((ConstraintLayout) rootView, dot1, dot2, pager, start);
    }
    // getResourceName turns the numeric ID into a full resource name for the message, e.g. one
    // ending in id/pager when only the pager lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
