/*
 * Gives typed access to the views of item_notification_center_book_purchased: a ConstraintLayout
 * root holding a profile picture, title, description, elapsed time and unread marker, plus a card
 * with a book's cover, color mat, title and authors. Both inflate overloads build the tree and
 * pass it to bind. bind resolves the ten children by id in alphabetical order, takes the root
 * itself as notificationLayout, and returns a binding only when every lookup succeeds; the first
 * absent id ends binding with a NullPointerException.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds no state beyond these final view references, so callers read and write the views directly
 * through the public fields.
 */
public final class ItemNotificationCenterBookPurchasedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookAuthors;

  @NonNull
  public final MaterialCardView bookCard;

  @NonNull
  public final FrameLayout bookColorMat;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView description;

  /**
   * Same object as getRoot returns, because bind casts the root instead of looking it up; no child
   * with a notification_layout id is required.
   */
  @NonNull
  public final ConstraintLayout notificationLayout;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView timeElapsed;

  /**
   * Separate from bookTitle: title and book_title are distinct ids, so the layout must contain
   * both views.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView unreadIcon;

  private ItemNotificationCenterBookPurchasedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookAuthors, @NonNull MaterialCardView bookCard,
      @NonNull FrameLayout bookColorMat, @NonNull ImageView bookCover, @NonNull TextView bookTitle,
      @NonNull TextView description, @NonNull ConstraintLayout notificationLayout,
      @NonNull ImageView profilePicture, @NonNull TextView timeElapsed, @NonNull TextView title,
      @NonNull ImageView unreadIcon) {
    this.rootView = rootView;
    this.bookAuthors = bookAuthors;
    this.bookCard = bookCard;
    this.bookColorMat = bookColorMat;
    this.bookCover = bookCover;
    this.bookTitle = bookTitle;
    this.description = description;
    this.notificationLayout = notificationLayout;
    this.profilePicture = profilePicture;
    this.timeElapsed = timeElapsed;
    this.title = title;
    this.unreadIcon = unreadIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationCenterBookPurchasedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationCenterBookPurchasedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent, if any, only supplies layout params; a true
    // attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_notification_center_book_purchased, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationCenterBookPurchasedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.book_authors;
      TextView bookAuthors = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthors == null) {
        break missingId;
      }

      id = R.id.book_card;
      // The found view is cast to MaterialCardView on assignment, so a view with this id of
      // another type throws ClassCastException instead of reaching the missing-id error.
      MaterialCardView bookCard = ViewBindings.findChildViewById(rootView, id);
      if (bookCard == null) {
        break missingId;
      }

      id = R.id.book_color_mat;
      FrameLayout bookColorMat = ViewBindings.findChildViewById(rootView, id);
      if (bookColorMat == null) {
        break missingId;
      }

      id = R.id.book_cover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Unchecked cast made after six successful lookups: a root of another type fails here with
      // ClassCastException, not with the missing-id message.
      ConstraintLayout notificationLayout = (ConstraintLayout) rootView;

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.time_elapsed;
      TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsed == null) {
        break missingId;
      }

      // Looked up by the plain title id, distinct from book_title above; both must resolve for
      // binding to succeed.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unread_icon;
      ImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (unreadIcon == null) {
        break missingId;
      }

      return new ItemNotificationCenterBookPurchasedBinding((ConstraintLayout) rootView, bookAuthors,
          bookCard, bookColorMat, bookCover, bookTitle, description, notificationLayout,
          profilePicture, timeElapsed, title, unreadIcon);
    }
    // Example: with book_cover absent but book_authors, book_card and book_color_mat present, id
    // holds book_cover's value at the break, so the message ends with book_cover's full resource
    // name; ids later in the chain are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
