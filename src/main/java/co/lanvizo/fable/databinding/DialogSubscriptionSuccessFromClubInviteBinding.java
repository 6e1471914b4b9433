/*
 * Binds the variant of the subscription-success dialog shown after a club invite. It matches the
 * plain success dialog but adds a description TextView. Both inflate overloads inflate this layout
 * and delegate to bind. bind resolves the action button, the description and the hero image in
 * that order, then builds the binding only when all three are found. If any is absent, bind throws
 * a NullPointerException that carries the name of the first missing ID.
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

public final class DialogSubscriptionSuccessFromClubInviteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton subscribeSuccessAction;

  /**
   * This view is the only one this binding has beyond the plain success dialog, so code that sets
   * invite-specific text must use this class.
   */
  @NonNull
  public final TextView subscribeSuccessDescription;

  @NonNull
  public final ImageView subscribeSuccessHeroImage;

  /**
   * The constructor is private and receives only views that bind has already found, so none of the
   * four fields is ever null.
   */
  private DialogSubscriptionSuccessFromClubInviteBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton subscribeSuccessAction,
      @NonNull TextView subscribeSuccessDescription,
      @NonNull ImageView subscribeSuccessHeroImage) {
    this.rootView = rootView;
    this.subscribeSuccessAction = subscribeSuccessAction;
    this.subscribeSuccessDescription = subscribeSuccessDescription;
    this.subscribeSuccessHeroImage = subscribeSuccessHeroImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionSuccessFromClubInviteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionSuccessFromClubInviteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the inflated card, not the parent;
    // attachment, if asked for, happens through the addView call below.
    View root = inflater.inflate(R.layout.dialog_subscription_success_from_club_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionSuccessFromClubInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The order of these three checks decides which ID is reported: with only the description
      // and the image missing, the message names subscribe_success_description.
      id = R.id.subscribe_success_action;
      MaterialButton subscribeSuccessAction = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSuccessAction == null) {
        break missingId;
      }

      id = R.id.subscribe_success_description;
      TextView subscribeSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSuccessDescription == null) {
        break missingId;
      }

      id = R.id.subscribe_success_hero_image;
      ImageView subscribeSuccessHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSuccessHeroImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; with any other root type this
      // line throws ClassCastException.
      return new DialogSubscriptionSuccessFromClubInviteBinding((MaterialCardView) rootView,
          subscribeSuccessAction, subscribeSuccessDescription, subscribeSuccessHeroImage);
    }
    // This point is reached only through a break, so id still holds the ID of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
