/*
 * Wraps one inflated feed row for a created note, finding each of its twenty-three child views
 * once and keeping them in final fields so callers reach them without more lookups. Callers either
 * inflate the row layout through one of the two inflate methods, which both end in bind, or pass
 * an already inflated view straight to bind. bind looks the children up in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so an instance exists only
 * when every view is present. The included premium badge is exposed as its own nested binding
 * rather than as a bare view.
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
import co.lanvizo.ui.databinding.BadgePremiumBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemActivityFeedCreatedNoteBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reached only through getRoot; bind casts
   * whatever view it is given to ConstraintLayout, so a root of another type fails with
   * ClassCastException, but only after every child lookup has succeeded.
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
  public final TextView comment;

  @NonNull
  public final ShapeableImageView commentImage;

  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final ImageView commentModeratorBadge;

  @NonNull
  public final ImageView commentPremiumOverlay;

  @NonNull
  public final ImageView commentProfilePicture;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView highlightBookTitle;

  @NonNull
  public final ConstraintLayout highlightLayout;

  @NonNull
  public final TextView highlightText;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final ImageView moderatorBadge;

  @NonNull
  public final ImageView moreOptions;

  /**
   * Holds the nested binding built from the premium_badge view, not the view itself, so the
   * badge's own children are reached through this object.
   */
  @NonNull
  public final BadgePremiumBinding premiumBadge;

  @NonNull
  public final ImageView profilePicture;

  /**
   * Typed as a plain View, so only base View methods are available here without a cast.
   */
  @NonNull
  public final View quoteBlock;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final ImageView unreadIcon;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null; the body just stores each one.
   */
  private ItemActivityFeedCreatedNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clubBadge, @NonNull ShapeableImageView clubBookImage,
      @NonNull ConstraintLayout clubBookImageLayout, @NonNull TextView clubName,
      @NonNull TextView comment, @NonNull ShapeableImageView commentImage,
      @NonNull ConstraintLayout commentLayout, @NonNull ImageView commentModeratorBadge,
      @NonNull ImageView commentPremiumOverlay, @NonNull ImageView commentProfilePicture,
      @NonNull TextView displayName, @NonNull TextView highlightBookTitle,
      @NonNull ConstraintLayout highlightLayout, @NonNull TextView highlightText,
      @NonNull TextView joinButton, @NonNull ImageView moderatorBadge, @NonNull ImageView moreOptions,
      @NonNull BadgePremiumBinding premiumBadge, @NonNull ImageView profilePicture,
      @NonNull View quoteBlock, @NonNull TextView subtitle, @NonNull TextView timeElapsed,
      @NonNull ImageView unreadIcon) {
    this.rootView = rootView;
    this.clubBadge = clubBadge;
    this.clubBookImage = clubBookImage;
    this.clubBookImageLayout = clubBookImageLayout;
    this.clubName = clubName;
    this.comment = comment;
    this.commentImage = commentImage;
    this.commentLayout = commentLayout;
    this.commentModeratorBadge = commentModeratorBadge;
    this.commentPremiumOverlay = commentPremiumOverlay;
    this.commentProfilePicture = commentProfilePicture;
    this.displayName = displayName;
    this.highlightBookTitle = highlightBookTitle;
    this.highlightLayout = highlightLayout;
    this.highlightText = highlightText;
    this.joinButton = joinButton;
    this.moderatorBadge = moderatorBadge;
    this.moreOptions = moreOptions;
    this.premiumBadge = premiumBadge;
    this.profilePicture = profilePicture;
    this.quoteBlock = quoteBlock;
    this.subtitle = subtitle;
    this.timeElapsed = timeElapsed;
    this.unreadIcon = unreadIcon;
  }

  /**
   * Returns the exact view that bind received, narrowed to ConstraintLayout, which is the view to
   * add to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_width, layout_height and other layout attributes are
   * not turned into layout params until some container adds the view later.
   */
  @NonNull
  public static ItemActivityFeedCreatedNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build layout params of the parent's type for the root;
   * when attachToParent is true, parent must also be non-null, because the view is added to it
   * directly.
   */
  @NonNull
  public static ItemActivityFeedCreatedNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; attaching is done by hand below, which keeps root as the view bind must receive.
    View root = inflater.inflate(R.layout.item_activity_feed_created_note, parent, false);
    if (attachToParent) {
      // The view already carries params derived from parent, so it keeps the sizes given in its
      // XML when added here.
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown with the row
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated instance of this layout; each lookup searches beneath rootView,
   * and a returned binding never holds a null field.
   */
  @NonNull
  public static ItemActivityFeedCreatedNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored in id before its lookup, so on a break id still holds the one that failed;
    // the checks run in field order, so if club_name and unread_icon were both absent, only
    // club_name would be reported.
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

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_image;
      ShapeableImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      ConstraintLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_moderator_badge;
      ImageView commentModeratorBadge = ViewBindings.findChildViewById(rootView, id);
      if (commentModeratorBadge == null) {
        break missingId;
      }

      id = R.id.comment_premium_overlay;
      ImageView commentPremiumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (commentPremiumOverlay == null) {
        break missingId;
      }

      id = R.id.comment_profile_picture;
      ImageView commentProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (commentProfilePicture == null) {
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

      id = R.id.premium_badge;
      View premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }
      // premium_badge is found as a plain View because it stands for an included layout; once the
      // lookup succeeds it is passed to BadgePremiumBinding.bind, and only that wrapper reaches
      // the constructor.
      BadgePremiumBinding binding_premiumBadge = BadgePremiumBinding.bind(premiumBadge);

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.quote_block;
      View quoteBlock = ViewBindings.findChildViewById(rootView, id);
      if (quoteBlock == null) {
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

      // Reached only when all twenty-three lookups have succeeded; the cast assumes the layout's
      // root is a ConstraintLayout.
      return new ItemActivityFeedCreatedNoteBinding((ConstraintLayout) rootView, clubBadge,
          clubBookImage, clubBookImageLayout, clubName, comment, commentImage, commentLayout,
          commentModeratorBadge, commentPremiumOverlay, commentProfilePicture, displayName,
          highlightBookTitle, highlightLayout, highlightText, joinButton, moderatorBadge,
          moreOptions, binding_premiumBadge, profilePicture, quoteBlock, subtitle, timeElapsed,
          unreadIcon);
    }
    // Turns the numeric id into its resource name, so the message shows the id as written in the
    // layout instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
