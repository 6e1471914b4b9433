/*
 * Binds the dialog_multi_select layout to a card holding apply, cancel and clear-all controls, a
 * header, a RecyclerView for the items and two untyped View children. bind resolves the required
 * children in order and throws with the resource name of the first missing one. The main card is
 * not searched for: it is the root, so mainCard and getRoot return the same object.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogMultiSelectBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton applyButton;

  /**
   * Typed as plain View, so any View subclass under this id satisfies bind.
   */
  @NonNull
  public final View bottomEdgeFade;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final MaterialButton clearAllButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView itemRecycler;

  /**
   * Same instance as rootView; changes made through either reference affect one card.
   */
  @NonNull
  public final MaterialCardView mainCard;

  @NonNull
  public final View thumbTrackDecoration;

  private DialogMultiSelectBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton applyButton, @NonNull View bottomEdgeFade,
      @NonNull TextView cancelButton, @NonNull MaterialButton clearAllButton,
      @NonNull TextView headerText, @NonNull RecyclerView itemRecycler,
      @NonNull MaterialCardView mainCard, @NonNull View thumbTrackDecoration) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.bottomEdgeFade = bottomEdgeFade;
    this.cancelButton = cancelButton;
    this.clearAllButton = clearAllButton;
    this.headerText = headerText;
    this.itemRecycler = itemRecycler;
    this.mainCard = mainCard;
    this.thumbTrackDecoration = thumbTrackDecoration;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the card itself, which bind then casts to MaterialCardView twice,
    // once for mainCard and once for the root.
    View root = inflater.inflate(R.layout.dialog_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiSelectBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each step records its id before searching, so the exception below names the first missing
      // view in this order.
      id = R.id.apply_button;
      MaterialButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.bottom_edge_fade;
      View bottomEdgeFade = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdgeFade == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clear_all_button;
      MaterialButton clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.item_recycler;
      RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycler == null) {
        break missingId;
      }

      // The main card is the root view itself.
      MaterialCardView mainCard = (MaterialCardView) rootView;

      // This lookup follows the mainCard assignment, which sets no id; if it fails, id has just
      // been overwritten with R.id.thumb_track_decoration, so the report names the right view.
      id = R.id.thumb_track_decoration;
      View thumbTrackDecoration = ViewBindings.findChildViewById(rootView, id);
      if (thumbTrackDecoration == null) {
        break missingId;
      }

      // Passes the root twice, as the root view and as mainCard, so both fields share one card.
      return new DialogMultiSelectBinding((MaterialCardView) rootView, applyButton, bottomEdgeFade,
          cancelButton, clearAllButton, headerText, itemRecycler, mainCard, thumbTrackDecoration);
    }
    // Only the break paths get here; a root of another type fails instead at the mainCard cast
    // with ClassCastException, unless a view looked up before that cast is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
