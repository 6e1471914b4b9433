/*
 * Binds the item_sms_book_link_country layout, whose root is a single TextView with no children to
 * look up, so the binding holds only that root.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.lanvizo.fable.R;

public final class ItemSmsBookLinkCountryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSmsBookLinkCountryBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmsBookLinkCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmsBookLinkCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sms_book_link_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmsBookLinkCountryBinding bind(@NonNull View rootView) {
    // With no child ids to check, this explicit null test is the only validation. A null rootView
    // gives a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    return new ItemSmsBookLinkCountryBinding((TextView) rootView);
  }
}
