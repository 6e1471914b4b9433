/*
 * Wraps the inflated subscription info layout, whose root is a MaterialCardView, and holds direct
 * references to its eight named child views. Both inflate overloads end in bind, and bind can also
 * wrap a view the caller already has. bind looks up each child by id in a fixed order and builds
 * the object only when every one is found; otherwise it throws, naming the first id that is
 * absent. All fields are final and set once in the private constructor.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSubscriptionInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView navUpButton;

  @NonNull
  public final TextView subscriptionDetail;

  @NonNull
  public final LinearLayout subscriptionInfoLayout;

  @NonNull
  public final TextView subscriptionInfoSupportLink;

  @NonNull
  public final MaterialButton subscriptionInfoUpgrade;

  @NonNull
  public final TextView subscriptionInfoYourSubscription;

  @NonNull
  public final TextView subscriptionTitle;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it actually
   * found.
   */
  private FragmentSubscriptionInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull View divider, @NonNull ImageView navUpButton, @NonNull TextView subscriptionDetail,
      @NonNull LinearLayout subscriptionInfoLayout, @NonNull TextView subscriptionInfoSupportLink,
      @NonNull MaterialButton subscriptionInfoUpgrade,
      @NonNull TextView subscriptionInfoYourSubscription, @NonNull TextView subscriptionTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.navUpButton = navUpButton;
    this.subscriptionDetail = subscriptionDetail;
    this.subscriptionInfoLayout = subscriptionInfoLayout;
    this.subscriptionInfoSupportLink = subscriptionInfoSupportLink;
    this.subscriptionInfoUpgrade = subscriptionInfoUpgrade;
    this.subscriptionInfoYourSubscription = subscriptionInfoYourSubscription;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the view gets no parent layout params and is left unattached;
    // the caller must place getRoot in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; false keeps
    // the inflater from attaching, so attaching happens at most once, in the branch below.
    View root = inflater.inflate(R.layout.fragment_subscription_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the view that was not
      // found. Example: if divider and nav_up_button are found but subscription_detail is not, the
      // third check breaks, the message names subscription_detail, and the last five ids are never
      // looked up.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nav_up_button;
      ImageView navUpButton = ViewBindings.findChildViewById(rootView, id);
      if (navUpButton == null) {
        break missingId;
      }

      id = R.id.subscription_detail;
      TextView subscriptionDetail = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetail == null) {
        break missingId;
      }

      id = R.id.subscription_info_layout;
      LinearLayout subscriptionInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfoLayout == null) {
        break missingId;
      }

      id = R.id.subscription_info_support_link;
      TextView subscriptionInfoSupportLink = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfoSupportLink == null) {
        break missingId;
      }

      id = R.id.subscription_info_upgrade;
      MaterialButton subscriptionInfoUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfoUpgrade == null) {
        break missingId;
      }

      id = R.id.subscription_info_your_subscription;
      TextView subscriptionInfoYourSubscription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionInfoYourSubscription == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a MaterialCardView, or it throws
      // ClassCastException; it runs only after all eight lookups succeed, so a missing child is
      // reported first.
      return new FragmentSubscriptionInfoBinding((MaterialCardView) rootView, divider, navUpButton,
          subscriptionDetail, subscriptionInfoLayout, subscriptionInfoSupportLink,
          subscriptionInfoUpgrade, subscriptionInfoYourSubscription, subscriptionTitle);
    }
    // This is reached only after a break. getResourceName gives the full name, so the message
    // reads like "Missing required view with ID: co.lanvizo.fable:id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception rather than a null return, so no binding with an
    // absent field is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
