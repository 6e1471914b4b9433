/*
 * Binds the fragment_reset_password layout, whose constraint-layout root holds a guideline, an
 * email input field and its text input layout, a reset button, a logo image and a title. inflate
 * creates the view tree and passes its root to bind. bind resolves six children by ID and reuses
 * the root itself as the parent field, so getRoot and parent return the same object. A missing
 * child ends bind with a NullPointerException naming its resource ID.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentResetPasswordBinding implements ViewBinding {
  /**
   * The root constraint layout, private and reached through getRoot; the public parent field
   * refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout guideline draws nothing; sibling views position themselves against it.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  /**
   * This is not looked up by ID, because the root cannot be found among its own descendants.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final MaterialButton resetPasswordButton;

  @NonNull
  public final ImageView signUpFableLogo;

  @NonNull
  public final TextView signUpTitle;

  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull ConstraintLayout parent,
      @NonNull MaterialButton resetPasswordButton, @NonNull ImageView signUpFableLogo,
      @NonNull TextView signUpTitle) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.email = email;
    this.emailTextInputLayout = emailTextInputLayout;
    this.parent = parent;
    this.resetPasswordButton = resetPasswordButton;
    this.signUpFableLogo = signUpFableLogo;
    this.signUpTitle = signUpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the view is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root's layout attributes; false leaves
    // attaching to the explicit step that follows.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // If, for example, email is missing, the guideline was found, id holds R.id.email, and the
    // code after this block reports that ID.
    missingId: {
      id = R.id.center_guideline;
      Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_text_input_layout;
      TextInputLayout emailTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      // The root view itself is the "parent" layout.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so skipping it for the root cast above leaves no
      // stale value to be reported.
      id = R.id.reset_password_button;
      MaterialButton resetPasswordButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.sign_up_fable_logo;
      ImageView signUpFableLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (signUpFableLogo == null) {
        break missingId;
      }

      id = R.id.sign_up_title;
      TextView signUpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signUpTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as parent, so both fields refer to one
      // view.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, centerGuideline, email,
          emailTextInputLayout, parent, resetPasswordButton, signUpFableLogo, signUpTitle);
    }
    // This is reached only after a break, with id set to the ID of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
