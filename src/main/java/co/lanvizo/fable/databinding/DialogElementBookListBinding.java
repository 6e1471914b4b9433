/*
 * Binds the dialog_element_book_list layout, whose ConstraintLayout root must contain a
 * MaterialCardView and an ImageView with the ids used in bind. The inflate overloads build the
 * tree and pass it to bind. bind either returns a binding with both fields set or throws
 * NullPointerException naming the missing id.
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

public final class DialogElementBookListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView listCoverCard;

  @NonNull
  public final ImageView listImage;

  private DialogElementBookListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView listCoverCard, @NonNull ImageView listImage) {
    this.rootView = rootView;
    this.listCoverCard = listCoverCard;
    this.listImage = listImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogElementBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogElementBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root instead of the parent.
    View root = inflater.inflate(R.layout.dialog_element_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogElementBookListBinding bind(@NonNull View rootView) {
    int id;
    // If list_cover_card is absent, id still holds its value at the break, so that id is reported
    // even if list_image is also missing.
    missingId: {
      id = R.id.list_cover_card;
      MaterialCardView listCoverCard = ViewBindings.findChildViewById(rootView, id);
      if (listCoverCard == null) {
        break missingId;
      }

      id = R.id.list_image;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout; any other type throws ClassCastException
      // here.
      return new DialogElementBookListBinding((ConstraintLayout) rootView, listCoverCard, listImage
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
