/*
 * Gives typed access to every view of the edit-profile screen so calling code reads fields instead
 * of searching the view tree itself. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or hand an already inflated root straight to bind.
 * bind looks up each required id under the root in a fixed order and calls the private constructor
 * only after all of them are found, so a binding never exists with a null field. When an id is
 * absent, the search stops at the first gap and a NullPointerException naming that id's resource
 * is thrown.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the single
 * view tree it was built from and cannot be re-pointed at another one.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the view it is given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView basicInfoHeader;

  /**
   * Each text entry is held twice: the TextInputLayout here and the matching TextInputEditText
   * further down, so hints or errors and the typed text are reached through different fields.
   */
  @NonNull
  public final TextInputLayout bioField;

  @NonNull
  public final TextView bioLabel;

  @NonNull
  public final TextView displayNameLabel;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; the same
   * holds for editProfileDivider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView editProfileChangePhoto;

  @NonNull
  public final View editProfileDivider;

  @NonNull
  public final TextView editProfileTitle;

  @NonNull
  public final TextInputLayout goodreadsField;

  @NonNull
  public final TextView goodreadsLabel;

  /**
   * Each social entry has three parts, a field, a label and this prefix TextView, and all three
   * must be present for bind to succeed.
   */
  @NonNull
  public final TextView goodreadsPrefix;

  @NonNull
  public final TextInputLayout instagramField;

  @NonNull
  public final TextView instagramLabel;

  @NonNull
  public final TextView instagramPrefix;

  @NonNull
  public final TextInputLayout linkedinField;

  @NonNull
  public final TextView linkedinLabel;

  @NonNull
  public final TextView linkedinPrefix;

  @NonNull
  public final TextInputLayout nameField;

  /**
   * An ImageView rather than a Button, so clicks are handled through the View click-listener API.
   */
  @NonNull
  public final ImageView navUpButton;

  /**
   * The editable counterpart of bioField; read the bio text from here, not from the layout
   * wrapper.
   */
  @NonNull
  public final TextInputEditText profileBioTextField;

  @NonNull
  public final TextInputEditText profileGoodreadsTextField;

  @NonNull
  public final TextInputEditText profileInstagramTextField;

  @NonNull
  public final TextInputEditText profileLinkedinTextField;

  @NonNull
  public final TextInputEditText profileNameTextField;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final TextInputEditText profilePronounsTextField;

  @NonNull
  public final TextInputEditText profileTiktokTextField;

  @NonNull
  public final TextInputEditText profileTwitterTextField;

  @NonNull
  public final TextInputEditText profileYoutubeTextField;

  @NonNull
  public final TextInputLayout pronounsField;

  @NonNull
  public final TextView pronounsLabel;

  /**
   * A MaterialButton, so Material button styling such as icons and stroke is available without a
   * cast.
   */
  @NonNull
  public final MaterialButton saveChangesButton;

  @NonNull
  public final TextView socialHeader;

  @NonNull
  public final TextInputLayout tiktokField;

  @NonNull
  public final TextView tiktokLabel;

  @NonNull
  public final TextView tiktokPrefix;

  @NonNull
  public final TextInputLayout twitterField;

  @NonNull
  public final TextView twitterLabel;

  @NonNull
  public final TextView twitterPrefix;

  /**
   * A ProgressBar reference only; this class never changes its visibility, which is left to the
   * caller.
   */
  @NonNull
  public final ProgressBar updateInfoSpinner;

  @NonNull
  public final TextInputLayout youtubeField;

  @NonNull
  public final TextView youtubeLabel;

  @NonNull
  public final TextView youtubePrefix;

  /**
   * Private so that bind is the only way in, which is what guarantees every argument was checked
   * for null. Many neighbouring parameters share a type, for example runs of TextView, so swapping
   * two of them in the call at the end of bind would still compile while wiring the wrong view to
   * a field.
   */
  private FragmentEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView basicInfoHeader, @NonNull TextInputLayout bioField,
      @NonNull TextView bioLabel, @NonNull TextView displayNameLabel, @NonNull View divider,
      @NonNull TextView editProfileChangePhoto, @NonNull View editProfileDivider,
      @NonNull TextView editProfileTitle, @NonNull TextInputLayout goodreadsField,
      @NonNull TextView goodreadsLabel, @NonNull TextView goodreadsPrefix,
      @NonNull TextInputLayout instagramField, @NonNull TextView instagramLabel,
      @NonNull TextView instagramPrefix, @NonNull TextInputLayout linkedinField,
      @NonNull TextView linkedinLabel, @NonNull TextView linkedinPrefix,
      @NonNull TextInputLayout nameField, @NonNull ImageView navUpButton,
      @NonNull TextInputEditText profileBioTextField,
      @NonNull TextInputEditText profileGoodreadsTextField,
      @NonNull TextInputEditText profileInstagramTextField,
      @NonNull TextInputEditText profileLinkedinTextField,
      @NonNull TextInputEditText profileNameTextField, @NonNull ImageView profilePicture,
      @NonNull TextInputEditText profilePronounsTextField,
      @NonNull TextInputEditText profileTiktokTextField,
      @NonNull TextInputEditText profileTwitterTextField,
      @NonNull TextInputEditText profileYoutubeTextField,
      @NonNull TextInputLayout pronounsField, @NonNull TextView pronounsLabel,
      @NonNull MaterialButton saveChangesButton, @NonNull TextView socialHeader,
      @NonNull TextInputLayout tiktokField, @NonNull TextView tiktokLabel,
      @NonNull TextView tiktokPrefix, @NonNull TextInputLayout twitterField,
      @NonNull TextView twitterLabel, @NonNull TextView twitterPrefix,
      @NonNull ProgressBar updateInfoSpinner, @NonNull TextInputLayout youtubeField,
      @NonNull TextView youtubeLabel, @NonNull TextView youtubePrefix) {
    // No null checks here, because bind has already rejected every missing view before calling.
    this.rootView = rootView;
    this.basicInfoHeader = basicInfoHeader;
    this.bioField = bioField;
    this.bioLabel = bioLabel;
    this.displayNameLabel = displayNameLabel;
    this.divider = divider;
    this.editProfileChangePhoto = editProfileChangePhoto;
    this.editProfileDivider = editProfileDivider;
    this.editProfileTitle = editProfileTitle;
    this.goodreadsField = goodreadsField;
    this.goodreadsLabel = goodreadsLabel;
    this.goodreadsPrefix = goodreadsPrefix;
    this.instagramField = instagramField;
    this.instagramLabel = instagramLabel;
    this.instagramPrefix = instagramPrefix;
    this.linkedinField = linkedinField;
    this.linkedinLabel = linkedinLabel;
    this.linkedinPrefix = linkedinPrefix;
    this.nameField = nameField;
    this.navUpButton = navUpButton;
    this.profileBioTextField = profileBioTextField;
    this.profileGoodreadsTextField = profileGoodreadsTextField;
    this.profileInstagramTextField = profileInstagramTextField;
    this.profileLinkedinTextField = profileLinkedinTextField;
    this.profileNameTextField = profileNameTextField;
    this.profilePicture = profilePicture;
    this.profilePronounsTextField = profilePronounsTextField;
    this.profileTiktokTextField = profileTiktokTextField;
    this.profileTwitterTextField = profileTwitterTextField;
    this.profileYoutubeTextField = profileYoutubeTextField;
    this.pronounsField = pronounsField;
    this.pronounsLabel = pronounsLabel;
    this.saveChangesButton = saveChangesButton;
    this.socialHeader = socialHeader;
    this.tiktokField = tiktokField;
    this.tiktokLabel = tiktokLabel;
    this.tiktokPrefix = tiktokPrefix;
    this.twitterField = twitterField;
    this.twitterLabel = twitterLabel;
    this.twitterPrefix = twitterPrefix;
    this.updateInfoSpinner = updateInfoSpinner;
    this.youtubeField = youtubeField;
    this.youtubeLabel = youtubeLabel;
    this.youtubePrefix = youtubePrefix;
  }

  /**
   * Implements ViewBinding with a narrower return type, so callers get the LinearLayout without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the layout attributes on the root element are not turned
   * into LayoutParams, since there is no parent to generate them.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and passes parent only so the root receives
   * LayoutParams that fit that parent. Attaching is then done by hand so that bind gets the
   * layout's own root, whereas inflating with attach set would return the parent.
   */
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if an id is missing the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout containing all the required ids. The cast
   * at the return runs only after every lookup has succeeded, so a wrong root class surfaces as
   * ClassCastException only when no id is missing.
   */
  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up, so after a break it still names the one that
    // failed.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the error path;
    // the block can only be left by a break or by returning.
    missingId: {
      // Lookups run in field-declaration order and the first gap wins. For example, if both
      // bio_label and youtube_prefix are absent, only bio_label is reported.
      id = R.id.basic_info_header;
      // The result type is inferred from the local variable, so a view that has this id but is not
      // a TextView fails with ClassCastException at this assignment instead of returning null.
      TextView basicInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoHeader == null) {
        break missingId;
      }

      id = R.id.bio_field;
      TextInputLayout bioField = ViewBindings.findChildViewById(rootView, id);
      if (bioField == null) {
        break missingId;
      }

      id = R.id.bio_label;
      TextView bioLabel = ViewBindings.findChildViewById(rootView, id);
      if (bioLabel == null) {
        break missingId;
      }

      id = R.id.display_name_label;
      TextView displayNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (displayNameLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as View, so any view class carrying this id is accepted and only its absence can
      // fail.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_profile_change_photo;
      TextView editProfileChangePhoto = ViewBindings.findChildViewById(rootView, id);
      if (editProfileChangePhoto == null) {
        break missingId;
      }

      id = R.id.edit_profile_divider;
      View editProfileDivider = ViewBindings.findChildViewById(rootView, id);
      if (editProfileDivider == null) {
        break missingId;
      }

      id = R.id.edit_profile_title;
      TextView editProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (editProfileTitle == null) {
        break missingId;
      }

      id = R.id.goodreads_field;
      TextInputLayout goodreadsField = ViewBindings.findChildViewById(rootView, id);
      if (goodreadsField == null) {
        break missingId;
      }

      id = R.id.goodreads_label;
      TextView goodreadsLabel = ViewBindings.findChildViewById(rootView, id);
      if (goodreadsLabel == null) {
        break missingId;
      }

      id = R.id.goodreads_prefix;
      TextView goodreadsPrefix = ViewBindings.findChildViewById(rootView, id);
      if (goodreadsPrefix == null) {
        break missingId;
      }

      id = R.id.instagram_field;
      TextInputLayout instagramField = ViewBindings.findChildViewById(rootView, id);
      if (instagramField == null) {
        break missingId;
      }

      id = R.id.instagram_label;
      TextView instagramLabel = ViewBindings.findChildViewById(rootView, id);
      if (instagramLabel == null) {
        break missingId;
      }

      id = R.id.instagram_prefix;
      TextView instagramPrefix = ViewBindings.findChildViewById(rootView, id);
      if (instagramPrefix == null) {
        break missingId;
      }

      id = R.id.linkedin_field;
      TextInputLayout linkedinField = ViewBindings.findChildViewById(rootView, id);
      if (linkedinField == null) {
        break missingId;
      }

      id = R.id.linkedin_label;
      TextView linkedinLabel = ViewBindings.findChildViewById(rootView, id);
      if (linkedinLabel == null) {
        break missingId;
      }

      id = R.id.linkedin_prefix;
      TextView linkedinPrefix = ViewBindings.findChildViewById(rootView, id);
      if (linkedinPrefix == null) {
        break missingId;
      }

      id = R.id.name_field;
      TextInputLayout nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.nav_up_button;
      ImageView navUpButton = ViewBindings.findChildViewById(rootView, id);
      if (navUpButton == null) {
        break missingId;
      }

      // From here on, each text entry's TextInputEditText is looked up separately from its
      // TextInputLayout, and a missing one breaks out just like any other view.
      id = R.id.profile_bio_text_field;
      TextInputEditText profileBioTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileBioTextField == null) {
        break missingId;
      }

      id = R.id.profile_goodreads_text_field;
      TextInputEditText profileGoodreadsTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileGoodreadsTextField == null) {
        break missingId;
      }

      id = R.id.profile_instagram_text_field;
      TextInputEditText profileInstagramTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileInstagramTextField == null) {
        break missingId;
      }

      id = R.id.profile_linkedin_text_field;
      TextInputEditText profileLinkedinTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileLinkedinTextField == null) {
        break missingId;
      }

      id = R.id.profile_name_text_field;
      TextInputEditText profileNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTextField == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_pronouns_text_field;
      TextInputEditText profilePronounsTextField = ViewBindings.findChildViewById(rootView, id);
      if (profilePronounsTextField == null) {
        break missingId;
      }

      id = R.id.profile_tiktok_text_field;
      TextInputEditText profileTiktokTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileTiktokTextField == null) {
        break missingId;
      }

      id = R.id.profile_twitter_text_field;
      TextInputEditText profileTwitterTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileTwitterTextField == null) {
        break missingId;
      }

      id = R.id.profile_youtube_text_field;
      TextInputEditText profileYoutubeTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileYoutubeTextField == null) {
        break missingId;
      }

      id = R.id.pronouns_field;
      TextInputLayout pronounsField = ViewBindings.findChildViewById(rootView, id);
      if (pronounsField == null) {
        break missingId;
      }

      id = R.id.pronouns_label;
      TextView pronounsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pronounsLabel == null) {
        break missingId;
      }

      // The type is MaterialButton, so a plain Button with this id would fail the assignment cast.
      id = R.id.save_changes_button;
      MaterialButton saveChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (saveChangesButton == null) {
        break missingId;
      }

      id = R.id.social_header;
      TextView socialHeader = ViewBindings.findChildViewById(rootView, id);
      if (socialHeader == null) {
        break missingId;
      }

      id = R.id.tiktok_field;
      TextInputLayout tiktokField = ViewBindings.findChildViewById(rootView, id);
      if (tiktokField == null) {
        break missingId;
      }

      id = R.id.tiktok_label;
      TextView tiktokLabel = ViewBindings.findChildViewById(rootView, id);
      if (tiktokLabel == null) {
        break missingId;
      }

      id = R.id.tiktok_prefix;
      TextView tiktokPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tiktokPrefix == null) {
        break missingId;
      }

      id = R.id.twitter_field;
      TextInputLayout twitterField = ViewBindings.findChildViewById(rootView, id);
      if (twitterField == null) {
        break missingId;
      }

      id = R.id.twitter_label;
      TextView twitterLabel = ViewBindings.findChildViewById(rootView, id);
      if (twitterLabel == null) {
        break missingId;
      }

      id = R.id.twitter_prefix;
      TextView twitterPrefix = ViewBindings.findChildViewById(rootView, id);
      if (twitterPrefix == null) {
        break missingId;
      }

      // A ProgressBar or any subclass of it satisfies this lookup.
      id = R.id.update_info_spinner;
      ProgressBar updateInfoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (updateInfoSpinner == null) {
        break missingId;
      }

      id = R.id.youtube_field;
      TextInputLayout youtubeField = ViewBindings.findChildViewById(rootView, id);
      if (youtubeField == null) {
        break missingId;
      }

      id = R.id.youtube_label;
      TextView youtubeLabel = ViewBindings.findChildViewById(rootView, id);
      if (youtubeLabel == null) {
        break missingId;
      }

      // The last lookup; once it passes, every local holds a non-null view.
      id = R.id.youtube_prefix;
      TextView youtubePrefix = ViewBindings.findChildViewById(rootView, id);
      if (youtubePrefix == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; the LinearLayout cast
      // happens here.
      return new FragmentEditProfileBinding((LinearLayout) rootView, basicInfoHeader, bioField,
          bioLabel, displayNameLabel, divider, editProfileChangePhoto, editProfileDivider,
          editProfileTitle, goodreadsField, goodreadsLabel, goodreadsPrefix, instagramField,
          instagramLabel, instagramPrefix, linkedinField, linkedinLabel, linkedinPrefix, nameField,
          navUpButton, profileBioTextField, profileGoodreadsTextField, profileInstagramTextField,
          profileLinkedinTextField, profileNameTextField, profilePicture,
          profilePronounsTextField, profileTiktokTextField, profileTwitterTextField,
          profileYoutubeTextField, pronounsField, pronounsLabel, saveChangesButton, socialHeader,
          tiktokField, tiktokLabel, tiktokPrefix, twitterField, twitterLabel, twitterPrefix,
          updateInfoSpinner, youtubeField, youtubeLabel, youtubePrefix);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, for example
    // co.lanvizo.fable:id/bio_label for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    // With that example the message reads "Missing required view with ID:
    // co.lanvizo.fable:id/bio_label".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
