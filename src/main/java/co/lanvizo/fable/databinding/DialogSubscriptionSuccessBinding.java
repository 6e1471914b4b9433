/*
 * Binds the subscription-success dialog layout, whose root is a MaterialCardView holding one
 * action button and one hero image. Both inflate overloads inflate the layout and pass the result
 * to bind, which looks up the two children in order. bind builds the binding only when both are
 * found; otherwise it throws and names the first view that was not found.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogSubscriptionSuccessBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton subscribeSuccessAction;

  @NonNull
  public final ImageView subscribeSuccessHeroImage;

  /**
   * Only bind calls this constructor, after it has confirmed that both children exist.
   */
  private DialogSubscriptionSuccessBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton subscribeSuccessAction,
      @NonNull ImageView subscribeSuccessHeroImage) {
    this.rootView = rootView;
    this.subscribeSuccessAction = subscribeSuccessAction;
    this.subscribeSuccessHeroImage = subscribeSuccessHeroImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which suits a view that will be handed to a
    // dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root itself; when attachToParent
    // is true, the explicit addView below does the attaching instead.
    View root = inflater.inflate(R.layout.dialog_subscription_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The action button is checked first; if it and the hero image are both missing, the
      // exception names subscribe_success_action.
      id = R.id.subscribe_success_action;
      MaterialButton subscribeSuccessAction = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSuccessAction == null) {
        break missingId;
      }

      id = R.id.subscribe_success_hero_image;
      ImageView subscribeSuccessHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSuccessHeroImage == null) {
        break missingId;
      }

      // The root must really be a MaterialCardView, or this cast throws before any binding is
      // returned.
      return new DialogSubscriptionSuccessBinding((MaterialCardView) rootView,
          subscribeSuccessAction, subscribeSuccessHeroImage);
    }
    // The failure case turns the saved integer ID into its readable resource name before building
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
