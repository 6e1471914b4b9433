/*
 * Wraps the head-space layout, a FrameLayout with no bound children, so it can be inflated and
 * passed around like the other bindings. inflate creates the view tree, and bind only checks the
 * root for null and casts it.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.lanvizo.fable.R;

/**
 * View binding for {@code R.layout.item_folio_head_space}.
 */
@SuppressWarnings("all")
public final class ItemFolioHeadSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFolioHeadSpaceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolioHeadSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolioHeadSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_folio_head_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolioHeadSpaceBinding bind(@NonNull View rootView) {
    // This bind does no child lookups, so the null check is its only validation; a root that is
    // not a FrameLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFolioHeadSpaceBinding((FrameLayout) rootView);
  }
}
