/*
 * Binds the dialog_element_bullet_list_item layout: a LinearLayout root holding two TextViews
 * looked up by the index_text and line_text ids. inflate creates the row and hands it to bind.
 * bind returns a binding only when both views exist, and otherwise throws NullPointerException
 * with the missing id's resource name.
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

public final class DialogElementBulletListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView lineText;

  private DialogElementBulletListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView indexText, @NonNull TextView lineText) {
    this.rootView = rootView;
    this.indexText = indexText;
    this.lineText = lineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElementBulletListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElementBulletListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the LinearLayout root as the return value; a given parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.dialog_element_bullet_list_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElementBulletListItemBinding bind(@NonNull View rootView) {
    int id;
    // index_text is searched first, so when both views are missing the message names index_text.
    missingId: {
      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.line_text;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogElementBulletListItemBinding((LinearLayout) rootView, indexText, lineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
