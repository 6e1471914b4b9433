/*
 * Wraps the edit milestone layout, a ConstraintLayout holding text views, a linear layout, a plain
 * view, a progress bar and a material button, in typed references. Both inflate methods delegate
 * to bind, which resolves seventeen required child ids one after another. The private constructor
 * runs only after all seventeen resolve, so a holder either exposes every view or is never made. A
 * missing view raises a NullPointerException carrying the resource name of the first absent id.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;
import co.lanvizo.ui.FableProgressBar;

import com.google.android.material.button.MaterialButton;

public final class FragmentEditMilestoneBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns ConstraintLayout to callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chapterHeading;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final AppCompatTextView dateHeading;

  @NonNull
  public final TextView editMilestoneChapterDescription;

  @NonNull
  public final TextView editMilestoneDateDescription;

  @NonNull
  public final TextView heading;

  @NonNull
  public final LinearLayout milestoneChapterContainer;

  @NonNull
  public final AppCompatTextView milestoneDate;

  @NonNull
  public final AppCompatTextView milestoneIndex;

  @NonNull
  public final TextView milestoneTitle;

  @NonNull
  public final TextView moderatorNote;

  /**
   * Typed as a plain View, so callers get only View methods, and a view of any class under
   * moderator_note_border satisfies bind.
   */
  @NonNull
  public final View moderatorNoteBorder;

  @NonNull
  public final AppCompatTextView noteHeading;

  /**
   * For the assignment in bind to succeed, the view under progress_bar must be a
   * co.lanvizo.ui.FableProgressBar or a subclass of it.
   */
  @NonNull
  public final FableProgressBar progressBar;

  @NonNull
  public final AppCompatTextView removeMilestone;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView selectedChapter;

  private FragmentEditMilestoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chapterHeading, @NonNull TextView clubName,
      @NonNull AppCompatTextView dateHeading, @NonNull TextView editMilestoneChapterDescription,
      @NonNull TextView editMilestoneDateDescription, @NonNull TextView heading,
      @NonNull LinearLayout milestoneChapterContainer, @NonNull AppCompatTextView milestoneDate,
      @NonNull AppCompatTextView milestoneIndex, @NonNull TextView milestoneTitle,
      @NonNull TextView moderatorNote, @NonNull View moderatorNoteBorder,
      @NonNull AppCompatTextView noteHeading, @NonNull FableProgressBar progressBar,
      @NonNull AppCompatTextView removeMilestone, @NonNull MaterialButton saveButton,
      @NonNull TextView selectedChapter) {
    this.rootView = rootView;
    this.chapterHeading = chapterHeading;
    this.clubName = clubName;
    this.dateHeading = dateHeading;
    this.editMilestoneChapterDescription = editMilestoneChapterDescription;
    this.editMilestoneDateDescription = editMilestoneDateDescription;
    this.heading = heading;
    this.milestoneChapterContainer = milestoneChapterContainer;
    this.milestoneDate = milestoneDate;
    this.milestoneIndex = milestoneIndex;
    this.milestoneTitle = milestoneTitle;
    this.moderatorNote = moderatorNote;
    this.moderatorNoteBorder = moderatorNoteBorder;
    this.noteHeading = noteHeading;
    this.progressBar = progressBar;
    this.removeMilestone = removeMilestone;
    this.saveButton = saveButton;
    this.selectedChapter = selectedChapter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root for bind. The parent, if
    // given, only supplies layout params, and a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_edit_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMilestoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // findChildViewById searches only the root's descendants, and a root that is not a ViewGroup
    // yields null for every id. In that case the block is left at the first lookup, with id set to
    // chapter_heading. Otherwise the earliest missing id in this sequence is the one reported.
    missingId: {
      id = R.id.chapter_heading;
      AppCompatTextView chapterHeading = ViewBindings.findChildViewById(rootView, id);
      if (chapterHeading == null) {
        break missingId;
      }

      id = R.id.club_name;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.date_heading;
      AppCompatTextView dateHeading = ViewBindings.findChildViewById(rootView, id);
      if (dateHeading == null) {
        break missingId;
      }

      id = R.id.edit_milestone_chapter_description;
      TextView editMilestoneChapterDescription = ViewBindings.findChildViewById(rootView, id);
      if (editMilestoneChapterDescription == null) {
        break missingId;
      }

      id = R.id.edit_milestone_date_description;
      TextView editMilestoneDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (editMilestoneDateDescription == null) {
        break missingId;
      }

      // A view with this id is found only among the root's descendants. The root carrying the id
      // itself does not count.
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.milestone_chapter_container;
      LinearLayout milestoneChapterContainer = ViewBindings.findChildViewById(rootView, id);
      if (milestoneChapterContainer == null) {
        break missingId;
      }

      id = R.id.milestone_date;
      AppCompatTextView milestoneDate = ViewBindings.findChildViewById(rootView, id);
      if (milestoneDate == null) {
        break missingId;
      }

      id = R.id.milestone_index;
      AppCompatTextView milestoneIndex = ViewBindings.findChildViewById(rootView, id);
      if (milestoneIndex == null) {
        break missingId;
      }

      id = R.id.milestone_title;
      TextView milestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (milestoneTitle == null) {
        break missingId;
      }

      id = R.id.moderator_note;
      TextView moderatorNote = ViewBindings.findChildViewById(rootView, id);
      if (moderatorNote == null) {
        break missingId;
      }

      id = R.id.moderator_note_border;
      View moderatorNoteBorder = ViewBindings.findChildViewById(rootView, id);
      if (moderatorNoteBorder == null) {
        break missingId;
      }

      id = R.id.note_heading;
      AppCompatTextView noteHeading = ViewBindings.findChildViewById(rootView, id);
      if (noteHeading == null) {
        break missingId;
      }

      // A view under progress_bar of some other class throws ClassCastException on this assignment
      // rather than being reported as missing.
      id = R.id.progress_bar;
      FableProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remove_milestone;
      AppCompatTextView removeMilestone = ViewBindings.findChildViewById(rootView, id);
      if (removeMilestone == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.selected_chapter;
      TextView selectedChapter = ViewBindings.findChildViewById(rootView, id);
      if (selectedChapter == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root and throws ClassCastException otherwise, even
      // after all seventeen lookups succeed. The arguments follow the constructor's parameter
      // order.
      return new FragmentEditMilestoneBinding((ConstraintLayout) rootView, chapterHeading, clubName,
          dateHeading, editMilestoneChapterDescription, editMilestoneDateDescription, heading,
          milestoneChapterContainer, milestoneDate, milestoneIndex, milestoneTitle, moderatorNote,
          moderatorNoteBorder, noteHeading, progressBar, removeMilestone, saveButton,
          selectedChapter);
    }
    // Reached only by a break, so id is the first required view that was not found, and
    // getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
