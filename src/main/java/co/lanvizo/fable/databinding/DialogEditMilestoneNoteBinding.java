/*
 * Binds the dialog_edit_milestone_note layout to typed fields: image views, a button, a
 * FrameLayout, text views, a TextInputLayout with a TextInputEditText, and a ScrollView, all found
 * under a ConstraintLayout root. The inflate overloads create the tree from the layout resource
 * and pass it to bind, which looks up each of the ten children by id. bind only builds the binding
 * once every lookup has succeeded, and otherwise throws an exception naming the first id it could
 * not find. The fields are final, so each binding stays tied to the one tree it was made from.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogEditMilestoneNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView border;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final TextView moderatorName;

  @NonNull
  public final TextInputEditText moderatorNote;

  @NonNull
  public final AppCompatTextView moderatorNoteHeading;

  @NonNull
  public final AppCompatImageView moderatorPhoto;

  @NonNull
  public final TextView moderatorTitle;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Reachable only from bind, after all ten lookups have returned non-null views.
   */
  private DialogEditMilestoneNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView border, @NonNull MaterialButton doneButton,
      @NonNull FrameLayout imageLayout, @NonNull TextView moderatorName,
      @NonNull TextInputEditText moderatorNote,
      @NonNull AppCompatTextView moderatorNoteHeading,
      @NonNull AppCompatImageView moderatorPhoto, @NonNull TextView moderatorTitle,
      @NonNull TextInputLayout noteLayout, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.border = border;
    this.doneButton = doneButton;
    this.imageLayout = imageLayout;
    this.moderatorName = moderatorName;
    this.moderatorNote = moderatorNote;
    this.moderatorNoteHeading = moderatorNoteHeading;
    this.moderatorPhoto = moderatorPhoto;
    this.moderatorTitle = moderatorTitle;
    this.noteLayout = noteLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object bind received, typed as ConstraintLayout through the covariant return.
    return rootView;
  }

  @NonNull
  public static DialogEditMilestoneNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout params come only from the layout resource.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditMilestoneNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root; when a parent is
    // given, it only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_edit_milestone_note, parent, false);
    // A true flag with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditMilestoneNoteBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups below decides which id is reported when several are absent, because
    // id is overwritten just before each search and the first break ends the block.
    missingId: {
      id = R.id.border;
      AppCompatImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.moderator_name;
      TextView moderatorName = ViewBindings.findChildViewById(rootView, id);
      if (moderatorName == null) {
        break missingId;
      }

      id = R.id.moderator_note;
      // TextInputEditText is a narrower type than TextView, so a plain EditText under this id
      // would fail the assignment cast with ClassCastException.
      TextInputEditText moderatorNote = ViewBindings.findChildViewById(rootView, id);
      if (moderatorNote == null) {
        break missingId;
      }

      id = R.id.moderator_note_heading;
      AppCompatTextView moderatorNoteHeading = ViewBindings.findChildViewById(rootView, id);
      if (moderatorNoteHeading == null) {
        break missingId;
      }

      id = R.id.moderator_photo;
      AppCompatImageView moderatorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (moderatorPhoto == null) {
        break missingId;
      }

      id = R.id.moderator_title;
      TextView moderatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (moderatorTitle == null) {
        break missingId;
      }

      id = R.id.note_layout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the given view is not a ConstraintLayout.
      return new DialogEditMilestoneNoteBinding((ConstraintLayout) rootView, border, doneButton,
          imageLayout, moderatorName, moderatorNote, moderatorNoteHeading, moderatorPhoto,
          moderatorTitle, noteLayout, scrollView);
    }
    // Reached only by a break, so id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
