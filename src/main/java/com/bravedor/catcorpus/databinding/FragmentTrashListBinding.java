/*
 * Binds the fragment_trash_list layout, whose root view is itself the SmartRefreshLayout. The only
 * child looked up is the rv_list RecyclerView. inflate creates the layout and passes its root to
 * bind; bind casts the root and finds the list, throwing with the resource name if the list is
 * missing.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravedor.catcorpus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_trash_list; refreshLayout refers to the same SmartRefreshLayout as the root.
 */
public final class FragmentTrashListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private FragmentTrashListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrashListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the refresh layout itself; attachToParent is
    // honoured by the addView call below.
    View root = inflater.inflate(R.layout.fragment_trash_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the refresh layout, so no lookup or null check is needed here; a root of any
      // other type fails this cast with ClassCastException instead.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // rv_list is the only lookup that can fail, so it is the only name the error below can
      // report.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentTrashListBinding((SmartRefreshLayout) rootView, refreshLayout, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
