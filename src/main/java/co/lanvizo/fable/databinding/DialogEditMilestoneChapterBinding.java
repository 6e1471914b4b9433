/*
 * Holds typed references to the views of the dialog_edit_milestone_chapter layout, under a
 * ConstraintLayout root: a RadioGroup, several text views and a MaterialButton. Either inflate
 * overload builds the view tree and passes it to bind, and bind can also be called on a tree that
 * already exists. bind checks the nine required children in a fixed order and stops at the first
 * one it cannot find, so a binding it returns never has a null view field.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class DialogEditMilestoneChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup availableChapters;

  @NonNull
  public final TextView availableChaptersLabel;

  @NonNull
  public final TextView estimatedPageCount;

  @NonNull
  public final AppCompatTextView estimatedPageCountLabel;

  @NonNull
  public final TextView estimatedTimeToRead;

  @NonNull
  public final AppCompatTextView estimatedTimeToReadLabel;

  @NonNull
  public final TextView heading;

  @NonNull
  public final AppCompatTextView milestoneNum;

  @NonNull
  public final MaterialButton updateChapterButton;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check.
   */
  private DialogEditMilestoneChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup availableChapters, @NonNull TextView availableChaptersLabel,
      @NonNull TextView estimatedPageCount, @NonNull AppCompatTextView estimatedPageCountLabel,
      @NonNull TextView estimatedTimeToRead,
      @NonNull AppCompatTextView estimatedTimeToReadLabel, @NonNull TextView heading,
      @NonNull AppCompatTextView milestoneNum, @NonNull MaterialButton updateChapterButton) {
    this.rootView = rootView;
    this.availableChapters = availableChapters;
    this.availableChaptersLabel = availableChaptersLabel;
    this.estimatedPageCount = estimatedPageCount;
    this.estimatedPageCountLabel = estimatedPageCountLabel;
    this.estimatedTimeToRead = estimatedTimeToRead;
    this.estimatedTimeToReadLabel = estimatedTimeToReadLabel;
    this.heading = heading;
    this.milestoneNum = milestoneNum;
    this.updateChapterButton = updateChapterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditMilestoneChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the inflated root gets no layout params from a
    // parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditMilestoneChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachment on it would return the
    // parent rather than the layout root that bind must receive; attaching is done by hand below
    // instead.
    View root = inflater.inflate(R.layout.dialog_edit_milestone_chapter, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditMilestoneChapterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view. With two views missing, the one looked up earlier here is reported.
    missingId: {
      id = R.id.available_chapters;
      // The generic result is cast to the variable's type on assignment, so a view with this id
      // but of another class throws ClassCastException instead of the missing-view error.
      RadioGroup availableChapters = ViewBindings.findChildViewById(rootView, id);
      if (availableChapters == null) {
        break missingId;
      }

      id = R.id.available_chapters_label;
      TextView availableChaptersLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableChaptersLabel == null) {
        break missingId;
      }

      id = R.id.estimated_page_count;
      TextView estimatedPageCount = ViewBindings.findChildViewById(rootView, id);
      if (estimatedPageCount == null) {
        break missingId;
      }

      id = R.id.estimated_page_count_label;
      AppCompatTextView estimatedPageCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (estimatedPageCountLabel == null) {
        break missingId;
      }

      id = R.id.estimated_time_to_read;
      TextView estimatedTimeToRead = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeToRead == null) {
        break missingId;
      }

      id = R.id.estimated_time_to_read_label;
      AppCompatTextView estimatedTimeToReadLabel = ViewBindings.findChildViewById(rootView, id);
      if (estimatedTimeToReadLabel == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.milestone_num;
      AppCompatTextView milestoneNum = ViewBindings.findChildViewById(rootView, id);
      if (milestoneNum == null) {
        break missingId;
      }

      id = R.id.updateChapterButton;
      MaterialButton updateChapterButton = ViewBindings.findChildViewById(rootView, id);
      if (updateChapterButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a ConstraintLayout.
      return new DialogEditMilestoneChapterBinding((ConstraintLayout) rootView, availableChapters,
          availableChaptersLabel, estimatedPageCount, estimatedPageCountLabel, estimatedTimeToRead,
          estimatedTimeToReadLabel, heading, milestoneNum, updateChapterButton);
    }
    // getResourceName gives the id as package:type/entry text, so the message names the view
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
