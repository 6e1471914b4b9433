/*
 * Binds the sign-up layout to typed fields. inflate builds R.layout.fragment_signup and hands its
 * root to bind. bind looks up sixteen child views by id below the root and stops at the first one
 * it cannot find. When every lookup succeeds, it passes them with the ScrollView root to the
 * private constructor. A binding therefore either holds every view or is never created, and
 * callers may either inflate a fresh tree or bind one they already have.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot, while the
 * public final fields expose the views bind found under it.
 */
public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  public final MaterialCheckBox acceptTermsCheckbox;

  @NonNull
  public final TextView acceptTermsMessage;

  /**
   * A ComposeView, so this slot of the layout hosts Compose content; the binding only keeps the
   * reference and sets no content.
   */
  @NonNull
  public final ComposeView authOptions;

  /**
   * A Guideline only positions other views, yet bind still requires it by id, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final MaterialButton emailSignUpButton;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameTextInputLayout;

  /**
   * This field is the ConstraintLayout with id R.id.parent inside the scroll root; it is unrelated
   * to the parent argument of inflate, which is the container the tree may be added to.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final ImageView signUpFableLogo;

  @NonNull
  public final TextView signUpSignInLink;

  @NonNull
  public final LinearLayout signUpSignInLinkLayout;

  @NonNull
  public final TextView signUpTitle;

  /**
   * Private, so instances come only from bind after all lookups have succeeded; it stores the
   * references as given and checks nothing itself.
   */
  private FragmentSignupBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCheckBox acceptTermsCheckbox, @NonNull TextView acceptTermsMessage,
      @NonNull ComposeView authOptions, @NonNull Guideline centerGuideline,
      @NonNull TextInputEditText email, @NonNull MaterialButton emailSignUpButton,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull TextInputEditText name,
      @NonNull TextInputLayout nameTextInputLayout, @NonNull ConstraintLayout parent,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordTextInputLayout,
      @NonNull ImageView signUpFableLogo, @NonNull TextView signUpSignInLink,
      @NonNull LinearLayout signUpSignInLinkLayout, @NonNull TextView signUpTitle) {
    this.rootView = rootView;
    this.acceptTermsCheckbox = acceptTermsCheckbox;
    this.acceptTermsMessage = acceptTermsMessage;
    this.authOptions = authOptions;
    this.centerGuideline = centerGuideline;
    this.email = email;
    this.emailSignUpButton = emailSignUpButton;
    this.emailTextInputLayout = emailTextInputLayout;
    this.name = name;
    this.nameTextInputLayout = nameTextInputLayout;
    this.parent = parent;
    this.password = password;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.signUpFableLogo = signUpFableLogo;
    this.signUpSignInLink = signUpSignInLink;
    this.signUpSignInLinkLayout = signUpSignInLinkLayout;
    this.signUpTitle = signUpTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Declared after getRoot, but as a final field it is set in the constructor before any caller
   * can read it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater returns the layout root itself; parent is
    // still passed so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // Adding the view by hand keeps root pointing at the inflated tree; with attachToParent true,
    // parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then resolves the child views, so inflate throws the same NullPointerException as bind
    // when the layout lacks one.
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break id still names that view; e.g. if
    // email is absent, the first four lookups succeed and id holds R.id.email. The lookup order
    // decides which id is reported when several are absent.
    missingId: {
      id = R.id.accept_terms_checkbox;
      // findChildViewById searches the views below rootView and returns null when none has the id,
      // and that null is the only condition that breaks out.
      MaterialCheckBox acceptTermsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.accept_terms_message;
      TextView acceptTermsMessage = ViewBindings.findChildViewById(rootView, id);
      if (acceptTermsMessage == null) {
        break missingId;
      }

      id = R.id.auth_options;
      ComposeView authOptions = ViewBindings.findChildViewById(rootView, id);
      if (authOptions == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_sign_up_button;
      MaterialButton emailSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignUpButton == null) {
        break missingId;
      }

      id = R.id.email_text_input_layout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_text_input_layout;
      TextInputLayout nameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.parent;
      ConstraintLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_text_input_layout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_fable_logo;
      ImageView signUpFableLogo = ViewBindings.findChildViewById(rootView, id);
      if (signUpFableLogo == null) {
        break missingId;
      }

      id = R.id.sign_up_sign_in_link;
      TextView signUpSignInLink = ViewBindings.findChildViewById(rootView, id);
      if (signUpSignInLink == null) {
        break missingId;
      }

      id = R.id.sign_up_sign_in_link_layout;
      LinearLayout signUpSignInLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpSignInLinkLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_title;
      TextView signUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (signUpTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the cast requires the layout root to
      // be a ScrollView, otherwise ClassCastException is thrown instead.
      return new FragmentSignupBinding((ScrollView) rootView, acceptTermsCheckbox,
          acceptTermsMessage, authOptions, centerGuideline, email, emailSignUpButton,
          emailTextInputLayout, name, nameTextInputLayout, parent, password,
          passwordTextInputLayout, signUpFableLogo, signUpSignInLink, signUpSignInLinkLayout,
          signUpTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
