/*
 * Binds the dialog_element_book layout: a MaterialCardView and two ImageViews found under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind returns a binding
 * only when all three children are present, and otherwise throws NullPointerException carrying the
 * resource name of the first missing id.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;

public final class DialogElementBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView bookCard;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView overlayIcon;

  private DialogElementBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bookCard, @NonNull ImageView coverImage,
      @NonNull ImageView overlayIcon) {
    this.rootView = rootView;
    this.bookCard = bookCard;
    this.coverImage = coverImage;
    this.overlayIcon = overlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElementBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElementBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which is what bind needs; the
    // optional parent contributes only layout params.
    View root = inflater.inflate(R.layout.dialog_element_book, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElementBookBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run card, cover, overlay; a break at any step keeps that step's id for the message
    // below.
    missingId: {
      id = R.id.book_card;
      MaterialCardView bookCard = ViewBindings.findChildViewById(rootView, id);
      if (bookCard == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.overlay_icon;
      ImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new DialogElementBookBinding((ConstraintLayout) rootView, bookCard, coverImage,
          overlayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
