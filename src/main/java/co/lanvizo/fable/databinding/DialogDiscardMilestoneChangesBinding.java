/*
 * Binds the dialog_discard_milestone_changes layout, a ConstraintLayout holding a title, a
 * description, an image, a discard button and a keep-editing text. The inflate overloads inflate
 * the layout and pass the root to bind. bind finds the five children by id in order and constructs
 * the binding only when all are present. Otherwise it throws a NullPointerException with the
 * resource name of the first missing child, and callers reach the views through the public fields.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class DialogDiscardMilestoneChangesBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, which lets callers use constraint APIs on the
   * dialog root without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final MaterialButton discardChangesButton;

  @NonNull
  public final TextView discardChangesDescription;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView keepEditing;

  /**
   * Private; bind is the only caller, and it checks every view for null first.
   */
  private DialogDiscardMilestoneChangesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogTitle, @NonNull MaterialButton discardChangesButton,
      @NonNull TextView discardChangesDescription, @NonNull ImageView imageView,
      @NonNull TextView keepEditing) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.discardChangesButton = discardChangesButton;
    this.discardChangesDescription = discardChangesDescription;
    this.imageView = imageView;
    this.keepEditing = keepEditing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscardMilestoneChangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscardMilestoneChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so a supplied parent affects only the root's layout params, and
    // the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_discard_milestone_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscardMilestoneChangesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Example: if keep_editing is the only absent view, four lookups pass, id becomes
    // R.id.keep_editing, and the break jumps to the throw below.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.discard_changes_button;
      MaterialButton discardChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (discardChangesButton == null) {
        break missingId;
      }

      id = R.id.discard_changes_description;
      TextView discardChangesDescription = ViewBindings.findChildViewById(rootView, id);
      if (discardChangesDescription == null) {
        break missingId;
      }

      // The id here is imageView, not a snake_case name like the others, and it must match the id
      // given in the layout exactly, or this lookup returns null and bind throws.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.keep_editing;
      TextView keepEditing = ViewBindings.findChildViewById(rootView, id);
      if (keepEditing == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new DialogDiscardMilestoneChangesBinding((ConstraintLayout) rootView, dialogTitle,
          discardChangesButton, discardChangesDescription, imageView, keepEditing);
    }
    // Reached only through a break, so id is the first id in lookup order whose view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
