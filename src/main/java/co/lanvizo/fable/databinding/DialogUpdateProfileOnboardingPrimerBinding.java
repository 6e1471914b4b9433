/*
 * Binds the profile-update onboarding primer dialog. Its root is a MaterialCardView with an image,
 * a title, a subtitle, a text-styled later button, an OK button, and an included block of sample
 * profile pictures. The inflate overloads hand the inflated root to bind. bind looks up each child
 * in order, and for the included block it takes the found container and passes it to
 * SampleProfilePicsContainerBinding.bind. The result is a binding that nests another binding. Any
 * missing view stops the process with an exception that names its ID.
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

public final class DialogUpdateProfileOnboardingPrimerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView dogBirdImage;

  /**
   * Although it acts as a button, the later action is declared as a TextView, so only TextView
   * methods are available on it through this field.
   */
  @NonNull
  public final TextView laterButton;

  @NonNull
  public final MaterialButton okButton;

  /**
   * This field is a nested binding rather than a View; callers reach the included layout's views
   * through it.
   */
  @NonNull
  public final SampleProfilePicsContainerBinding sampleProfilePics;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogUpdateProfileOnboardingPrimerBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView dogBirdImage, @NonNull TextView laterButton,
      @NonNull MaterialButton okButton,
      @NonNull SampleProfilePicsContainerBinding sampleProfilePics, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dogBirdImage = dogBirdImage;
    this.laterButton = laterButton;
    this.okButton = okButton;
    this.sampleProfilePics = sampleProfilePics;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateProfileOnboardingPrimerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateProfileOnboardingPrimerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the card itself, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_update_profile_onboarding_primer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateProfileOnboardingPrimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.dog_bird_image;
      ImageView dogBirdImage = ViewBindings.findChildViewById(rootView, id);
      if (dogBirdImage == null) {
        break missingId;
      }

      id = R.id.later_button;
      TextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The included layout is first found as a plain View, so a missing include is reported under
      // this ID like any other missing view.
      id = R.id.sample_profile_pics;
      View samplePicsView = ViewBindings.findChildViewById(rootView, id);
      if (samplePicsView == null) {
        break missingId;
      }
      // The nested binding is built from the container found above; this happens before subtitle
      // and title are checked, so those lookups run only after the include has been bound.
      SampleProfilePicsContainerBinding samplePics = SampleProfilePicsContainerBinding.bind(samplePicsView);

      // If the include is present but subtitle is missing, the work done for the nested binding is
      // thrown away and the exception names subtitle.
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

      // All six children have been found at this point, and the root must be a MaterialCardView
      // for the cast to succeed.
      return new DialogUpdateProfileOnboardingPrimerBinding((MaterialCardView) rootView, dogBirdImage,
          laterButton, okButton, samplePics, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
