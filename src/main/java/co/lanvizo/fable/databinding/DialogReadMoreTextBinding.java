/*
 * Binds the dialog_read_more_text layout, a ConstraintLayout root with a CardView, a dismiss
 * ImageButton and a full-text TextView. bind resolves the three children in the order card,
 * dismiss button, text, and the first missing one ends the labeled block so its resource name is
 * thrown in a NullPointerException.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class DialogReadMoreTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageButton dismissBtn;

  @NonNull
  public final TextView fullText;

  private DialogReadMoreTextBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull ImageButton dismissBtn, @NonNull TextView fullText) {
    this.rootView = rootView;
    this.card = card;
    this.dismissBtn = dismissBtn;
    this.fullText = fullText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadMoreTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadMoreTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false hands bind the ConstraintLayout root instead of the parent.
    View root = inflater.inflate(R.layout.dialog_read_more_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadMoreTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dismiss_btn;
      // Looked up from the root, not from card, so the button is found wherever it sits among the
      // root's descendants.
      ImageButton dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.full_text;
      TextView fullText = ViewBindings.findChildViewById(rootView, id);
      if (fullText == null) {
        break missingId;
      }

      // Each child passed here was checked non-null above, matching the NonNull fields; the root
      // cast fails with ClassCastException for any other layout type.
      return new DialogReadMoreTextBinding((ConstraintLayout) rootView, card, dismissBtn, fullText);
    }
    // getResourceName gives the package-qualified name, such as the entry for full_text when only
    // the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
