/*
 * Binds the seventeen child views of the activity_create_lib layout, plus its ConstraintLayout
 * root, to final fields. Callers get an instance through inflate, which builds the view tree from
 * the layout and forwards its root, or through bind directly when the tree already exists. bind
 * looks up each view by id in a fixed sequence and calls the private constructor only once all
 * seventeen are found. Otherwise it throws with the resource name of the first id that yielded
 * nothing. No field changes after construction.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.SwitchButton;
import com.bravedor.catcorpus.wigiet.TitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Meets the ViewBinding contract by returning the stored root from getRoot. The covariant return
 * type lets callers use the root as a ConstraintLayout without a cast.
 */
public final class ActivityCreateLibBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoFilter;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout fileLayout;

  /**
   * Declared as SwitchButton, so the view found under filter_value must be that class or a
   * subclass. A view of another class with that id fails with a ClassCastException at the
   * assignment inside bind, not with the missing-view message.
   */
  @NonNull
  public final SwitchButton filterValue;

  @NonNull
  public final FrameLayout pickFile;

  @NonNull
  public final TextView scope;

  @NonNull
  public final ImageView scopeArrow;

  @NonNull
  public final TextView scopeValue;

  @NonNull
  public final ImageView sourceArrow;

  @NonNull
  public final TextView sourceLang;

  @NonNull
  public final TextView sourceValue;

  @NonNull
  public final ImageView targetArrow;

  @NonNull
  public final TextView targetLang;

  @NonNull
  public final TextView targetValue;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvName;

  /**
   * Parameter order mirrors both the field order and the lookup order in bind. With many
   * same-typed TextView parameters, swapping two arguments would still compile and would silently
   * bind the wrong views.
   */
  private ActivityCreateLibBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoFilter, @NonNull EditText etName, @NonNull LinearLayout fileLayout,
      @NonNull SwitchButton filterValue, @NonNull FrameLayout pickFile, @NonNull TextView scope,
      @NonNull ImageView scopeArrow, @NonNull TextView scopeValue, @NonNull ImageView sourceArrow,
      @NonNull TextView sourceLang, @NonNull TextView sourceValue, @NonNull ImageView targetArrow,
      @NonNull TextView targetLang, @NonNull TextView targetValue, @NonNull TitleView titleView,
      @NonNull TextView tvConfirm, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.autoFilter = autoFilter;
    this.etName = etName;
    this.fileLayout = fileLayout;
    this.filterValue = filterValue;
    this.pickFile = pickFile;
    this.scope = scope;
    this.scopeArrow = scopeArrow;
    this.scopeValue = scopeValue;
    this.sourceArrow = sourceArrow;
    this.sourceLang = sourceLang;
    this.sourceValue = sourceValue;
    this.targetArrow = targetArrow;
    this.targetLang = targetLang;
    this.targetValue = targetValue;
    this.titleView = titleView;
    this.tvConfirm = tvConfirm;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateLibBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root receives layout parameters suited to it, while false
    // keeps the inflater from attaching it.
    View root = inflater.inflate(R.layout.activity_create_lib, parent, false);
    // When the flag is true, the root is added after inflation and before bind, so bind sees the
    // same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateLibBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step overwrites id before its lookup, so when a break leaves the block, id names
    // exactly the view that was not found, and views later in the sequence are never looked up.
    // For instance, with scope present but scope_arrow absent, the message names scope_arrow even
    // if tv_name is also absent.
    missingId: {
      id = R.id.auto_filter;
      TextView autoFilter = ViewBindings.findChildViewById(rootView, id);
      if (autoFilter == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.file_layout;
      LinearLayout fileLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.filter_value;
      SwitchButton filterValue = ViewBindings.findChildViewById(rootView, id);
      if (filterValue == null) {
        break missingId;
      }

      id = R.id.pick_file;
      FrameLayout pickFile = ViewBindings.findChildViewById(rootView, id);
      if (pickFile == null) {
        break missingId;
      }

      id = R.id.scope;
      TextView scope = ViewBindings.findChildViewById(rootView, id);
      if (scope == null) {
        break missingId;
      }

      id = R.id.scope_arrow;
      ImageView scopeArrow = ViewBindings.findChildViewById(rootView, id);
      if (scopeArrow == null) {
        break missingId;
      }

      id = R.id.scope_value;
      TextView scopeValue = ViewBindings.findChildViewById(rootView, id);
      if (scopeValue == null) {
        break missingId;
      }

      id = R.id.source_arrow;
      ImageView sourceArrow = ViewBindings.findChildViewById(rootView, id);
      if (sourceArrow == null) {
        break missingId;
      }

      id = R.id.source_lang;
      TextView sourceLang = ViewBindings.findChildViewById(rootView, id);
      if (sourceLang == null) {
        break missingId;
      }

      id = R.id.source_value;
      TextView sourceValue = ViewBindings.findChildViewById(rootView, id);
      if (sourceValue == null) {
        break missingId;
      }

      id = R.id.target_arrow;
      ImageView targetArrow = ViewBindings.findChildViewById(rootView, id);
      if (targetArrow == null) {
        break missingId;
      }

      id = R.id.target_lang;
      TextView targetLang = ViewBindings.findChildViewById(rootView, id);
      if (targetLang == null) {
        break missingId;
      }

      id = R.id.target_value;
      TextView targetValue = ViewBindings.findChildViewById(rootView, id);
      if (targetValue == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, which is what makes the
      // @NonNull annotations on the fields hold.
      return new ActivityCreateLibBinding((ConstraintLayout) rootView, autoFilter, etName,
          fileLayout, filterValue, pickFile, scope, scopeArrow, scopeValue, sourceArrow, sourceLang,
          sourceValue, targetArrow, targetLang, targetValue, titleView, tvConfirm, tvName);
    }
    // Produces a name such as package:id/scope_arrow for the message. The exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
