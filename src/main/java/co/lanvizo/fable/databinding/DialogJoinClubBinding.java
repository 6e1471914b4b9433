/*
 * Binds the dialog_join_club layout, a MaterialCardView root, into one object holding typed
 * references to its button, texts, images, moderator profile frame and a nested benefits-section
 * binding. The inflate overloads create the tree and hand it to bind, which resolves each required
 * child in a fixed order and stops at the first one missing, throwing with that view's resource
 * name. One image is optional and is stored as null when absent, and the benefits child is wrapped
 * by its own binding class rather than held as a raw view.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogJoinClubBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton joinClubAction;

  /**
   * Null when the inflated layout has no view with the background-curve id, so callers must check
   * it before use.
   */
  @Nullable
  public final ImageView joinClubBackgroundCurve;

  /**
   * Wraps the included benefits section, so its inner views are reached through this nested
   * binding rather than directly on this class.
   */
  @NonNull
  public final JoinClubBenefitsSectionBinding joinClubBenefits;

  @NonNull
  public final TextView joinClubDismiss;

  @NonNull
  public final ImageView joinClubModBorder;

  @NonNull
  public final ImageView joinClubModProfile;

  @NonNull
  public final FrameLayout joinClubModProfileLayout;

  @NonNull
  public final TextView joinClubModeratedBy;

  @NonNull
  public final TextView joinClubModeratorName;

  @NonNull
  public final TextView joinClubReadingClubTitle;

  @NonNull
  public final TextView joinClubTitle;

  private DialogJoinClubBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton joinClubAction, @Nullable ImageView joinClubBackgroundCurve,
      @NonNull JoinClubBenefitsSectionBinding joinClubBenefits, @NonNull TextView joinClubDismiss,
      @NonNull ImageView joinClubModBorder, @NonNull ImageView joinClubModProfile,
      @NonNull FrameLayout joinClubModProfileLayout, @NonNull TextView joinClubModeratedBy,
      @NonNull TextView joinClubModeratorName, @NonNull TextView joinClubReadingClubTitle,
      @NonNull TextView joinClubTitle) {
    this.rootView = rootView;
    this.joinClubAction = joinClubAction;
    this.joinClubBackgroundCurve = joinClubBackgroundCurve;
    this.joinClubBenefits = joinClubBenefits;
    this.joinClubDismiss = joinClubDismiss;
    this.joinClubModBorder = joinClubModBorder;
    this.joinClubModProfile = joinClubModProfile;
    this.joinClubModProfileLayout = joinClubModProfileLayout;
    this.joinClubModeratedBy = joinClubModeratedBy;
    this.joinClubModeratorName = joinClubModeratorName;
    this.joinClubReadingClubTitle = joinClubReadingClubTitle;
    this.joinClubTitle = joinClubTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the card itself instead of the parent; the parent still
    // supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_join_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinClubBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each required lookup first stores its id, so a failed check reports that exact view; for
      // example, if the action button is found but join_club_benefits is not, id holds
      // R.id.join_club_benefits when the block is left.
      id = R.id.join_club_action;
      MaterialButton joinClubAction = ViewBindings.findChildViewById(rootView, id);
      if (joinClubAction == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      ImageView joinClubBackgroundCurve = ViewBindings.findChildViewById(rootView,
          R.id.join_club_background_curve);

      id = R.id.join_club_benefits;
      View joinClubBenefits = ViewBindings.findChildViewById(rootView, id);
      if (joinClubBenefits == null) {
        break missingId;
      }
      // Hands the included section's root to JoinClubBenefitsSectionBinding.bind; only the binding
      // it returns is kept, not the raw view.
      JoinClubBenefitsSectionBinding binding_joinClubBenefits = JoinClubBenefitsSectionBinding.bind(joinClubBenefits);

      id = R.id.join_club_dismiss;
      TextView joinClubDismiss = ViewBindings.findChildViewById(rootView, id);
      if (joinClubDismiss == null) {
        break missingId;
      }

      id = R.id.join_club_mod_border;
      ImageView joinClubModBorder = ViewBindings.findChildViewById(rootView, id);
      if (joinClubModBorder == null) {
        break missingId;
      }

      id = R.id.join_club_mod_profile;
      ImageView joinClubModProfile = ViewBindings.findChildViewById(rootView, id);
      if (joinClubModProfile == null) {
        break missingId;
      }

      id = R.id.join_club_mod_profile_layout;
      FrameLayout joinClubModProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinClubModProfileLayout == null) {
        break missingId;
      }

      id = R.id.join_club_moderated_by;
      TextView joinClubModeratedBy = ViewBindings.findChildViewById(rootView, id);
      if (joinClubModeratedBy == null) {
        break missingId;
      }

      id = R.id.join_club_moderator_name;
      TextView joinClubModeratorName = ViewBindings.findChildViewById(rootView, id);
      if (joinClubModeratorName == null) {
        break missingId;
      }

      id = R.id.join_club_reading_club_title;
      TextView joinClubReadingClubTitle = ViewBindings.findChildViewById(rootView, id);
      if (joinClubReadingClubTitle == null) {
        break missingId;
      }

      id = R.id.join_club_title;
      TextView joinClubTitle = ViewBindings.findChildViewById(rootView, id);
      if (joinClubTitle == null) {
        break missingId;
      }

      // All required lookups succeeded here; the root is cast to MaterialCardView, which throws
      // ClassCastException if bind was given a view of another type.
      return new DialogJoinClubBinding((MaterialCardView) rootView, joinClubAction,
          joinClubBackgroundCurve, binding_joinClubBenefits, joinClubDismiss, joinClubModBorder,
          joinClubModProfile, joinClubModProfileLayout, joinClubModeratedBy, joinClubModeratorName,
          joinClubReadingClubTitle, joinClubTitle);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
