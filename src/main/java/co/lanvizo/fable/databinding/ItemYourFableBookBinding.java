/*
 * Gives typed references to the views of item_your_fable_book: a FrameLayout root with a
 * MaterialCardView, a cover image, a read-percent text, an ellipsis button and a sample tag. A
 * binding is made only by bind, reached directly or through inflate, and it either carries all
 * five children or is never created; a missing child ends in a NullPointerException naming its id.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemYourFableBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView bookCoverCard;

  @NonNull
  public final ImageView bookCoverImage;

  @NonNull
  public final TextView bookReadPercent;

  @NonNull
  public final ImageButton ellipsisButton;

  @NonNull
  public final TextView sampleTag;

  private ItemYourFableBookBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView bookCoverCard, @NonNull ImageView bookCoverImage,
      @NonNull TextView bookReadPercent, @NonNull ImageButton ellipsisButton,
      @NonNull TextView sampleTag) {
    this.rootView = rootView;
    this.bookCoverCard = bookCoverCard;
    this.bookCoverImage = bookCoverImage;
    this.bookReadPercent = bookReadPercent;
    this.ellipsisButton = ellipsisButton;
    this.sampleTag = sampleTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYourFableBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYourFableBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params. Attaching is done separately
    // by addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_your_fable_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYourFableBookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Every id is searched below rootView in the order card, image, read percent, ellipsis button,
    // sample tag. For example, if sample_tag is missing, the four views already found are
    // discarded and the exception names sample_tag.
    missingId: {
      id = R.id.book_cover_card;
      MaterialCardView bookCoverCard = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverCard == null) {
        break missingId;
      }

      id = R.id.book_cover_image;
      ImageView bookCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverImage == null) {
        break missingId;
      }

      id = R.id.book_read_percent;
      TextView bookReadPercent = ViewBindings.findChildViewById(rootView, id);
      if (bookReadPercent == null) {
        break missingId;
      }

      id = R.id.ellipsis_button;
      ImageButton ellipsisButton = ViewBindings.findChildViewById(rootView, id);
      if (ellipsisButton == null) {
        break missingId;
      }

      id = R.id.sample_tag;
      TextView sampleTag = ViewBindings.findChildViewById(rootView, id);
      if (sampleTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the passed tree is not a FrameLayout.
      return new ItemYourFableBookBinding((FrameLayout) rootView, bookCoverCard, bookCoverImage,
          bookReadPercent, ellipsisButton, sampleTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
