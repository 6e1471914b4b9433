/*
 * Wraps the fragment_book_details layout: inflate creates the view tree from the layout resource
 * and passes its root to bind, which looks up twenty-two required children by id in a fixed order
 * and constructs the object only after every one is found. Fields cover the title, subtitle and
 * author TextViews, the cover card and image, a description list, a Compose-hosted rating view,
 * six MaterialButtons, a sticky header with its own title, close and share views, and
 * ConstraintLayout helpers. The first missing id stops binding with a NullPointerException that
 * names it.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentBookDetailsBinding implements ViewBinding {
  /**
   * Root card, private so callers reach it only through getRoot, which returns it typed as
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final MaterialCardView bookCoverCard;

  @NonNull
  public final ImageView bookCoverImage;

  /**
   * The description list shows nothing until an adapter and a layout manager are attached to it.
   */
  @NonNull
  public final RecyclerView bookDescriptionRecyclerView;

  @NonNull
  public final ConstraintLayout bookInfoContainer;

  @NonNull
  public final TextView bookSubtitle;

  /**
   * A title view distinct from headerBookTitle; setting one leaves the other unchanged, so both
   * must be updated for the same text to appear in each.
   */
  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final ConstraintLayout ctaButtonLayout;

  @NonNull
  public final MaterialButton getReadButton;

  @NonNull
  public final TextView headerBookTitle;

  /**
   * Hosts Jetpack Compose content inside this view tree; it draws nothing until setContent is
   * called on it.
   */
  @NonNull
  public final ComposeView ratingPill;

  @NonNull
  public final MaterialButton shareButton;

  /**
   * A close button separate from closeButton, under its own id; both are required, so the layout
   * must define each.
   */
  @NonNull
  public final MaterialButton stickyCloseButton;

  @NonNull
  public final ConstraintLayout stickyHeader;

  @NonNull
  public final MaterialButton stickyShareButton;

  /**
   * ConstraintLayout helpers rather than content; bind still requires them, so removing the
   * barrier or either guideline from the layout makes binding fail.
   */
  @NonNull
  public final Barrier textBarrier;

  @NonNull
  public final Guideline textEnd;

  @NonNull
  public final Guideline textStart;

  /**
   * Private, reached only from bind once all twenty-two views are non-null. Several parameters
   * share a type, such as the six MaterialButtons, so a swapped argument in bind would still
   * compile; position is the only thing tying each view to its field.
   */
  private FragmentBookDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView bookAuthor, @NonNull MaterialCardView bookCoverCard,
      @NonNull ImageView bookCoverImage,
      @NonNull RecyclerView bookDescriptionRecyclerView,
      @NonNull ConstraintLayout bookInfoContainer, @NonNull TextView bookSubtitle,
      @NonNull TextView bookTitle, @NonNull MaterialButton closeButton,
      @NonNull ConstraintLayout contentRoot, @NonNull MaterialButton ctaButton,
      @NonNull ConstraintLayout ctaButtonLayout, @NonNull MaterialButton getReadButton,
      @NonNull TextView headerBookTitle, @NonNull ComposeView ratingPill,
      @NonNull MaterialButton shareButton, @NonNull MaterialButton stickyCloseButton,
      @NonNull ConstraintLayout stickyHeader, @NonNull MaterialButton stickyShareButton,
      @NonNull Barrier textBarrier, @NonNull Guideline textEnd, @NonNull Guideline textStart) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookCoverCard = bookCoverCard;
    this.bookCoverImage = bookCoverImage;
    this.bookDescriptionRecyclerView = bookDescriptionRecyclerView;
    this.bookInfoContainer = bookInfoContainer;
    this.bookSubtitle = bookSubtitle;
    this.bookTitle = bookTitle;
    this.closeButton = closeButton;
    this.contentRoot = contentRoot;
    this.ctaButton = ctaButton;
    this.ctaButtonLayout = ctaButtonLayout;
    this.getReadButton = getReadButton;
    this.headerBookTitle = headerBookTitle;
    this.ratingPill = ratingPill;
    this.shareButton = shareButton;
    this.stickyCloseButton = stickyCloseButton;
    this.stickyHeader = stickyHeader;
    this.stickyShareButton = stickyShareButton;
    this.textBarrier = textBarrier;
    this.textEnd = textEnd;
    this.textStart = textStart;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root's layout_* attributes are not turned into LayoutParams, and
   * the root stays unattached.
   */
  @NonNull
  public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so the layout's own root comes back rather than
   * parent, while a given parent still supplies LayoutParams for it.
   */
  @NonNull
  public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_details, parent, false);
    // Manual attach: with attachToParent true, parent must be non-null because addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the order listed and stop at the first null; if text_start were absent,
    // twenty-one lookups succeed, the break leaves id equal to R.id.text_start, and the exception
    // names it.
    missingId: {
      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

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

      id = R.id.book_description_recycler_view;
      RecyclerView bookDescriptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookDescriptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.book_info_container;
      ConstraintLayout bookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoContainer == null) {
        break missingId;
      }

      id = R.id.book_subtitle;
      TextView bookSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bookSubtitle == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.cta_button;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.cta_button_layout;
      ConstraintLayout ctaButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonLayout == null) {
        break missingId;
      }

      id = R.id.get_read_button;
      MaterialButton getReadButton = ViewBindings.findChildViewById(rootView, id);
      if (getReadButton == null) {
        break missingId;
      }

      id = R.id.header_book_title;
      TextView headerBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerBookTitle == null) {
        break missingId;
      }

      id = R.id.rating_pill;
      ComposeView ratingPill = ViewBindings.findChildViewById(rootView, id);
      if (ratingPill == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.sticky_close_button;
      MaterialButton stickyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyCloseButton == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      ConstraintLayout stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      id = R.id.sticky_share_button;
      MaterialButton stickyShareButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyShareButton == null) {
        break missingId;
      }

      id = R.id.text_barrier;
      Barrier textBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      id = R.id.text_end;
      Guideline textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_start;
      Guideline textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      // Only reached when no lookup failed; rootView is cast to MaterialCardView, which throws
      // ClassCastException for any other root type.
      return new FragmentBookDetailsBinding((MaterialCardView) rootView, bookAuthor, bookCoverCard,
          bookCoverImage, bookDescriptionRecyclerView, bookInfoContainer, bookSubtitle, bookTitle,
          closeButton, contentRoot, ctaButton, ctaButtonLayout, getReadButton, headerBookTitle,
          ratingPill, shareButton, stickyCloseButton, stickyHeader, stickyShareButton, textBarrier,
          textEnd, textStart);
    }
    // The numeric id becomes a readable package:id/name string so the error names the missing
    // view, in that example ending in id/text_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
