/*
 * Binds the dialog_element_space layout: a FrameLayout root holding one ImageView looked up by the
 * swoosh id. The inflate overloads create the view and pass it to bind, which fails with
 * NullPointerException if that ImageView is absent and otherwise returns a binding holding both
 * views.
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

public final class DialogElementSpaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView swoosh;

  private DialogElementSpaceBinding(@NonNull FrameLayout rootView, @NonNull ImageView swoosh) {
    this.rootView = rootView;
    this.swoosh = swoosh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElementSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElementSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the result is the layout's FrameLayout rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_element_space, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElementSpaceBinding bind(@NonNull View rootView) {
    int id;
    // A break can only come from the swoosh lookup, so the message below always names swoosh.
    missingId: {
      id = R.id.swoosh;
      ImageView swoosh = ViewBindings.findChildViewById(rootView, id);
      if (swoosh == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogElementSpaceBinding((FrameLayout) rootView, swoosh);
    }
    // getResourceName turns the numeric id into package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
