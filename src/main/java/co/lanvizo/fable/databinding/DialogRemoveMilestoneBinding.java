/*
 * Binds the dialog_remove_milestone layout, a ConstraintLayout root with a cancel text, a title,
 * an image, a progress bar, a remove button and a description text. Both inflate overloads pass
 * the tree to bind, which checks all six children in a fixed order. The first one not found stops
 * the lookups and causes a NullPointerException naming its resource, so a binding is only built
 * when every child exists.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class DialogRemoveMilestoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton removeMilestoneButton;

  @NonNull
  public final TextView removeThisMilestoneDescription;

  private DialogRemoveMilestoneBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView dialogTitle, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton removeMilestoneButton,
      @NonNull TextView removeThisMilestoneDescription) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dialogTitle = dialogTitle;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.removeMilestoneButton = removeMilestoneButton;
    this.removeThisMilestoneDescription = removeThisMilestoneDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the ConstraintLayout root, which bind needs for its cast;
    // the parent, when given, only lends layout parameters until addView below.
    View root = inflater.inflate(R.layout.dialog_remove_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveMilestoneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is assigned before every lookup so the exception names the failing view; for instance,
      // with cancel and dialog_title present but imageView absent, the block exits holding
      // R.id.imageView.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Typed as ProgressBar; a view of an unrelated type under this id throws ClassCastException
      // at this assignment rather than the missing-view error.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remove_milestone_button;
      MaterialButton removeMilestoneButton = ViewBindings.findChildViewById(rootView, id);
      if (removeMilestoneButton == null) {
        break missingId;
      }

      id = R.id.remove_this_milestone_description;
      TextView removeThisMilestoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (removeThisMilestoneDescription == null) {
        break missingId;
      }

      // Only reached once all six checks pass, so every NonNull field receives a real view.
      return new DialogRemoveMilestoneBinding((ConstraintLayout) rootView, cancel, dialogTitle,
          imageView, progressBar, removeMilestoneButton, removeThisMilestoneDescription);
    }
    // Converts the last stored id into its package-qualified resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
