/*
 * Wraps the dialog_element_bullet_list layout, whose root is itself a RecyclerView, so the binding
 * exposes only that root. The inflate overloads build the view and pass it to bind, which checks
 * for null and casts without looking up any children.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.lanvizo.fable.R;

public final class DialogElementBulletListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private DialogElementBulletListBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElementBulletListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElementBulletListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_element_bullet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned root is the RecyclerView, because the inflater was told not to attach it.
    return bind(root);
  }

  @NonNull
  public static DialogElementBulletListBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard against a null argument,
    // and its message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any view other than a RecyclerView.
    return new DialogElementBulletListBinding((RecyclerView) rootView);
  }
}
