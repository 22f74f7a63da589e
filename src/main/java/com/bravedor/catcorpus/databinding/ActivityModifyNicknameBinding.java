/*
 * Wraps the activity_modify_nickname layout, exposing an EditText, a TitleView and a confirm
 * TextView under a ConstraintLayout root. inflate creates the tree detached, optionally adds it to
 * a parent, then hands it to bind. bind resolves the three children and fails fast on the first
 * one that is absent.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityModifyNicknameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditText etName;

  public final TitleView titleView;

  public final TextView tvConfirm;

  private ActivityModifyNicknameBinding(ConstraintLayout rootView, EditText etName,
      TitleView titleView, TextView tvConfirm) {
    this.rootView = rootView;
    this.etName = etName;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyNicknameBinding inflate(LayoutInflater inflater) {
    // Short form of the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static ActivityModifyNicknameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed so the returned view is the layout root, not the parent. Attaching by hand
    // below keeps that return value either way.
    View root = inflater.inflate(R.layout.activity_modify_nickname, parent, false);
    if (attachToParent) {
      // Reached when attachToParent is true, in which case parent must be non-null or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyNicknameBinding bind(View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets every failed lookup jump to the shared error path, with id left at
    // the failing ID. For example, it holds title_view if et_name was found but title_view was
    // not.
    missingId: {
      id = R.id.et_name;
      EditText etName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = (TitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only once all three lookups returned views; the root must be a ConstraintLayout
      // for the cast.
      return new ActivityModifyNicknameBinding((ConstraintLayout) rootView, etName, titleView,
          tvConfirm);
    }
    // getResourceName yields the full name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
