/*
 * Wraps the views of the SMS book-link dialog layout so callers reach them as typed fields rather
 * than through repeated lookups. Both inflate overloads end in bind, which resolves every child by
 * ID once and then builds the binding. If any view is absent, bind throws instead of returning a
 * partly filled object. Callers use getRoot for the dialog content and the public fields for the
 * book cover, the country spinner, the phone entry and the two buttons.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogSmsBookLinkBinding implements ViewBinding {
  /**
   * Holds the inflated root under its concrete layout type, so getRoot can return ConstraintLayout
   * instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bookCoverCard;

  @NonNull
  public final ImageView bookCoverImage;

  @NonNull
  public final AppCompatSpinner countrySpinner;

  @NonNull
  public final Button notNowButton;

  /**
   * This is the container around the phone entry, separate from phoneNumberText, which is the
   * EditText inside it that holds the digits.
   */
  @NonNull
  public final ConstraintLayout phoneNumberInput;

  @NonNull
  public final EditText phoneNumberText;

  @NonNull
  public final MaterialButton sendLinkButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so bind is the only way in; bind passes it only views it has
   * already null-checked, which keeps every public field non-null.
   */
  private DialogSmsBookLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bookCoverCard, @NonNull ImageView bookCoverImage,
      @NonNull AppCompatSpinner countrySpinner, @NonNull Button notNowButton,
      @NonNull ConstraintLayout phoneNumberInput, @NonNull EditText phoneNumberText,
      @NonNull MaterialButton sendLinkButton, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bookCoverCard = bookCoverCard;
    this.bookCoverImage = bookCoverImage;
    this.countrySpinner = countrySpinner;
    this.notNowButton = notNowButton;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberText = phoneNumberText;
    this.sendLinkButton = sendLinkButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmsBookLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmsBookLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, because with true it would return the
    // parent instead of the new root and bind would then cast the wrong view; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_sms_book_link, parent, false);
    // Requesting attachment needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmsBookLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the error names the
      // earliest; if both subtitle and title are absent, the message reports subtitle.
      id = R.id.book_cover_card;
      MaterialCardView bookCoverCard = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverCard == null) {
        break missingId;
      }

      id = R.id.book_cover_image;
      ImageView bookCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverImage == null) {
        break missingId;
      }

      id = R.id.country_spinner;
      AppCompatSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.phone_number_input;
      ConstraintLayout phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      EditText phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.send_link_button;
      MaterialButton sendLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLinkButton == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogSmsBookLinkBinding((ConstraintLayout) rootView, bookCoverCard,
          bookCoverImage, countrySpinner, notNowButton, phoneNumberInput, phoneNumberText,
          sendLinkButton, subtitle, title);
    }
    // The resource name comes back as package:id/entry, for example ending in id/send_link_button,
    // so the message names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
