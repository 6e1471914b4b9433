/*
 * Binds the onboarding step for the profile picture: a ConstraintLayout root, eight direct child
 * views, and an included profile section wrapped by YourProfileBinding. Either inflate overload
 * ends in bind, and bind can also wrap an existing view. bind checks the nine ids one after
 * another in field order, stops at the first one not found, and throws with that id's name. On
 * success it passes every view to the private constructor, so an instance never has an unset
 * field.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentUpdateProfileImageOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProfilePicture;

  @NonNull
  public final TextView bio;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final MaterialButton finishButton;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextView profilePictureDescription;

  @NonNull
  public final TextView profilePictureLabel;

  @NonNull
  public final ProgressBar updateInfoSpinner;

  @NonNull
  public final YourProfileBinding yourProfile;

  private FragmentUpdateProfileImageOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProfilePicture, @NonNull TextView bio, @NonNull TextView displayName,
      @NonNull MaterialButton finishButton, @NonNull ImageView profilePicture,
      @NonNull TextView profilePictureDescription, @NonNull TextView profilePictureLabel,
      @NonNull ProgressBar updateInfoSpinner, @NonNull YourProfileBinding yourProfile) {
    this.rootView = rootView;
    this.addProfilePicture = addProfilePicture;
    this.bio = bio;
    this.displayName = displayName;
    this.finishButton = finishButton;
    this.profilePicture = profilePicture;
    this.profilePictureDescription = profilePictureDescription;
    this.profilePictureLabel = profilePictureLabel;
    this.updateInfoSpinner = updateInfoSpinner;
    this.yourProfile = yourProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateProfileImageOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must put getRoot into the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateProfileImageOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below attaches the view at most once; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_update_profile_image_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateProfileImageOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if add_profile_picture, bio and display_name are found but finish_button is not,
      // id holds R.id.finish_button at the break, the message names it, and the remaining five ids
      // are never looked up.
      id = R.id.add_profile_picture;
      TextView addProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (addProfilePicture == null) {
        break missingId;
      }

      id = R.id.bio;
      TextView bio = ViewBindings.findChildViewById(rootView, id);
      if (bio == null) {
        break missingId;
      }

      id = R.id.display_name;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.finish_button;
      MaterialButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_picture_description;
      TextView profilePictureDescription = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureDescription == null) {
        break missingId;
      }

      id = R.id.profile_picture_label;
      TextView profilePictureLabel = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureLabel == null) {
        break missingId;
      }

      // update_info_spinner and your_profile are also the last two ids that the name-and-bio
      // onboarding binding checks.
      id = R.id.update_info_spinner;
      ProgressBar updateInfoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (updateInfoSpinner == null) {
        break missingId;
      }

      id = R.id.your_profile;
      View yourProfile = ViewBindings.findChildViewById(rootView, id);
      if (yourProfile == null) {
        break missingId;
      }
      // Reached only after the other eight views are found, because the your_profile lookup comes
      // last.
      YourProfileBinding binding_yourProfile = YourProfileBinding.bind(yourProfile);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentUpdateProfileImageOnboardingBinding((ConstraintLayout) rootView,
          addProfilePicture, bio, displayName, finishButton, profilePicture,
          profilePictureDescription, profilePictureLabel, updateInfoSpinner, binding_yourProfile);
    }
    // This turns the numeric id into a readable name, e.g. co.lanvizo.fable:id/bio, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
