/*
 * Exposes the item_subscription_option layout: a ConstraintLayout root holding a RadioButton and
 * three text views, a title and two further lines. The root is also published as subscriptionItem,
 * so getRoot() and that field return the same object. inflate builds the layout and calls bind.
 * bind resolves the four children by id in a fixed order and throws a NullPointerException naming
 * the first absent id.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class ItemSubscriptionOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton subscribeItemSelected;

  @NonNull
  public final TextView subscribeItemTitle;

  @NonNull
  public final TextView subscribeSecondLine;

  @NonNull
  public final TextView subscribeThirdLine;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout subscriptionItem;

  private ItemSubscriptionOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton subscribeItemSelected, @NonNull TextView subscribeItemTitle,
      @NonNull TextView subscribeSecondLine, @NonNull TextView subscribeThirdLine,
      @NonNull ConstraintLayout subscriptionItem) {
    this.rootView = rootView;
    this.subscribeItemSelected = subscribeItemSelected;
    this.subscribeItemTitle = subscribeItemTitle;
    this.subscribeSecondLine = subscribeSecondLine;
    this.subscribeThirdLine = subscribeThirdLine;
    this.subscriptionItem = subscriptionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView so that bind receives the option root. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscription_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionOptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Checked in order: radio button, title, second line, third line. For example, if
    // subscribe_second_line is missing, the radio button and title are dropped, id holds
    // R.id.subscribe_second_line, and that resource name ends the exception message.
    missingId: {
      id = R.id.subscribe_item_selected;
      RadioButton subscribeItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (subscribeItemSelected == null) {
        break missingId;
      }

      id = R.id.subscribe_item_title;
      TextView subscribeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscribeItemTitle == null) {
        break missingId;
      }

      id = R.id.subscribe_second_line;
      TextView subscribeSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSecondLine == null) {
        break missingId;
      }

      id = R.id.subscribe_third_line;
      TextView subscribeThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (subscribeThirdLine == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById only searches descendants. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout subscriptionItem = (ConstraintLayout) rootView;

      // The same root object fills both rootView and subscriptionItem.
      return new ItemSubscriptionOptionBinding((ConstraintLayout) rootView, subscribeItemSelected,
          subscribeItemTitle, subscribeSecondLine, subscribeThirdLine, subscriptionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
