/*
 * Binds the dialog_lib_filter layout, the largest here, locating twenty-nine child views and
 * exposing each through a final public field. Callers get an instance either from inflate, which
 * inflates the layout and passes the tree to bind, or by calling bind on a tree they already hold.
 * bind looks up every id in alphabetical order and stops at the first one missing, throwing with
 * that id's resource name. It calls the private constructor only after all twenty-nine lookups
 * succeed, so every field of a returned binding refers to a real view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bravedor.catcorpus.R;
import com.bravedor.catcorpus.wigiet.RoundConstrainLayout;
import com.bravedor.catcorpus.wigiet.RoundTextView;
import com.bravedor.catcorpus.wigiet.wheel.WheelView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLibFilterBinding implements ViewBinding {
  /**
   * Outer container returned by getRoot; every other field is a view somewhere beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView confirm;

  @NonNull
  public final TextView dateCancel;

  @NonNull
  public final TextView dateConfirm;

  @NonNull
  public final TextView dateTitle;

  /**
   * dayWheel, langWheel, monthWheel and yearWheel are all WheelView, a project class. A view with
   * the matching id but another class fails with ClassCastException during bind.
   */
  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final TextView direction;

  /**
   * divider, emptyArea, guideLine and guideLine2 are typed as plain View, so any view class with
   * the matching id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View emptyArea;

  @NonNull
  public final RoundTextView endDate;

  /**
   * filterLayout, pickDate and pickLang are RoundConstrainLayout containers; children nested
   * inside them are still found by bind, since the lookup searches every level below the root.
   */
  @NonNull
  public final RoundConstrainLayout filterLayout;

  @NonNull
  public final View guideLine;

  @NonNull
  public final View guideLine2;

  @NonNull
  public final TextView langCancel;

  @NonNull
  public final TextView langConfirm;

  @NonNull
  public final TextView langTitle;

  @NonNull
  public final WheelView langWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final RoundConstrainLayout pickDate;

  @NonNull
  public final RoundConstrainLayout pickLang;

  @NonNull
  public final RoundTextView reset;

  @NonNull
  public final TextView scope;

  /**
   * The only RecyclerView in this layout; the binding finds it, and its contents are left to the
   * caller.
   */
  @NonNull
  public final RecyclerView scopeList;

  @NonNull
  public final ImageView sourceArrow;

  @NonNull
  public final RoundTextView sourceLang;

  @NonNull
  public final RoundTextView startDate;

  @NonNull
  public final ImageView targetArrow;

  @NonNull
  public final RoundTextView targetLang;

  @NonNull
  public final TextView time;

  @NonNull
  public final WheelView yearWheel;

  /**
   * Thirty positional parameters with many repeated types (nine TextView, seven RoundTextView,
   * four WheelView), so the argument order in bind must match this list exactly. Swapping two of
   * the same type compiles but binds the wrong views.
   */
  private DialogLibFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundTextView confirm, @NonNull TextView dateCancel, @NonNull TextView dateConfirm,
      @NonNull TextView dateTitle, @NonNull WheelView dayWheel, @NonNull TextView direction,
      @NonNull View divider, @NonNull View emptyArea, @NonNull RoundTextView endDate,
      @NonNull RoundConstrainLayout filterLayout, @NonNull View guideLine,
      @NonNull View guideLine2, @NonNull TextView langCancel, @NonNull TextView langConfirm,
      @NonNull TextView langTitle, @NonNull WheelView langWheel, @NonNull WheelView monthWheel,
      @NonNull RoundConstrainLayout pickDate, @NonNull RoundConstrainLayout pickLang,
      @NonNull RoundTextView reset, @NonNull TextView scope, @NonNull RecyclerView scopeList,
      @NonNull ImageView sourceArrow, @NonNull RoundTextView sourceLang,
      @NonNull RoundTextView startDate, @NonNull ImageView targetArrow,
      @NonNull RoundTextView targetLang, @NonNull TextView time, @NonNull WheelView yearWheel) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.dateCancel = dateCancel;
    this.dateConfirm = dateConfirm;
    this.dateTitle = dateTitle;
    this.dayWheel = dayWheel;
    this.direction = direction;
    this.divider = divider;
    this.emptyArea = emptyArea;
    this.endDate = endDate;
    this.filterLayout = filterLayout;
    this.guideLine = guideLine;
    this.guideLine2 = guideLine2;
    this.langCancel = langCancel;
    this.langConfirm = langConfirm;
    this.langTitle = langTitle;
    this.langWheel = langWheel;
    this.monthWheel = monthWheel;
    this.pickDate = pickDate;
    this.pickLang = pickLang;
    this.reset = reset;
    this.scope = scope;
    this.scopeList = scopeList;
    this.sourceArrow = sourceArrow;
    this.sourceLang = sourceLang;
    this.startDate = startDate;
    this.targetArrow = targetArrow;
    this.targetLang = targetLang;
    this.time = time;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLibFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attach: root layout_ attributes are ignored and the caller must add
    // getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLibFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the layout's root, which bind
    // needs. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_lib_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLibFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order runs confirm, date_cancel, date_confirm and on to year_wheel. If date_title and
    // time were both absent, the exception names date_title, and no later lookup runs.
    missingId: {
      id = R.id.confirm;
      // findChildViewById searches descendants only, not rootView itself, and yields null when no
      // view has this id.
      RoundTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.date_cancel;
      TextView dateCancel = ViewBindings.findChildViewById(rootView, id);
      if (dateCancel == null) {
        break missingId;
      }

      id = R.id.date_confirm;
      TextView dateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dateConfirm == null) {
        break missingId;
      }

      id = R.id.date_title;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.day_wheel;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.direction;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_area;
      View emptyArea = ViewBindings.findChildViewById(rootView, id);
      if (emptyArea == null) {
        break missingId;
      }

      id = R.id.end_date;
      RoundTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      RoundConstrainLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.guide_line;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      // guide_line2 is a separate id from guide_line, and each needs its own view in the layout.
      id = R.id.guide_line2;
      View guideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine2 == null) {
        break missingId;
      }

      id = R.id.lang_cancel;
      TextView langCancel = ViewBindings.findChildViewById(rootView, id);
      if (langCancel == null) {
        break missingId;
      }

      id = R.id.lang_confirm;
      TextView langConfirm = ViewBindings.findChildViewById(rootView, id);
      if (langConfirm == null) {
        break missingId;
      }

      id = R.id.lang_title;
      TextView langTitle = ViewBindings.findChildViewById(rootView, id);
      if (langTitle == null) {
        break missingId;
      }

      id = R.id.lang_wheel;
      WheelView langWheel = ViewBindings.findChildViewById(rootView, id);
      if (langWheel == null) {
        break missingId;
      }

      id = R.id.month_wheel;
      WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.pick_date;
      RoundConstrainLayout pickDate = ViewBindings.findChildViewById(rootView, id);
      if (pickDate == null) {
        break missingId;
      }

      id = R.id.pick_lang;
      RoundConstrainLayout pickLang = ViewBindings.findChildViewById(rootView, id);
      if (pickLang == null) {
        break missingId;
      }

      id = R.id.reset;
      RoundTextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.scope;
      TextView scope = ViewBindings.findChildViewById(rootView, id);
      if (scope == null) {
        break missingId;
      }

      id = R.id.scope_list;
      RecyclerView scopeList = ViewBindings.findChildViewById(rootView, id);
      if (scopeList == null) {
        break missingId;
      }

      id = R.id.source_arrow;
      ImageView sourceArrow = ViewBindings.findChildViewById(rootView, id);
      if (sourceArrow == null) {
        break missingId;
      }

      id = R.id.source_lang;
      RoundTextView sourceLang = ViewBindings.findChildViewById(rootView, id);
      if (sourceLang == null) {
        break missingId;
      }

      id = R.id.start_date;
      RoundTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.target_arrow;
      ImageView targetArrow = ViewBindings.findChildViewById(rootView, id);
      if (targetArrow == null) {
        break missingId;
      }

      id = R.id.target_lang;
      RoundTextView targetLang = ViewBindings.findChildViewById(rootView, id);
      if (targetLang == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.year_wheel;
      // The last lookup; reaching its success means all twenty-nine views were found.
      WheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new DialogLibFilterBinding((ConstraintLayout) rootView, confirm, dateCancel,
          dateConfirm, dateTitle, dayWheel, direction, divider, emptyArea, endDate, filterLayout,
          guideLine, guideLine2, langCancel, langConfirm, langTitle, langWheel, monthWheel, pickDate,
          pickLang, reset, scope, scopeList, sourceArrow, sourceLang, startDate, targetArrow,
          targetLang, time, yearWheel);
    }
    // id holds the id whose lookup returned null, for example year_wheel when only that view is
    // absent, giving a name ending in id/year_wheel.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with NullPointerException and the resolved name, so a layout that
    // drops a required id fails at bind time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
