/*
 * Binds the views of the item_activity_feed_created_list layout to typed final fields. inflate
 * builds the view tree and forwards its root to bind. bind finds eleven child ids in order and
 * then calls the private constructor. A missing id ends binding with an exception naming that id,
 * so a returned binding always has all of its views.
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

public final class ItemActivityFeedCreatedListBinding implements ViewBinding {
  /**
   * Root view of the row, held privately and returned by getRoot; bind casts it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set only by the private constructor, which bind alone
   * calls after null-checking each view.
   */
  @NonNull
  public final TextView listBookCount;

  @NonNull
  public final ImageView listImage;

  /**
   * A nested ConstraintLayout looked up by list_layout beneath the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final TextView listName;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final TextView newListItemDisplayName;

  @NonNull
  public final TextView newListItemFollow;

  @NonNull
  public final ImageView newListItemProfilePicture;

  @NonNull
  public final TextView newListItemSubtitle;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final ImageView unreadIcon;

  /**
   * Private so that no caller can pass a null view; bind is the only path that reaches it.
   */
  private ItemActivityFeedCreatedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listBookCount, @NonNull ImageView listImage,
      @NonNull ConstraintLayout listLayout, @NonNull TextView listName,
      @NonNull ImageView moreOptions, @NonNull TextView newListItemDisplayName,
      @NonNull TextView newListItemFollow, @NonNull ImageView newListItemProfilePicture,
      @NonNull TextView newListItemSubtitle, @NonNull TextView timeElapsed,
      @NonNull ImageView unreadIcon) {
    this.rootView = rootView;
    this.listBookCount = listBookCount;
    this.listImage = listImage;
    this.listLayout = listLayout;
    this.listName = listName;
    this.moreOptions = moreOptions;
    this.newListItemDisplayName = newListItemDisplayName;
    this.newListItemFollow = newListItemFollow;
    this.newListItemProfilePicture = newListItemProfilePicture;
    this.newListItemSubtitle = newListItemSubtitle;
    this.timeElapsed = timeElapsed;
    this.unreadIcon = unreadIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving layout params unresolved until a
   * caller adds the view.
   */
  @NonNull
  public static ItemActivityFeedCreatedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment never goes through the inflater; parent only supplies layout params there, and a
   * true attachToParent appends the row via addView, which needs parent to be non-null.
   */
  @NonNull
  public static ItemActivityFeedCreatedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_activity_feed_created_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eleven ids in a fixed order and stops at the first missing one; with list_layout
   * and unread_icon both absent, the error names list_layout, checked third, and unread_icon is
   * never reached.
   */
  @NonNull
  public static ItemActivityFeedCreatedListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list_book_count;
      TextView listBookCount = ViewBindings.findChildViewById(rootView, id);
      if (listBookCount == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.list_layout;
      ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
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

      id = R.id.new_list_item_display_name;
      TextView newListItemDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (newListItemDisplayName == null) {
        break missingId;
      }

      id = R.id.new_list_item_follow;
      TextView newListItemFollow = ViewBindings.findChildViewById(rootView, id);
      if (newListItemFollow == null) {
        break missingId;
      }

      id = R.id.new_list_item_profile_picture;
      ImageView newListItemProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (newListItemProfilePicture == null) {
        break missingId;
      }

      id = R.id.new_list_item_subtitle;
      TextView newListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (newListItemSubtitle == null) {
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

      // Runs only once all eleven lookups succeed; the top element must be a ConstraintLayout or
      // the cast throws here.
      return new ItemActivityFeedCreatedListBinding((ConstraintLayout) rootView, listBookCount,
          listImage, listLayout, listName, moreOptions, newListItemDisplayName, newListItemFollow,
          newListItemProfilePicture, newListItemSubtitle, timeElapsed, unreadIcon);
    }
    // Turns the id left by the break into a package:id/name string, so the exception identifies
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
