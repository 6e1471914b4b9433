/*
 * Maps the item_multi_select layout, a LinearLayout root with a checkbox and two text views, onto
 * typed fields. inflate creates the tree and passes it to bind. bind finds checkbox, count and
 * divider_text in that order and either returns a binding with all three set or throws a
 * NullPointerException naming the first id it could not find.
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

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Unlike the ConstraintLayout-rooted bindings, getRoot here is typed as LinearLayout, so callers
 * get the root's LinearLayout API without a cast.
 */
public final class ItemMultiSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView dividerText;

  private ItemMultiSelectBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull TextView count, @NonNull TextView dividerText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.count = count;
    this.dividerText = dividerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand keeps the parent's role to layout params only; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiSelectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.checkbox;
      // A view with this id of a type other than MaterialCheckBox throws ClassCastException on
      // assignment, not the missing-id error.
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.divider_text;
      TextView dividerText = ViewBindings.findChildViewById(rootView, id);
      if (dividerText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups pass; another root
      // type throws ClassCastException.
      return new ItemMultiSelectBinding((LinearLayout) rootView, checkbox, count, dividerText);
    }
    // Example: if checkbox and count are found but divider_text is not, id holds divider_text's
    // value and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
