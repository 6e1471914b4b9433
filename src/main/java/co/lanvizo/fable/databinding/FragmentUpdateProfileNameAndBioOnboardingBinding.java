/*
 * Binds the onboarding step for display name and bio: a ConstraintLayout root holding two EditText
 * fields, their labels, descriptions and counters, a button, a progress bar, and an included
 * profile section wrapped by YourProfileBinding. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up the eleven ids in field order, leaves the labeled block at
 * the first one missing, and throws, naming it. Only when all of them are found does it call the
 * private constructor.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentUpdateProfileNameAndBioOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addProfilePictureButton;

  @NonNull
  public final TextView bioCount;

  @NonNull
  public final TextView bioDescription;

  @NonNull
  public final TextView bioLabel;

  @NonNull
  public final EditText bioTextField;

  @NonNull
  public final TextView displayNameDescription;

  @NonNull
  public final TextView displayNameLabel;

  @NonNull
  public final EditText displayNameTextField;

  @NonNull
  public final TextView nameCount;

  @NonNull
  public final ProgressBar updateInfoSpinner;

  @NonNull
  public final YourProfileBinding yourProfile;

  /**
   * Private: bind is its only caller and passes only views it found, so every field holds a
   * located view.
   */
  private FragmentUpdateProfileNameAndBioOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addProfilePictureButton, @NonNull TextView bioCount,
      @NonNull TextView bioDescription, @NonNull TextView bioLabel, @NonNull EditText bioTextField,
      @NonNull TextView displayNameDescription, @NonNull TextView displayNameLabel,
      @NonNull EditText displayNameTextField, @NonNull TextView nameCount,
      @NonNull ProgressBar updateInfoSpinner, @NonNull YourProfileBinding yourProfile) {
    this.rootView = rootView;
    this.addProfilePictureButton = addProfilePictureButton;
    this.bioCount = bioCount;
    this.bioDescription = bioDescription;
    this.bioLabel = bioLabel;
    this.bioTextField = bioTextField;
    this.displayNameDescription = displayNameDescription;
    this.displayNameLabel = displayNameLabel;
    this.displayNameTextField = displayNameTextField;
    this.nameCount = nameCount;
    this.updateInfoSpinner = updateInfoSpinner;
    this.yourProfile = yourProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateProfileNameAndBioOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the view unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateProfileNameAndBioOnboardingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attachToParent true with a null parent fails at
    // the addView call below.
    View root = inflater.inflate(R.layout.fragment_update_profile_name_and_bio_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateProfileNameAndBioOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if the first four views are present but bio_text_field is absent, the fifth check
      // breaks with id equal to R.id.bio_text_field, and display_name_description through
      // your_profile are never looked up.
      id = R.id.add_profile_picture_button;
      MaterialButton addProfilePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (addProfilePictureButton == null) {
        break missingId;
      }

      id = R.id.bio_count;
      TextView bioCount = ViewBindings.findChildViewById(rootView, id);
      if (bioCount == null) {
        break missingId;
      }

      id = R.id.bio_description;
      TextView bioDescription = ViewBindings.findChildViewById(rootView, id);
      if (bioDescription == null) {
        break missingId;
      }

      id = R.id.bio_label;
      TextView bioLabel = ViewBindings.findChildViewById(rootView, id);
      if (bioLabel == null) {
        break missingId;
      }

      id = R.id.bio_text_field;
      // The generic lookup is checked on assignment, so a view with this id that is not an
      // EditText throws ClassCastException here rather than returning null.
      EditText bioTextField = ViewBindings.findChildViewById(rootView, id);
      if (bioTextField == null) {
        break missingId;
      }

      id = R.id.display_name_description;
      TextView displayNameDescription = ViewBindings.findChildViewById(rootView, id);
      if (displayNameDescription == null) {
        break missingId;
      }

      id = R.id.display_name_label;
      TextView displayNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (displayNameLabel == null) {
        break missingId;
      }

      id = R.id.display_name_text_field;
      EditText displayNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (displayNameTextField == null) {
        break missingId;
      }

      id = R.id.name_count;
      TextView nameCount = ViewBindings.findChildViewById(rootView, id);
      if (nameCount == null) {
        break missingId;
      }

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
      // Reached only after all ten direct views are found.
      YourProfileBinding binding_yourProfile = YourProfileBinding.bind(yourProfile);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentUpdateProfileNameAndBioOnboardingBinding((ConstraintLayout) rootView,
          addProfilePictureButton, bioCount, bioDescription, bioLabel, bioTextField,
          displayNameDescription, displayNameLabel, displayNameTextField, nameCount,
          updateInfoSpinner, binding_yourProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so a layout missing several views shows them one run
    // at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
