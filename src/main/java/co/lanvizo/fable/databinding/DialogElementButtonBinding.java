/*
 * Binds the dialog_element_button layout: three MaterialButtons under a ConstraintLayout root,
 * found by the button_bordered, button_colored and button_transparent ids. The inflate overloads
 * create the tree and pass it to bind. bind checks the three buttons in that order and throws
 * NullPointerException naming the first one absent, so a binding it returns always has all three
 * buttons.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class DialogElementButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonBordered;

  @NonNull
  public final MaterialButton buttonColored;

  @NonNull
  public final MaterialButton buttonTransparent;

  private DialogElementButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonBordered, @NonNull MaterialButton buttonColored,
      @NonNull MaterialButton buttonTransparent) {
    this.rootView = rootView;
    this.buttonBordered = buttonBordered;
    this.buttonColored = buttonColored;
    this.buttonTransparent = buttonTransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElementButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only the layout params defined in the layout resource.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElementButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's ConstraintLayout; attachment, when
    // asked for, happens next.
    View root = inflater.inflate(R.layout.dialog_element_button, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElementButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so after a break id identifies exactly the button that
    // was not found.
    missingId: {
      id = R.id.button_bordered;
      // A view with this id that is not a MaterialButton fails the assignment cast with
      // ClassCastException, not with the missing-view error.
      MaterialButton buttonBordered = ViewBindings.findChildViewById(rootView, id);
      if (buttonBordered == null) {
        break missingId;
      }

      id = R.id.button_colored;
      MaterialButton buttonColored = ViewBindings.findChildViewById(rootView, id);
      if (buttonColored == null) {
        break missingId;
      }

      id = R.id.button_transparent;
      MaterialButton buttonTransparent = ViewBindings.findChildViewById(rootView, id);
      if (buttonTransparent == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the tree's root is a ConstraintLayout.
      return new DialogElementButtonBinding((ConstraintLayout) rootView, buttonBordered,
          buttonColored, buttonTransparent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
