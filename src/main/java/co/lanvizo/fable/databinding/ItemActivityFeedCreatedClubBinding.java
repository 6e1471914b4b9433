/*
 * Binds the views of the item_activity_feed_created_club layout to final typed fields. inflate
 * parses the layout, optionally appends it to a parent, and always finishes in bind. bind resolves
 * thirteen child ids one by one and constructs the binding only when every lookup returns a view;
 * otherwise it throws with the resource name of the first absent id. The fields stay fixed for the
 * life of the instance.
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

public final class ItemActivityFeedCreatedClubBinding implements ViewBinding {
  /**
   * Top view of the row, returned by getRoot and cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public view fields are final and assigned only by the private constructor, so on any instance
   * bind returned they are all non-null.
   */
  @NonNull
  public final ImageView clubBadge;

  @NonNull
  public final ImageView clubBookImage;

  /**
   * Typed as FrameLayout, so club_image_container must be a FrameLayout or subclass; another type
   * makes bind fail with a ClassCastException.
   */
  @NonNull
  public final FrameLayout clubImageContainer;

  /**
   * A nested ConstraintLayout found below the root, distinct from rootView even though both share
   * the type.
   */
  @NonNull
  public final ConstraintLayout clubLayout;

  @NonNull
  public final TextView clubModeratedBy;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView itemFollow;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final ImageView unreadIcon;

  /**
   * Kept private so bind is the only way in; the constructor only copies references and performs
   * no checks of its own.
   */
  private ItemActivityFeedCreatedClubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clubBadge, @NonNull ImageView clubBookImage,
      @NonNull FrameLayout clubImageContainer, @NonNull ConstraintLayout clubLayout,
      @NonNull TextView clubModeratedBy, @NonNull TextView clubName, @NonNull TextView displayName,
      @NonNull TextView itemFollow, @NonNull ImageView moreOptions,
      @NonNull ImageView profilePicture, @NonNull TextView subtitle, @NonNull TextView timeElapsed,
      @NonNull ImageView unreadIcon) {
    this.rootView = rootView;
    this.clubBadge = clubBadge;
    this.clubBookImage = clubBookImage;
    this.clubImageContainer = clubImageContainer;
    this.clubLayout = clubLayout;
    this.clubModeratedBy = clubModeratedBy;
    this.clubName = clubName;
    this.displayName = displayName;
    this.itemFollow = itemFollow;
    this.moreOptions = moreOptions;
    this.profilePicture = profilePicture;
    this.subtitle = subtitle;
    this.timeElapsed = timeElapsed;
    this.unreadIcon = unreadIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attach; the view then lacks container layout params
   * until a caller adds it somewhere.
   */
  @NonNull
  public static ItemActivityFeedCreatedClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; parent still provides layout params, and only a
   * true attachToParent, which then requires a non-null parent, calls addView to append the row
   * last.
   */
  @NonNull
  public static ItemActivityFeedCreatedClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_feed_created_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order through all thirteen ids; if display_name and subtitle are both
   * absent, the exception names display_name, the seventh check, because the block is left right
   * there.
   */
  @NonNull
  public static ItemActivityFeedCreatedClubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.club_badge;
      ImageView clubBadge = ViewBindings.findChildViewById(rootView, id);
      if (clubBadge == null) {
        break missingId;
      }

      id = R.id.club_book_image;
      ImageView clubBookImage = ViewBindings.findChildViewById(rootView, id);
      if (clubBookImage == null) {
        break missingId;
      }

      id = R.id.club_image_container;
      FrameLayout clubImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (clubImageContainer == null) {
        break missingId;
      }

      id = R.id.club_layout;
      ConstraintLayout clubLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubLayout == null) {
        break missingId;
      }

      id = R.id.club_moderated_by;
      TextView clubModeratedBy = ViewBindings.findChildViewById(rootView, id);
      if (clubModeratedBy == null) {
        break missingId;
      }

      id = R.id.club_name;
      TextView clubName = ViewBindings.findChildViewById(rootView, id);
      if (clubName == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.item_follow;
      TextView itemFollow = ViewBindings.findChildViewById(rootView, id);
      if (itemFollow == null) {
        break missingId;
      }

      id = R.id.more_options;
      ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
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

      // Reached only when every lookup succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ItemActivityFeedCreatedClubBinding((ConstraintLayout) rootView, clubBadge,
          clubBookImage, clubImageContainer, clubLayout, clubModeratedBy, clubName, displayName,
          itemFollow, moreOptions, profilePicture, subtitle, timeElapsed, unreadIcon);
    }
    // id keeps the value set just before the break, so the name reported is always the first
    // missing id, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
