/*
 * Gives typed access to four views of the fragment_mine layout: the avatar image, the menu
 * RecyclerView, the nickname text and the version text. inflate builds the layout without
 * attaching it through the inflater, adds it to the parent only when asked, and hands the root to
 * bind. bind resolves each view by ID and throws if one is missing, so a returned binding never
 * holds a null view.
 */
package com.bravedor.catcorpus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bravedor.catcorpus.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the fragment_mine layout: avatar, nickname, menu list and version.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so bind is the only caller, once every view has been found.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RecyclerView rvList, @NonNull TextView tvNickname, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rvList = rvList;
    this.tvNickname = tvNickname;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; attaching happens below, so root is
    // this layout's LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it still holds the ID that failed;
    // iv_icon is checked first and tv_version last.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, ivIcon, rvList, tvNickname,
          tvVersion);
    }
    // The message carries the resource name of the first missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
