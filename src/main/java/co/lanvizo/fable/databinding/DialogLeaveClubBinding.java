/*
 * Binds the dialog_leave_club layout, a MaterialCardView root, to typed references for its dismiss
 * text, leave action button, club and moderator texts, moderator image and frame, and a progress
 * spinner. Both inflate overloads end in bind, which resolves all ten children in a fixed
 * sequence. Every child is required: the first one not found exits the labeled block and an
 * exception carrying its resource name is thrown, so a partially bound object is never returned.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogLeaveClubBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as TextView; the view under dismiss_button must be a TextView or subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final MaterialButton leaveClubAction;

  @NonNull
  public final TextView leaveClubClubName;

  @NonNull
  public final TextView leaveClubDescription;

  @NonNull
  public final TextView leaveClubModName;

  @NonNull
  public final ImageView leaveClubModProfile;

  @NonNull
  public final FrameLayout leaveClubModProfileLayout;

  @NonNull
  public final TextView leaveClubModeratedBy;

  /**
   * Required like every other child here, so the layout must contain a ProgressBar with this id
   * for bind to succeed.
   */
  @NonNull
  public final ProgressBar leaveClubSpinner;

  @NonNull
  public final TextView leaveClubTopLine;

  private DialogLeaveClubBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView dismissButton, @NonNull MaterialButton leaveClubAction,
      @NonNull TextView leaveClubClubName, @NonNull TextView leaveClubDescription,
      @NonNull TextView leaveClubModName, @NonNull ImageView leaveClubModProfile,
      @NonNull FrameLayout leaveClubModProfileLayout, @NonNull TextView leaveClubModeratedBy,
      @NonNull ProgressBar leaveClubSpinner, @NonNull TextView leaveClubTopLine) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.leaveClubAction = leaveClubAction;
    this.leaveClubClubName = leaveClubClubName;
    this.leaveClubDescription = leaveClubDescription;
    this.leaveClubModName = leaveClubModName;
    this.leaveClubModProfile = leaveClubModProfile;
    this.leaveClubModProfileLayout = leaveClubModProfileLayout;
    this.leaveClubModeratedBy = leaveClubModeratedBy;
    this.leaveClubSpinner = leaveClubSpinner;
    this.leaveClubTopLine = leaveClubTopLine;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaveClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the card is created without container layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the card rather than the parent, which is what bind and
    // its cast to MaterialCardView need.
    View root = inflater.inflate(R.layout.dialog_leave_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaveClubBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The id is set before each lookup so the failure exit can name the view; lookups run in
      // field order, so with several views missing only the first, starting from dismiss_button,
      // is reported.
      id = R.id.dismiss_button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.leave_club_action;
      MaterialButton leaveClubAction = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubAction == null) {
        break missingId;
      }

      id = R.id.leave_club_club_name;
      TextView leaveClubClubName = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubClubName == null) {
        break missingId;
      }

      id = R.id.leave_club_description;
      TextView leaveClubDescription = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubDescription == null) {
        break missingId;
      }

      id = R.id.leave_club_mod_name;
      TextView leaveClubModName = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubModName == null) {
        break missingId;
      }

      id = R.id.leave_club_mod_profile;
      ImageView leaveClubModProfile = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubModProfile == null) {
        break missingId;
      }

      id = R.id.leave_club_mod_profile_layout;
      FrameLayout leaveClubModProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubModProfileLayout == null) {
        break missingId;
      }

      id = R.id.leave_club_moderated_by;
      TextView leaveClubModeratedBy = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubModeratedBy == null) {
        break missingId;
      }

      id = R.id.leave_club_spinner;
      ProgressBar leaveClubSpinner = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubSpinner == null) {
        break missingId;
      }

      id = R.id.leave_club_top_line;
      TextView leaveClubTopLine = ViewBindings.findChildViewById(rootView, id);
      if (leaveClubTopLine == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null, which keeps the NonNull annotations
      // on the fields true.
      return new DialogLeaveClubBinding((MaterialCardView) rootView, dismissButton,
          leaveClubAction, leaveClubClubName, leaveClubDescription, leaveClubModName,
          leaveClubModProfile, leaveClubModProfileLayout, leaveClubModeratedBy, leaveClubSpinner,
          leaveClubTopLine);
    }
    // Converts the id left by the failing step into a resource name, for example the
    // leave_club_spinner entry when only the spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
