/*
 * Binds the item_past_folios_header layout, a ConstraintLayout root holding a close button and two
 * text views, to typed fields. inflate builds the layout from its resource and hands the root to
 * bind. bind finds each child by id and either returns a binding with every field set or throws a
 * NullPointerException naming the absent view.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class ItemPastFoliosHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView headerCenter;

  @NonNull
  public final TextView headerStart;

  private ItemPastFoliosHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView headerCenter,
      @NonNull TextView headerStart) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerCenter = headerCenter;
    this.headerStart = headerStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPastFoliosHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPastFoliosHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the inflated root rather than the parent.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_past_folios_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPastFoliosHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // findChildViewById searches below rootView, so each id must belong to a descendant. For
    // example, if header_start is missing, closeButton and headerCenter are discarded and the
    // exception names header_start.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_center;
      TextView headerCenter = ViewBindings.findChildViewById(rootView, id);
      if (headerCenter == null) {
        break missingId;
      }

      id = R.id.header_start;
      TextView headerStart = ViewBindings.findChildViewById(rootView, id);
      if (headerStart == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a ConstraintLayout.
      return new ItemPastFoliosHeaderBinding((ConstraintLayout) rootView, closeButton, headerCenter,
          headerStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
