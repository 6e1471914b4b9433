/*
 * Binds the views of the item_activity_feed_announcement layout to typed fields. The inflate
 * overloads parse the layout and pass the root to bind. bind confirms that all seven child ids are
 * present and builds the instance through the private constructor; if any id is missing, it throws
 * and names the first one.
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

public final class ItemActivityFeedAnnouncementBinding implements ViewBinding {
  /**
   * Root of the row; callers reach it only through getRoot, and bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButtonBottom;

  @NonNull
  public final TextView actionButtonTop;

  /**
   * Declared as ShapeableImageView, so announcement_image must be that type or a subclass;
   * anything else fails the cast in bind.
   */
  @NonNull
  public final ShapeableImageView announcementImage;

  @NonNull
  public final ImageView announcementProfileOverlay;

  @NonNull
  public final TextView announcementTitleBottom;

  @NonNull
  public final TextView announcementTitleTop;

  @NonNull
  public final ImageView profilePicture;

  /**
   * Only bind can call this, so every argument has already passed a null check and the fields
   * never change afterwards.
   */
  private ItemActivityFeedAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButtonBottom, @NonNull TextView actionButtonTop,
      @NonNull ShapeableImageView announcementImage, @NonNull ImageView announcementProfileOverlay,
      @NonNull TextView announcementTitleBottom, @NonNull TextView announcementTitleTop,
      @NonNull ImageView profilePicture) {
    this.rootView = rootView;
    this.actionButtonBottom = actionButtonBottom;
    this.actionButtonTop = actionButtonTop;
    this.announcementImage = announcementImage;
    this.announcementProfileOverlay = announcementProfileOverlay;
    this.announcementTitleBottom = announcementTitleBottom;
    this.announcementTitleTop = announcementTitleTop;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemActivityFeedAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false always goes to the inflater, and attachment is done by addView afterwards; a true
   * attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static ItemActivityFeedAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_feed_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in declaration order; if action_button_top and profile_picture are both
   * missing, the error names action_button_top, the second check, and profile_picture is never
   * looked up.
   */
  @NonNull
  public static ItemActivityFeedAnnouncementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_button_bottom;
      TextView actionButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonBottom == null) {
        break missingId;
      }

      id = R.id.action_button_top;
      TextView actionButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonTop == null) {
        break missingId;
      }

      id = R.id.announcement_image;
      ShapeableImageView announcementImage = ViewBindings.findChildViewById(rootView, id);
      if (announcementImage == null) {
        break missingId;
      }

      id = R.id.announcement_profile_overlay;
      ImageView announcementProfileOverlay = ViewBindings.findChildViewById(rootView, id);
      if (announcementProfileOverlay == null) {
        break missingId;
      }

      id = R.id.announcement_title_bottom;
      TextView announcementTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (announcementTitleBottom == null) {
        break missingId;
      }

      id = R.id.announcement_title_top;
      TextView announcementTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (announcementTitleTop == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; it runs only after
      // every child was found.
      return new ItemActivityFeedAnnouncementBinding((ConstraintLayout) rootView, actionButtonBottom,
          actionButtonTop, announcementImage, announcementProfileOverlay, announcementTitleBottom,
          announcementTitleTop, profilePicture);
    }
    // Turns the id left in place by the break into its package:id/name resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
