/*
 * Binds the dialog_element_icon layout, whose FrameLayout root holds one ImageView with the icon
 * id. The inflate overloads build the tree and call bind. bind exposes the root twice, as the
 * private rootView and the public frameLayout field, which refer to the same object.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class DialogElementIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView icon;

  private DialogElementIconBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElementIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElementIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the FrameLayout, not the parent, as the view handed to
    // bind.
    View root = inflater.inflate(R.layout.dialog_element_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElementIconBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a FrameLayout throws
    // ClassCastException even if the icon is present.
    FrameLayout frameLayout = (FrameLayout) rootView;

    // With only one child to find, a plain if replaces the labeled block the multi-view bindings
    // use; the error message is the same.
    int id = R.id.icon;
    ImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and frameLayout are given the same object, so the frameLayout field is another name
    // for the root.
    return new DialogElementIconBinding((FrameLayout) rootView, frameLayout, icon);
  }
}
