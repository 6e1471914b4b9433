/*
 * Binds phone_number_input_layout: a ConstraintLayout root with a country spinner, a phone number
 * EditText, an underline view and a send-link MaterialButton. The root is also published as
 * phoneNumberInput, so that field and getRoot() are one object. inflate inflates the resource and
 * then calls bind. bind looks up the spinner, casts the root, and then resolves the remaining
 * three children by id, throwing a NullPointerException that names the first absent one.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class PhoneNumberInputLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner countrySpinner;

  /**
   * Same object as rootView, obtained by casting the root rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout phoneNumberInput;

  @NonNull
  public final EditText phoneNumberText;

  @NonNull
  public final View phoneNumberUnderline;

  @NonNull
  public final MaterialButton sendLinkButton;

  private PhoneNumberInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner countrySpinner, @NonNull ConstraintLayout phoneNumberInput,
      @NonNull EditText phoneNumberText, @NonNull View phoneNumberUnderline,
      @NonNull MaterialButton sendLinkButton) {
    this.rootView = rootView;
    this.countrySpinner = countrySpinner;
    this.phoneNumberInput = phoneNumberInput;
    this.phoneNumberText = phoneNumberText;
    this.phoneNumberUnderline = phoneNumberUnderline;
    this.sendLinkButton = sendLinkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView so that bind gets the input root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.phone_number_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberInputLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // The spinner is checked first. If it is missing, the exception is thrown before the root is
    // ever cast.
    missingId: {
      id = R.id.country_spinner;
      AppCompatSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      // findChildViewById only searches descendants, so the root is cast directly. If the root is
      // not a ConstraintLayout, ClassCastException is thrown here, before the text, underline and
      // button lookups run.
      ConstraintLayout phoneNumberInput = (ConstraintLayout) rootView;

      id = R.id.phone_number_text;
      EditText phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.phone_number_underline;
      View phoneNumberUnderline = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberUnderline == null) {
        break missingId;
      }

      id = R.id.send_link_button;
      MaterialButton sendLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLinkButton == null) {
        break missingId;
      }

      // The same root object fills both rootView and phoneNumberInput.
      return new PhoneNumberInputLayoutBinding((ConstraintLayout) rootView, countrySpinner,
          phoneNumberInput, phoneNumberText, phoneNumberUnderline, sendLinkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
