package s0;

import android.view.View;

/** The name the first commit's bindings use for androidx.viewbinding.ViewBindings. */
public final class ViewBindings {
  public static <T extends View> T findChildViewById(View rootView, int id) {
    return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
  }
}
