/*
 * Binds the item_notification_center_following_card layout, a ConstraintLayout root with a profile
 * picture, user name, description, elapsed time, unread marker and a button, to typed fields. Both
 * inflate overloads create the tree and pass it to bind. bind resolves six children by id and
 * takes the root as notificationLayout. The first id that cannot be found stops binding with a
 * NullPointerException naming it.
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

import com.google.android.material.button.MaterialButton;

/**
 * Fields are final and public, so callers set text, images and click handling on them directly;
 * the binding keeps no other state.
 */
public final class ItemNotificationCenterFollowingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Same object as getRoot returns, because bind assigns it from the root rather than looking it
   * up by id.
   */
  @NonNull
  public final ConstraintLayout notificationLayout;

  @NonNull
  public final ImageView profilePicture;

  /**
   * Must be a MaterialButton in the layout; a view of another class with social_button id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton socialButton;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final ImageView unreadIcon;

  @NonNull
  public final TextView userName;

  private ItemNotificationCenterFollowingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ConstraintLayout notificationLayout,
      @NonNull ImageView profilePicture, @NonNull MaterialButton socialButton,
      @NonNull TextView timeElapsed, @NonNull ImageView unreadIcon, @NonNull TextView userName) {
    this.rootView = rootView;
    this.description = description;
    this.notificationLayout = notificationLayout;
    this.profilePicture = profilePicture;
    this.socialButton = socialButton;
    this.timeElapsed = timeElapsed;
    this.unreadIcon = unreadIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationCenterFollowingCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationCenterFollowingCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand means the parent only supplies layout params; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_notification_center_following_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationCenterFollowingCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Unchecked cast made after the description lookup succeeds: a root of another type throws
      // ClassCastException here, not the missing-id error.
      ConstraintLayout notificationLayout = (ConstraintLayout) rootView;

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.social_button;
      MaterialButton socialButton = ViewBindings.findChildViewById(rootView, id);
      if (socialButton == null) {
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

      // user_name is looked up last, so it is reported only when all five earlier lookups
      // succeeded.
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as notificationLayout, so both getRoot and the
      // field return the same view.
      return new ItemNotificationCenterFollowingCardBinding((ConstraintLayout) rootView, description,
          notificationLayout, profilePicture, socialButton, timeElapsed, unreadIcon, userName);
    }
    // Example: if profile_picture is found but social_button is not, id holds social_button's
    // value and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
