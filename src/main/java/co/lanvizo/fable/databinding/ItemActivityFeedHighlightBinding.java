/*
 * Wraps one inflated feed row for a highlight, finding its sixteen child views once and holding
 * them in final fields for direct access. Both inflate overloads inflate the row layout and hand
 * the root to bind, and bind can also be called on a view inflated elsewhere. bind checks each
 * child in a fixed order and, on the first one missing, throws a NullPointerException carrying
 * that view's resource name, so a binding is never built with a null field.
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

public final class ItemActivityFeedHighlightBinding implements ViewBinding {
  /**
   * Private root reached through getRoot; bind casts its argument to ConstraintLayout only after
   * every child has been found, so a root of another type fails at that late point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clubBadge;

  @NonNull
  public final ShapeableImageView clubBookImage;

  @NonNull
  public final ConstraintLayout clubBookImageLayout;

  @NonNull
  public final TextView clubName;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView highlightBookTitle;

  @NonNull
  public final ConstraintLayout highlightLayout;

  @NonNull
  public final TextView highlightText;

  /**
   * A TextView in this layout, found by the item_follow id between highlight_text and join_button
   * in the lookup order.
   */
  @NonNull
  public final TextView itemFollow;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final ImageView moderatorBadge;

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
   * Only bind calls this, after checking every argument for null, so the fields can be trusted to
   * hold views.
   */
  private ItemActivityFeedHighlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clubBadge, @NonNull ShapeableImageView clubBookImage,
      @NonNull ConstraintLayout clubBookImageLayout, @NonNull TextView clubName,
      @NonNull TextView displayName, @NonNull TextView highlightBookTitle,
      @NonNull ConstraintLayout highlightLayout, @NonNull TextView highlightText,
      @NonNull TextView itemFollow, @NonNull TextView joinButton, @NonNull ImageView moderatorBadge,
      @NonNull ImageView moreOptions, @NonNull ImageView profilePicture, @NonNull TextView subtitle,
      @NonNull TextView timeElapsed, @NonNull ImageView unreadIcon) {
    this.rootView = rootView;
    this.clubBadge = clubBadge;
    this.clubBookImage = clubBookImage;
    this.clubBookImageLayout = clubBookImageLayout;
    this.clubName = clubName;
    this.displayName = displayName;
    this.highlightBookTitle = highlightBookTitle;
    this.highlightLayout = highlightLayout;
    this.highlightText = highlightText;
    this.itemFollow = itemFollow;
    this.joinButton = joinButton;
    this.moderatorBadge = moderatorBadge;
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

  @NonNull
  public static ItemActivityFeedHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes stay unapplied until a container adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityFeedHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent, even when
    // attaching is requested.
    View root = inflater.inflate(R.layout.item_activity_feed_highlight, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the view already has layout
      // params built for that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches beneath rootView; because the first failure ends the block, later ids are
   * never looked up once one is missing.
   */
  @NonNull
  public static ItemActivityFeedHighlightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being looked up, so after a break it names the failed view; with
    // display_name and subtitle both absent, display_name is reported because it is checked first.
    missingId: {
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

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.highlight_book_title;
      TextView highlightBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (highlightBookTitle == null) {
        break missingId;
      }

      id = R.id.highlight_layout;
      ConstraintLayout highlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (highlightLayout == null) {
        break missingId;
      }

      id = R.id.highlight_text;
      TextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = R.id.item_follow;
      TextView itemFollow = ViewBindings.findChildViewById(rootView, id);
      if (itemFollow == null) {
        break missingId;
      }

      id = R.id.join_button;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.moderator_badge;
      ImageView moderatorBadge = ViewBindings.findChildViewById(rootView, id);
      if (moderatorBadge == null) {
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

      // Reached only when all sixteen lookups returned non-null views.
      return new ItemActivityFeedHighlightBinding((ConstraintLayout) rootView, clubBadge,
          clubBookImage, clubBookImageLayout, clubName, displayName, highlightBookTitle,
          highlightLayout, highlightText, itemFollow, joinButton, moderatorBadge, moreOptions,
          profilePicture, subtitle, timeElapsed, unreadIcon);
    }
    // Uses the resource name rather than the integer so the message points at the id in the layout
    // file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
