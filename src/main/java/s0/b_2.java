package s0;

import android.view.View;

/** The name the first commit's bindings use for androidx.viewbinding.ViewBindings. */
public final class b_2 {
  public static <T extends View> T a(View rootView, int id) {
    return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
  }
}
