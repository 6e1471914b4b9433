/*
 * Binds the subscribe layout. inflate builds R.layout.fragment_subscribe and passes its root to
 * bind. bind looks up eighteen child views by id below a ScrollView root and hands them to the
 * private constructor only when every lookup succeeds. The views include an action button, a
 * RecyclerView of options, a FableProgressBar inside its own layout, several text views and
 * images, and a MaterialCardView paired with a text view. Nothing here fills the options list or
 * changes visibility; the binding only holds references.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;
import co.lanvizo.ui.FableProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Every public field is final and non-null once built, because the private constructor is reached
 * only after all lookups succeed.
 */
public final class FragmentSubscribeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton subscribeAction;

  @NonNull
  public final ConstraintLayout subscribeBenefitsLayout;

  @NonNull
  public final ImageView subscribeClose;

  @NonNull
  public final TextView subscribeFirstBenefit;

  @NonNull
  public final TextView subscribeLinkSeparator;

  @NonNull
  public final ImageView subscribeModBorder;

  @NonNull
  public final ImageView subscribeModProfile;

  @NonNull
  public final FrameLayout subscribeModProfileLayout;

  @NonNull
  public final RecyclerView subscribeOptionsList;

  /**
   * A view class from co.lanvizo.ui; if the view with id subscribe_progress_bar is of another
   * type, assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final FableProgressBar subscribeProgressBar;

  @NonNull
  public final ConstraintLayout subscribeProgressBarLayout;

  @NonNull
  public final TextView subscribeRestorePurchase;

  @NonNull
  public final TextView subscribeSecondBenefit;

  @NonNull
  public final TextView subscribeTermsAndConditions;

  @NonNull
  public final TextView subscribeThirdBenefit;

  @NonNull
  public final TextView subscribeTitle;

  @NonNull
  public final MaterialCardView subscribeWebCalloutDetail;

  /**
   * Bound to id subscribe_web_callout_detail_1, a separate TextView from the card held in
   * subscribeWebCalloutDetail.
   */
  @NonNull
  public final TextView subscribeWebCalloutDetail1;

  /**
   * Argument order must match parameter order exactly: with eight TextView, three ImageView and
   * two ConstraintLayout parameters, swapping two of the same type would still compile and bind
   * the wrong views.
   */
  private FragmentSubscribeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton subscribeAction,
      @NonNull ConstraintLayout subscribeBenefitsLayout, @NonNull ImageView subscribeClose,
      @NonNull TextView subscribeFirstBenefit, @NonNull TextView subscribeLinkSeparator,
      @NonNull ImageView subscribeModBorder, @NonNull ImageView subscribeModProfile,
      @NonNull FrameLayout subscribeModProfileLayout, @NonNull RecyclerView subscribeOptionsList,
      @NonNull FableProgressBar subscribeProgressBar,
      @NonNull ConstraintLayout subscribeProgressBarLayout,
      @NonNull TextView subscribeRestorePurchase, @NonNull TextView subscribeSecondBenefit,
      @NonNull TextView subscribeTermsAndConditions, @NonNull TextView subscribeThirdBenefit,
      @NonNull TextView subscribeTitle, @NonNull MaterialCardView subscribeWebCalloutDetail,
      @NonNull TextView subscribeWebCalloutDetail1) {
    this.rootView = rootView;
    this.subscribeAction = subscribeAction;
    this.subscribeBenefitsLayout = subscribeBenefitsLayout;
    this.subscribeClose = subscribeClose;
    this.subscribeFirstBenefit = subscribeFirstBenefit;
    this.subscribeLinkSeparator = subscribeLinkSeparator;
    this.subscribeModBorder = subscribeModBorder;
    this.subscribeModProfile = subscribeModProfile;
    this.subscribeModProfileLayout = subscribeModProfileLayout;
    this.subscribeOptionsList = subscribeOptionsList;
    this.subscribeProgressBar = subscribeProgressBar;
    this.subscribeProgressBarLayout = subscribeProgressBarLayout;
    this.subscribeRestorePurchase = subscribeRestorePurchase;
    this.subscribeSecondBenefit = subscribeSecondBenefit;
    this.subscribeTermsAndConditions = subscribeTermsAndConditions;
    this.subscribeThirdBenefit = subscribeThirdBenefit;
    this.subscribeTitle = subscribeTitle;
    this.subscribeWebCalloutDetail = subscribeWebCalloutDetail;
    this.subscribeWebCalloutDetail1 = subscribeWebCalloutDetail1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no container and no attaching; the caller must add the root to a
    // parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root, while a non-null parent still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_subscribe, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it after
    // inflating.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before looking up, so a break reports that view; e.g. if only
    // subscribe_options_list is absent, eight lookups succeed, the ninth breaks, and the message
    // names subscribe_options_list.
    missingId: {
      id = R.id.subscribe_action;
      MaterialButton subscribeAction = ViewBindings.findChildViewById(rootView, id);
      if (subscribeAction == null) {
        break missingId;
      }

      id = R.id.subscribe_benefits_layout;
      ConstraintLayout subscribeBenefitsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBenefitsLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_close;
      ImageView subscribeClose = ViewBindings.findChildViewById(rootView, id);
      if (subscribeClose == null) {
        break missingId;
      }

      id = R.id.subscribe_first_benefit;
      TextView subscribeFirstBenefit = ViewBindings.findChildViewById(rootView, id);
      if (subscribeFirstBenefit == null) {
        break missingId;
      }

      id = R.id.subscribe_link_separator;
      TextView subscribeLinkSeparator = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLinkSeparator == null) {
        break missingId;
      }

      id = R.id.subscribe_mod_border;
      ImageView subscribeModBorder = ViewBindings.findChildViewById(rootView, id);
      if (subscribeModBorder == null) {
        break missingId;
      }

      id = R.id.subscribe_mod_profile;
      ImageView subscribeModProfile = ViewBindings.findChildViewById(rootView, id);
      if (subscribeModProfile == null) {
        break missingId;
      }

      id = R.id.subscribe_mod_profile_layout;
      FrameLayout subscribeModProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeModProfileLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_options_list;
      RecyclerView subscribeOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (subscribeOptionsList == null) {
        break missingId;
      }

      id = R.id.subscribe_progress_bar;
      // The same null check applies here; a view of the wrong type at this id fails with
      // ClassCastException before reaching the not-found message.
      FableProgressBar subscribeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (subscribeProgressBar == null) {
        break missingId;
      }

      id = R.id.subscribe_progress_bar_layout;
      ConstraintLayout subscribeProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeProgressBarLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_restore_purchase;
      TextView subscribeRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (subscribeRestorePurchase == null) {
        break missingId;
      }

      id = R.id.subscribe_second_benefit;
      TextView subscribeSecondBenefit = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSecondBenefit == null) {
        break missingId;
      }

      id = R.id.subscribe_terms_and_conditions;
      TextView subscribeTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.subscribe_third_benefit;
      TextView subscribeThirdBenefit = ViewBindings.findChildViewById(rootView, id);
      if (subscribeThirdBenefit == null) {
        break missingId;
      }

      id = R.id.subscribe_title;
      TextView subscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTitle == null) {
        break missingId;
      }

      id = R.id.subscribe_web_callout_detail;
      MaterialCardView subscribeWebCalloutDetail = ViewBindings.findChildViewById(rootView, id);
      if (subscribeWebCalloutDetail == null) {
        break missingId;
      }

      id = R.id.subscribe_web_callout_detail_1;
      TextView subscribeWebCalloutDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (subscribeWebCalloutDetail1 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new FragmentSubscribeBinding((ScrollView) rootView, subscribeAction,
          subscribeBenefitsLayout, subscribeClose, subscribeFirstBenefit, subscribeLinkSeparator,
          subscribeModBorder, subscribeModProfile, subscribeModProfileLayout, subscribeOptionsList,
          subscribeProgressBar, subscribeProgressBarLayout, subscribeRestorePurchase,
          subscribeSecondBenefit, subscribeTermsAndConditions, subscribeThirdBenefit,
          subscribeTitle, subscribeWebCalloutDetail, subscribeWebCalloutDetail1);
    }
    // getResourceName gives the full package:type/entry name for the id left by the break, making
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ensures bind, and therefore inflate, never returns a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
