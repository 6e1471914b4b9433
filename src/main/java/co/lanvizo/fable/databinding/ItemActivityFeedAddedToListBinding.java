/*
 * Binds the views of the item_activity_feed_added_to_list layout to typed, non-null fields so
 * callers can skip repeated findViewById calls. Both inflate overloads parse the layout and hand
 * the root to bind. bind resolves every child id, then passes the results to the private
 * constructor, or throws if any id is absent. After that the instance holds fixed references that
 * do not change, and getRoot returns the row's top view for a caller to place or reuse.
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

import com.google.android.material.card.MaterialCardView;

public final class ItemActivityFeedAddedToListBinding implements ViewBinding {
  /**
   * Root of the row, kept private and exposed only through getRoot; bind casts it to
   * ConstraintLayout once all child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the private constructor; only bind calls that
   * constructor, so none of them is null on a returned instance.
   */
  @NonNull
  public final TextView addToListItemDisplayName;

  @NonNull
  public final ImageView addToListItemProfilePicture;

  @NonNull
  public final TextView addToListItemSubtitle;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final ImageView bookCoverImage;

  @NonNull
  public final ConstraintLayout bookDetailLayout;

  @NonNull
  public final ConstraintLayout bookLayout;

  @NonNull
  public final TextView bookTitle;

  /**
   * The field type fixes what the layout must hold under list_cover_image_layout: a view of an
   * unrelated type fails the implicit cast in bind with a ClassCastException.
   */
  @NonNull
  public final MaterialCardView listCoverImageLayout;

  @NonNull
  public final ImageView listImage;

  @NonNull
  public final TextView listName;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final ImageView unreadIcon;

  /**
   * Private so that instances come only from bind; it stores the references without checking them
   * and relies on bind's null tests.
   */
  private ItemActivityFeedAddedToListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addToListItemDisplayName, @NonNull ImageView addToListItemProfilePicture,
      @NonNull TextView addToListItemSubtitle, @NonNull TextView bookAuthor,
      @NonNull ImageView bookCoverImage, @NonNull ConstraintLayout bookDetailLayout,
      @NonNull ConstraintLayout bookLayout, @NonNull TextView bookTitle,
      @NonNull MaterialCardView listCoverImageLayout, @NonNull ImageView listImage,
      @NonNull TextView listName, @NonNull ImageView moreOptions, @NonNull TextView timeElapsed,
      @NonNull ImageView unreadIcon) {
    this.rootView = rootView;
    this.addToListItemDisplayName = addToListItemDisplayName;
    this.addToListItemProfilePicture = addToListItemProfilePicture;
    this.addToListItemSubtitle = addToListItemSubtitle;
    this.bookAuthor = bookAuthor;
    this.bookCoverImage = bookCoverImage;
    this.bookDetailLayout = bookDetailLayout;
    this.bookLayout = bookLayout;
    this.bookTitle = bookTitle;
    this.listCoverImageLayout = listCoverImageLayout;
    this.listImage = listImage;
    this.listName = listName;
    this.moreOptions = moreOptions;
    this.timeElapsed = timeElapsed;
    this.unreadIcon = unreadIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no container supplies layout params; suited to
   * callers that add the view themselves.
   */
  @NonNull
  public static ItemActivityFeedAddedToListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout params; when
   * attachToParent is true parent must be non-null, and the row is appended as its last child
   * before bind runs.
   */
  @NonNull
  public static ItemActivityFeedAddedToListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_feed_added_to_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fourteen child ids in a fixed order and stops at the first lookup that yields null;
   * if book_author and unread_icon are both absent, the message names book_author because it is
   * checked fourth.
   */
  @NonNull
  public static ItemActivityFeedAddedToListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_to_list_item_display_name;
      TextView addToListItemDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (addToListItemDisplayName == null) {
        break missingId;
      }

      id = R.id.add_to_list_item_profile_picture;
      ImageView addToListItemProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (addToListItemProfilePicture == null) {
        break missingId;
      }

      id = R.id.add_to_list_item_subtitle;
      TextView addToListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addToListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_cover_image;
      ImageView bookCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverImage == null) {
        break missingId;
      }

      id = R.id.book_detail_layout;
      ConstraintLayout bookDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailLayout == null) {
        break missingId;
      }

      id = R.id.book_layout;
      ConstraintLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.list_cover_image_layout;
      MaterialCardView listCoverImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (listCoverImageLayout == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.list_name;
      TextView listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      id = R.id.more_options;
      ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.time_elapsed;
      TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsed == null) {
        break missingId;
      }

      id = R.id.unread_icon;
      ImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (unreadIcon == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root itself must be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here instead of the
      // missing-view error.
      return new ItemActivityFeedAddedToListBinding((ConstraintLayout) rootView,
          addToListItemDisplayName, addToListItemProfilePicture, addToListItemSubtitle, bookAuthor,
          bookCoverImage, bookDetailLayout, bookLayout, bookTitle, listCoverImageLayout, listImage,
          listName, moreOptions, timeElapsed, unreadIcon);
    }
    // id still holds the id assigned just before the break, so getResourceName turns that first
    // missing id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
