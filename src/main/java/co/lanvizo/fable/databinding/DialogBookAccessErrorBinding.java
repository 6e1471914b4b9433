/*
 * Binds the dialog_book_access_error layout, a LinearLayout holding two buttons and an error
 * message text. The inflate overloads inflate the layout and pass its root to bind. bind looks up
 * the three children in order and constructs the binding once all are found. If a child is absent,
 * it throws a NullPointerException naming the missing resource.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class DialogBookAccessErrorBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, which the cast in bind supplies.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton contactFable;

  @NonNull
  public final MaterialButton dismiss;

  @NonNull
  public final TextView errorMessage;

  private DialogBookAccessErrorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton contactFable, @NonNull MaterialButton dismiss,
      @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.contactFable = contactFable;
    this.dismiss = dismiss;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookAccessErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookAccessErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps attachment under this method's control, while a non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_book_access_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookAccessErrorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Example: if dismiss is absent, contact_fable passes, id becomes R.id.dismiss, and the break
    // skips the error_message lookup.
    missingId: {
      id = R.id.contact_fable;
      MaterialButton contactFable = ViewBindings.findChildViewById(rootView, id);
      if (contactFable == null) {
        break missingId;
      }

      id = R.id.dismiss;
      MaterialButton dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      return new DialogBookAccessErrorBinding((LinearLayout) rootView, contactFable, dismiss,
          errorMessage);
    }
    // id holds the id whose lookup returned null, and its resource name becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
