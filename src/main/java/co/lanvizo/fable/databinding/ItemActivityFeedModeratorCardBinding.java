/*
 * Wraps one inflated moderator card from the activity feed, whose root is a MaterialCardView, and
 * holds its seven child views in final fields. The inflate overloads inflate the card layout and
 * pass its root to bind, which can also be called on a view inflated elsewhere. bind finds each
 * child in a fixed order and throws a NullPointerException naming the first missing id, so a
 * binding always holds all seven views.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemActivityFeedModeratorCardBinding implements ViewBinding {
  /**
   * Unlike the other feed rows, the root here is a MaterialCardView, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView backgroundFade;

  @NonNull
  public final ImageView booksBackground;

  /**
   * Typed as MaterialButton, so the lookup succeeds only if follow_button is that view or a
   * subclass of it.
   */
  @NonNull
  public final MaterialButton followButton;

  @NonNull
  public final TextView followerCount;

  @NonNull
  public final TextView profileBio;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView profilePicture;

  /**
   * Private, so instances come only from bind once every child has been found.
   */
  private ItemActivityFeedModeratorCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView backgroundFade, @NonNull ImageView booksBackground,
      @NonNull MaterialButton followButton, @NonNull TextView followerCount,
      @NonNull TextView profileBio, @NonNull TextView profileName,
      @NonNull ImageView profilePicture) {
    this.rootView = rootView;
    this.backgroundFade = backgroundFade;
    this.booksBackground = booksBackground;
    this.followButton = followButton;
    this.followerCount = followerCount;
    this.profileBio = profileBio;
    this.profileName = profileName;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityFeedModeratorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityFeedModeratorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the card itself rather than parent, keeping root
    // the view bind expects.
    View root = inflater.inflate(R.layout.item_activity_feed_moderator_card, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the card already has layout params built by that
      // parent, so it keeps the sizes from its XML.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityFeedModeratorCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so with follower_count and profile_picture both absent,
    // follower_count is the one reported.
    missingId: {
      id = R.id.background_fade;
      ImageView backgroundFade = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFade == null) {
        break missingId;
      }

      id = R.id.books_background;
      ImageView booksBackground = ViewBindings.findChildViewById(rootView, id);
      if (booksBackground == null) {
        break missingId;
      }

      id = R.id.follow_button;
      MaterialButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.follower_count;
      TextView followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.profile_bio;
      TextView profileBio = ViewBindings.findChildViewById(rootView, id);
      if (profileBio == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a MaterialCardView.
      return new ItemActivityFeedModeratorCardBinding((MaterialCardView) rootView, backgroundFade,
          booksBackground, followButton, followerCount, profileBio, profileName, profilePicture);
    }
    // Reports the resource name of the failed id instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
