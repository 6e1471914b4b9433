/*
 * Binds the item_notification_center_created_post layout to typed fields: a ConstraintLayout root
 * with a profile picture, display name, moderator badge, content text, comment image, elapsed time
 * and unread marker, plus nested containers for a club's name, badge and book image. Both inflate
 * overloads build the tree and hand it to bind. bind looks up thirteen children by id in
 * alphabetical order and uses the root itself as notificationLayout. It returns a binding only if
 * every lookup succeeds, otherwise it throws a NullPointerException naming the first missing id.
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

import com.google.android.material.imageview.ShapeableImageView;

/**
 * All fifteen view references, including the private root, are final and set once in the
 * constructor; bind is the only path that calls the constructor.
 */
public final class ItemNotificationCenterCreatedPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This, clubBookImageLayout and imageLayout are nested containers found by id under the root,
   * unlike notificationLayout, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout bookClubLayout;

  @NonNull
  public final ImageView clubBadge;

  /**
   * Typed as ShapeableImageView rather than ImageView, so the view with club_book_image id in the
   * layout must be of that class or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView clubBookImage;

  @NonNull
  public final ConstraintLayout clubBookImageLayout;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final ShapeableImageView commentImage;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ConstraintLayout imageLayout;

  @NonNull
  public final ImageView moderatorBadge;

  /**
   * Same object as getRoot returns; bind assigns it from the root without any id lookup.
   */
  @NonNull
  public final ConstraintLayout notificationLayout;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final ImageView unreadIcon;

  private ItemNotificationCenterCreatedPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookClubLayout, @NonNull ImageView clubBadge,
      @NonNull ShapeableImageView clubBookImage, @NonNull ConstraintLayout clubBookImageLayout,
      @NonNull TextView clubName, @NonNull ShapeableImageView commentImage,
      @NonNull TextView content, @NonNull TextView displayName,
      @NonNull ConstraintLayout imageLayout, @NonNull ImageView moderatorBadge,
      @NonNull ConstraintLayout notificationLayout, @NonNull ImageView profilePicture,
      @NonNull TextView timeElapsed, @NonNull ImageView unreadIcon) {
    this.rootView = rootView;
    this.bookClubLayout = bookClubLayout;
    this.clubBadge = clubBadge;
    this.clubBookImage = clubBookImage;
    this.clubBookImageLayout = clubBookImageLayout;
    this.clubName = clubName;
    this.commentImage = commentImage;
    this.content = content;
    this.displayName = displayName;
    this.imageLayout = imageLayout;
    this.moderatorBadge = moderatorBadge;
    this.notificationLayout = notificationLayout;
    this.profilePicture = profilePicture;
    this.timeElapsed = timeElapsed;
    this.unreadIcon = unreadIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationCenterCreatedPostBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationCenterCreatedPostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a given parent only supplies layout params, and
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_notification_center_created_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationCenterCreatedPostBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so when several children are missing the
      // message always names the one earliest in that order.
      id = R.id.book_club_layout;
      ConstraintLayout bookClubLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookClubLayout == null) {
        break missingId;
      }

      id = R.id.club_badge;
      ImageView clubBadge = ViewBindings.findChildViewById(rootView, id);
      if (clubBadge == null) {
        break missingId;
      }

      id = R.id.club_book_image;
      ShapeableImageView clubBookImage = ViewBindings.findChildViewById(rootView, id);
      if (clubBookImage == null) {
        break missingId;
      }

      id = R.id.club_book_image_layout;
      ConstraintLayout clubBookImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubBookImageLayout == null) {
        break missingId;
      }

      id = R.id.club_name;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.comment_image;
      // Like clubBookImage, the found view is cast to ShapeableImageView on assignment, so a plain
      // ImageView with this id throws ClassCastException instead of reaching the missing-id error.
      ShapeableImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.image_layout;
      ConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.moderator_badge;
      ImageView moderatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (moderatorBadge == null) {
        break missingId;
      }

      // Unchecked cast made after ten lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-id message.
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

      id = R.id.unread_icon;
      ImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (unreadIcon == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view, so no field of the new binding is
      // null.
      return new ItemNotificationCenterCreatedPostBinding((ConstraintLayout) rootView, bookClubLayout,
          clubBadge, clubBookImage, clubBookImageLayout, clubName, commentImage, content,
          displayName, imageLayout, moderatorBadge, notificationLayout, profilePicture, timeElapsed,
          unreadIcon);
    }
    // Example: if everything through content is found but display_name is absent, id holds
    // display_name's value, and the message ends with its full resource name; image_layout and the
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
