/*
 * Binds the dialog_context_menu layout: a MaterialCardView root with a header, an item
 * RecyclerView, a cancel button with a divider, and a thumb track view. The inflate overloads
 * inflate the layout and call bind on the root. bind finds five children by id and takes mainCard
 * from the root by a cast, not by an id lookup. If a looked-up child is absent, it throws a
 * NullPointerException naming that id.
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

import com.google.android.material.card.MaterialCardView;

public final class DialogContextMenuBinding implements ViewBinding {
  /**
   * rootView and mainCard refer to the same object, so changes made through either field are
   * visible through the other.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final View cancelDivider;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final MaterialCardView mainCard;

  @NonNull
  public final View thumbTrackDecoration;

  /**
   * Called only from bind, after every lookup succeeded and the root was cast, so both card
   * references are non-null.
   */
  private DialogContextMenuBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView cancelButton, @NonNull View cancelDivider, @NonNull TextView headerText,
      @NonNull RecyclerView itemRecycler, @NonNull MaterialCardView mainCard,
      @NonNull View thumbTrackDecoration) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelDivider = cancelDivider;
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
  public static DialogContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed to the inflater, a given parent only supplies layout params, and the root
    // is attached below only if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContextMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Example: with header_text absent, cancel_button and cancel_divider pass, id becomes
    // R.id.header_text, and the break skips the remaining steps, including the mainCard cast.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_divider;
      View cancelDivider = ViewBindings.findChildViewById(rootView, id);
      if (cancelDivider == null) {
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

      // The root card itself is the main card.
      MaterialCardView mainCard = (MaterialCardView) rootView;

      // If the root is not a MaterialCardView, the mainCard cast above throws ClassCastException
      // before this lookup runs, so that case never reaches the missing-id message.
      id = R.id.thumb_track_decoration;
      View thumbTrackDecoration = ViewBindings.findChildViewById(rootView, id);
      if (thumbTrackDecoration == null) {
        break missingId;
      }

      return new DialogContextMenuBinding((MaterialCardView) rootView, cancelButton, cancelDivider,
          headerText, itemRecycler, mainCard, thumbTrackDecoration);
    }
    // Reached only by a break; at that point id is the last one assigned, which is the id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
