/*
 * Binds the item_notification_center_unknown layout, a ConstraintLayout root with a profile
 * picture, user name, description, elapsed time and unread marker, to typed fields. It has the
 * same views as the following-card binding minus the button. Both inflate overloads end in bind,
 * which resolves five children by id, takes the root as notificationLayout, and throws a
 * NullPointerException naming the first missing id.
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

/**
 * Each reference is final and assigned once; rebinding a different view tree requires a new call
 * to bind.
 */
public final class ItemNotificationCenterUnknownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Same object as getRoot returns; bind casts the root rather than finding a child with this id.
   */
  @NonNull
  public final ConstraintLayout notificationLayout;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final ImageView unreadIcon;

  @NonNull
  public final TextView userName;

  private ItemNotificationCenterUnknownBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ConstraintLayout notificationLayout,
      @NonNull ImageView profilePicture, @NonNull TextView timeElapsed,
      @NonNull ImageView unreadIcon, @NonNull TextView userName) {
    this.rootView = rootView;
    this.description = description;
    this.notificationLayout = notificationLayout;
    this.profilePicture = profilePicture;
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
  public static ItemNotificationCenterUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout params unresolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationCenterUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attachToParent adds the root afterwards and throws at addView if
    // parent is null.
    View root = inflater.inflate(R.layout.item_notification_center_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationCenterUnknownBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Unchecked cast made only after description is found, so a root of another type fails here
      // with ClassCastException.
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

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, so every field of the returned binding is
      // non-null.
      return new ItemNotificationCenterUnknownBinding((ConstraintLayout) rootView, description,
          notificationLayout, profilePicture, timeElapsed, unreadIcon, userName);
    }
    // Example: if description, profile_picture and time_elapsed are found but unread_icon is not,
    // id holds unread_icon's value and the message ends with its full resource name; user_name is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
