/*
 * Binds the club-creation layout, whose root is a ScrollView, to thirty-five typed child views
 * held in public final fields. inflate builds the view tree and hands it to bind. bind looks up
 * every id in a fixed order and either builds the holder through the private constructor or
 * throws, naming the first id it could not find. A returned instance therefore never holds a null
 * view, and its fields never change after construction, so callers can keep using them for as long
 * as they hold the binding.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds references only; it attaches no listeners and reads no values, so any behaviour for these
 * views has to be set up by whoever holds the binding.
 */
public final class FragmentClubCreateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed MaterialCardView. If the layout declares a different class under access_card, the
   * implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView accessCard;

  @NonNull
  public final TextView accessTitle;

  @NonNull
  public final MaterialButton clubDetailsAction;

  /**
   * The description, name, genre and language entries each come as three fields bound from ids
   * that share a stem: a TextInputEditText, a TextView with the _label suffix and a
   * TextInputLayout with the _layout suffix. bind checks all three separately, so dropping any one
   * of them from the layout makes the whole bind fail.
   */
  @NonNull
  public final TextInputEditText clubDetailsDescription;

  @NonNull
  public final TextView clubDetailsDescriptionLabel;

  @NonNull
  public final TextInputLayout clubDetailsDescriptionLayout;

  @NonNull
  public final TextInputEditText clubDetailsName;

  @NonNull
  public final TextView clubDetailsNameLabel;

  @NonNull
  public final TextInputLayout clubDetailsNameLayout;

  @NonNull
  public final TextView clubDetailsTitle;

  @NonNull
  public final TextInputEditText clubGenreDescription;

  @NonNull
  public final TextView clubGenreDescriptionLabel;

  @NonNull
  public final TextInputLayout clubGenreDescriptionLayout;

  @NonNull
  public final TextInputEditText clubLanguageDescription;

  @NonNull
  public final TextView clubLanguageDescriptionLabel;

  @NonNull
  public final TextInputLayout clubLanguageDescriptionLayout;

  @NonNull
  public final TextView clubMastheadLabel;

  @NonNull
  public final TextView clubThemeLabel;

  /**
   * colorContainer and colorContainerScrollview are bound independently; the binding does not
   * check that one contains the other.
   */
  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final HorizontalScrollView colorContainerScrollview;

  @NonNull
  public final ImageView expandedImage;

  /**
   * fl_color_1 to fl_color_4 and iv_color_1 to iv_color_4 are eight separate lookups, typed
   * FrameLayout and ImageView. Nothing here pairs them by number, so adding a fifth swatch to the
   * layout needs a new field, constructor parameter and lookup in this class.
   */
  @NonNull
  public final FrameLayout flColor1;

  @NonNull
  public final FrameLayout flColor2;

  @NonNull
  public final FrameLayout flColor3;

  @NonNull
  public final FrameLayout flColor4;

  @NonNull
  public final FrameLayout heroContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivColor1;

  @NonNull
  public final ImageView ivColor2;

  @NonNull
  public final ImageView ivColor3;

  @NonNull
  public final ImageView ivColor4;

  @NonNull
  public final TextView makePublicBody;

  @NonNull
  public final TextView makePublicTitle;

  /**
   * Typed SwitchMaterial, so callers can read its checked state directly without casting.
   */
  @NonNull
  public final SwitchMaterial privacySwitch;

  @NonNull
  public final ImageView titleBadge;

  /**
   * Private, and called only from bind once all thirty-five lookups succeed. Parameters follow
   * field order, which is alphabetical by id. The call in bind must keep the same order, because
   * several neighbouring parameters share a type and a swapped pair would still compile.
   */
  private FragmentClubCreateBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView accessCard, @NonNull TextView accessTitle,
      @NonNull MaterialButton clubDetailsAction,
      @NonNull TextInputEditText clubDetailsDescription,
      @NonNull TextView clubDetailsDescriptionLabel,
      @NonNull TextInputLayout clubDetailsDescriptionLayout,
      @NonNull TextInputEditText clubDetailsName, @NonNull TextView clubDetailsNameLabel,
      @NonNull TextInputLayout clubDetailsNameLayout, @NonNull TextView clubDetailsTitle,
      @NonNull TextInputEditText clubGenreDescription,
      @NonNull TextView clubGenreDescriptionLabel,
      @NonNull TextInputLayout clubGenreDescriptionLayout,
      @NonNull TextInputEditText clubLanguageDescription,
      @NonNull TextView clubLanguageDescriptionLabel,
      @NonNull TextInputLayout clubLanguageDescriptionLayout, @NonNull TextView clubMastheadLabel,
      @NonNull TextView clubThemeLabel, @NonNull LinearLayout colorContainer,
      @NonNull HorizontalScrollView colorContainerScrollview, @NonNull ImageView expandedImage,
      @NonNull FrameLayout flColor1, @NonNull FrameLayout flColor2, @NonNull FrameLayout flColor3,
      @NonNull FrameLayout flColor4, @NonNull FrameLayout heroContainer, @NonNull ImageView icon,
      @NonNull ImageView ivColor1, @NonNull ImageView ivColor2, @NonNull ImageView ivColor3,
      @NonNull ImageView ivColor4, @NonNull TextView makePublicBody,
      @NonNull TextView makePublicTitle, @NonNull SwitchMaterial privacySwitch,
      @NonNull ImageView titleBadge) {
    this.rootView = rootView;
    this.accessCard = accessCard;
    this.accessTitle = accessTitle;
    this.clubDetailsAction = clubDetailsAction;
    this.clubDetailsDescription = clubDetailsDescription;
    this.clubDetailsDescriptionLabel = clubDetailsDescriptionLabel;
    this.clubDetailsDescriptionLayout = clubDetailsDescriptionLayout;
    this.clubDetailsName = clubDetailsName;
    this.clubDetailsNameLabel = clubDetailsNameLabel;
    this.clubDetailsNameLayout = clubDetailsNameLayout;
    this.clubDetailsTitle = clubDetailsTitle;
    this.clubGenreDescription = clubGenreDescription;
    this.clubGenreDescriptionLabel = clubGenreDescriptionLabel;
    this.clubGenreDescriptionLayout = clubGenreDescriptionLayout;
    this.clubLanguageDescription = clubLanguageDescription;
    this.clubLanguageDescriptionLabel = clubLanguageDescriptionLabel;
    this.clubLanguageDescriptionLayout = clubLanguageDescriptionLayout;
    this.clubMastheadLabel = clubMastheadLabel;
    this.clubThemeLabel = clubThemeLabel;
    this.colorContainer = colorContainer;
    this.colorContainerScrollview = colorContainerScrollview;
    this.expandedImage = expandedImage;
    this.flColor1 = flColor1;
    this.flColor2 = flColor2;
    this.flColor3 = flColor3;
    this.flColor4 = flColor4;
    this.heroContainer = heroContainer;
    this.icon = icon;
    this.ivColor1 = ivColor1;
    this.ivColor2 = ivColor2;
    this.ivColor3 = ivColor3;
    this.ivColor4 = ivColor4;
    this.makePublicBody = makePublicBody;
    this.makePublicTitle = makePublicTitle;
    this.privacySwitch = privacySwitch;
    this.titleBadge = titleBadge;
  }

  /**
   * Returns the ScrollView that bind cast the root to, narrowing ViewBinding's View type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the inflated root gets no parent-derived layout
    // params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a non-null parent here only informs layout params; attaching
    // is done by addView below. addView throws NullPointerException if attachToParent is true and
    // parent is null. bind runs after attaching, so if bind fails the view is already added to
    // parent.
    View root = inflater.inflate(R.layout.fragment_club_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubCreateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // Lookups follow the same alphabetical order as the fields, so the reported id is the
      // alphabetically first missing one. For example, if both icon and title_badge are absent,
      // the exception names icon.
      id = R.id.access_card;
      MaterialCardView accessCard = ViewBindings.findChildViewById(rootView, id);
      if (accessCard == null) {
        break missingId;
      }

      id = R.id.access_title;
      TextView accessTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessTitle == null) {
        break missingId;
      }

      id = R.id.club_details_action;
      MaterialButton clubDetailsAction = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsAction == null) {
        break missingId;
      }

      id = R.id.club_details_description;
      TextInputEditText clubDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsDescription == null) {
        break missingId;
      }

      id = R.id.club_details_description_label;
      TextView clubDetailsDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.club_details_description_layout;
      TextInputLayout clubDetailsDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.club_details_name;
      TextInputEditText clubDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsName == null) {
        break missingId;
      }

      id = R.id.club_details_name_label;
      TextView clubDetailsNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsNameLabel == null) {
        break missingId;
      }

      id = R.id.club_details_name_layout;
      TextInputLayout clubDetailsNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsNameLayout == null) {
        break missingId;
      }

      id = R.id.club_details_title;
      TextView clubDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (clubDetailsTitle == null) {
        break missingId;
      }

      id = R.id.club_genre_description;
      TextInputEditText clubGenreDescription = ViewBindings.findChildViewById(rootView, id);
      if (clubGenreDescription == null) {
        break missingId;
      }

      id = R.id.club_genre_description_label;
      TextView clubGenreDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (clubGenreDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.club_genre_description_layout;
      TextInputLayout clubGenreDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubGenreDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.club_language_description;
      TextInputEditText clubLanguageDescription = ViewBindings.findChildViewById(rootView, id);
      if (clubLanguageDescription == null) {
        break missingId;
      }

      id = R.id.club_language_description_label;
      TextView clubLanguageDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (clubLanguageDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.club_language_description_layout;
      TextInputLayout clubLanguageDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (clubLanguageDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.club_masthead_label;
      TextView clubMastheadLabel = ViewBindings.findChildViewById(rootView, id);
      if (clubMastheadLabel == null) {
        break missingId;
      }

      id = R.id.club_theme_label;
      TextView clubThemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (clubThemeLabel == null) {
        break missingId;
      }

      id = R.id.color_container;
      LinearLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.color_container_scrollview;
      HorizontalScrollView colorContainerScrollview = ViewBindings.findChildViewById(rootView, id);
      if (colorContainerScrollview == null) {
        break missingId;
      }

      id = R.id.expanded_image;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.fl_color_1;
      FrameLayout flColor1 = ViewBindings.findChildViewById(rootView, id);
      if (flColor1 == null) {
        break missingId;
      }

      id = R.id.fl_color_2;
      FrameLayout flColor2 = ViewBindings.findChildViewById(rootView, id);
      if (flColor2 == null) {
        break missingId;
      }

      id = R.id.fl_color_3;
      FrameLayout flColor3 = ViewBindings.findChildViewById(rootView, id);
      if (flColor3 == null) {
        break missingId;
      }

      // Each colour frame is checked on its own. A layout with only three frames therefore fails
      // here at fl_color_4, even when everything earlier was found.
      id = R.id.fl_color_4;
      FrameLayout flColor4 = ViewBindings.findChildViewById(rootView, id);
      if (flColor4 == null) {
        break missingId;
      }

      id = R.id.hero_container;
      FrameLayout heroContainer = ViewBindings.findChildViewById(rootView, id);
      if (heroContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_color_1;
      ImageView ivColor1 = ViewBindings.findChildViewById(rootView, id);
      if (ivColor1 == null) {
        break missingId;
      }

      id = R.id.iv_color_2;
      ImageView ivColor2 = ViewBindings.findChildViewById(rootView, id);
      if (ivColor2 == null) {
        break missingId;
      }

      id = R.id.iv_color_3;
      ImageView ivColor3 = ViewBindings.findChildViewById(rootView, id);
      if (ivColor3 == null) {
        break missingId;
      }

      id = R.id.iv_color_4;
      ImageView ivColor4 = ViewBindings.findChildViewById(rootView, id);
      if (ivColor4 == null) {
        break missingId;
      }

      id = R.id.make_public_body;
      TextView makePublicBody = ViewBindings.findChildViewById(rootView, id);
      if (makePublicBody == null) {
        break missingId;
      }

      id = R.id.make_public_title;
      TextView makePublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (makePublicTitle == null) {
        break missingId;
      }

      // privacy_switch must be a SwitchMaterial or a subclass. A plain Switch under this id throws
      // ClassCastException on this assignment rather than giving null.
      id = R.id.privacy_switch;
      SwitchMaterial privacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitch == null) {
        break missingId;
      }

      id = R.id.title_badge;
      ImageView titleBadge = ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The ScrollView cast throws
      // ClassCastException if bind is given a root of another class, such as a view from a
      // different layout.
      return new FragmentClubCreateBinding((ScrollView) rootView, accessCard, accessTitle,
          clubDetailsAction, clubDetailsDescription, clubDetailsDescriptionLabel,
          clubDetailsDescriptionLayout, clubDetailsName, clubDetailsNameLabel, clubDetailsNameLayout,
          clubDetailsTitle, clubGenreDescription, clubGenreDescriptionLabel,
          clubGenreDescriptionLayout, clubLanguageDescription, clubLanguageDescriptionLabel,
          clubLanguageDescriptionLayout, clubMastheadLabel, clubThemeLabel, colorContainer,
          colorContainerScrollview, expandedImage, flColor1, flColor2, flColor3, flColor4,
          heroContainer, icon, ivColor1, ivColor2, ivColor3, ivColor4, makePublicBody,
          makePublicTitle, privacySwitch, titleBadge);
    }
    // id still holds the last assigned id, which is the one whose lookup returned null.
    // getResourceName turns it into the package:id/entry form for the message; for example, a
    // missing title badge ends the message with id/title_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
