/*
 * Binds the dialog_club_book_selection layout: a MaterialCardView root with an info layout, a book
 * image inside its own card, a title, cancel and change-book buttons, and two texts. The inflate
 * overloads inflate the layout and call bind on the root. bind resolves the eight children by id
 * in declaration order and returns a binding only if all exist. The first child it cannot find is
 * named in a NullPointerException. Callers use the public fields for the children and getRoot for
 * the outer card.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogClubBookSelectionBinding implements ViewBinding {
  /**
   * Two MaterialCardViews are held: this one is the inflated root, while
   * clubInviteCurrentBookImageParent is a separate child found by its own id.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout bookChangeInfo;

  @NonNull
  public final ImageView bookImage;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton changeBookButton;

  @NonNull
  public final TextView changeBookWarning;

  @NonNull
  public final TextView changeContentTitle;

  @NonNull
  public final MaterialCardView clubInviteCurrentBookImageParent;

  /**
   * Private, so every instance passes through bind's null checks and all nine references are
   * non-null.
   */
  private DialogClubBookSelectionBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout bookChangeInfo, @NonNull ImageView bookImage,
      @NonNull TextView bookTitle, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton changeBookButton, @NonNull TextView changeBookWarning,
      @NonNull TextView changeContentTitle,
      @NonNull MaterialCardView clubInviteCurrentBookImageParent) {
    this.rootView = rootView;
    this.bookChangeInfo = bookChangeInfo;
    this.bookImage = bookImage;
    this.bookTitle = bookTitle;
    this.cancelButton = cancelButton;
    this.changeBookButton = changeBookButton;
    this.changeBookWarning = changeBookWarning;
    this.changeContentTitle = changeContentTitle;
    this.clubInviteCurrentBookImageParent = clubInviteCurrentBookImageParent;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClubBookSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClubBookSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params here; the inflater never attaches because
    // false is passed, and the addView below handles attachment.
    View root = inflater.inflate(R.layout.dialog_club_book_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClubBookSelectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and stop at the first miss. Example: with change_book_warning
    // absent, five lookups pass, id becomes R.id.change_book_warning, and change_content_title and
    // the image parent are not looked up.
    missingId: {
      id = R.id.book_change_info;
      LinearLayout bookChangeInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookChangeInfo == null) {
        break missingId;
      }

      id = R.id.book_image;
      ImageView bookImage = ViewBindings.findChildViewById(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.change_book_button;
      MaterialButton changeBookButton = ViewBindings.findChildViewById(rootView, id);
      if (changeBookButton == null) {
        break missingId;
      }

      id = R.id.change_book_warning;
      TextView changeBookWarning = ViewBindings.findChildViewById(rootView, id);
      if (changeBookWarning == null) {
        break missingId;
      }

      id = R.id.change_content_title;
      TextView changeContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeContentTitle == null) {
        break missingId;
      }

      // This lookup searches under the root by id, so it must find a child card, not the root card
      // itself.
      id = R.id.club_invite_current_book_image_parent;
      MaterialCardView clubInviteCurrentBookImageParent = ViewBindings.findChildViewById(rootView, id);
      if (clubInviteCurrentBookImageParent == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a MaterialCardView; it
      // runs only after all eight children were found.
      return new DialogClubBookSelectionBinding((MaterialCardView) rootView, bookChangeInfo,
          bookImage, bookTitle, cancelButton, changeBookButton, changeBookWarning,
          changeContentTitle, clubInviteCurrentBookImageParent);
    }
    // Runs only after a break; id then holds the resource id that was not found, and
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
