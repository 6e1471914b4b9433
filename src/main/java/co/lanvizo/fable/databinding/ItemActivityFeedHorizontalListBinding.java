/*
 * Wraps one inflated feed row that holds a horizontal list, finding its list, two profile images
 * and two text views once. Inflating goes through the inflate overloads, which end in bind; bind
 * checks the five ids in order and throws a NullPointerException naming the first one it cannot
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class ItemActivityFeedHorizontalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the RecyclerView itself is exposed; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView profileOverlay;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, after it has confirmed that all five views exist.
   */
  private ItemActivityFeedHorizontalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemList, @NonNull ImageView profileOverlay,
      @NonNull ImageView profilePicture, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.profileOverlay = profileOverlay;
    this.profilePicture = profilePicture;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityFeedHorizontalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityFeedHorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own view, which is what bind needs; attaching,
    // if asked for, follows by hand and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_activity_feed_horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityFeedHorizontalListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order item_list, profile_overlay, profile_picture, subtitle, title; if
    // both profile_overlay and title were absent, the message would name profile_overlay.
    missingId: {
      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.profile_overlay;
      ImageView profileOverlay = ViewBindings.findChildViewById(rootView, id);
      if (profileOverlay == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ItemActivityFeedHorizontalListBinding((ConstraintLayout) rootView, itemList,
          profileOverlay, profilePicture, subtitle, title);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
