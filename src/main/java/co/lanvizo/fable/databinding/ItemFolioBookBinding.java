/*
 * Binds the folio book row, rooted at a LinearLayout, to its text, image, card and button views
 * plus three nested bindings for included sub-layouts. inflate builds the view tree and calls
 * bind. bind walks ten ids in a fixed order; for each included layout it finds the container view
 * and wraps it with that binding's own bind before moving on. The first id that is not found ends
 * the walk with a NullPointerException naming it; otherwise every piece goes to the private
 * constructor.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for {@code R.layout.item_folio_book}.
 */
@SuppressWarnings("all")
public final class ItemFolioBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; bind builds it from the view found under audio_clip_view.
   */
  @NonNull
  public final AudioClipPlayerBinding audioClipView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final ImageView bookImage;

  @NonNull
  public final MaterialCardView bookImageCard;

  /**
   * Both resource fields use ItemBookResourceBinding, but each wraps a different included view, so
   * the two objects hold separate children.
   */
  @NonNull
  public final ItemBookResourceBinding bookResourceAudiobook;

  @NonNull
  public final ItemBookResourceBinding bookResourceDiscussionPrompts;

  @NonNull
  public final TextView bookReview;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final MaterialButton readButton;

  @NonNull
  public final ImageView saveButton;

  private ItemFolioBookBinding(@NonNull LinearLayout rootView,
      @NonNull AudioClipPlayerBinding audioClipView, @NonNull TextView bookAuthor,
      @NonNull ImageView bookImage, @NonNull MaterialCardView bookImageCard,
      @NonNull ItemBookResourceBinding bookResourceAudiobook,
      @NonNull ItemBookResourceBinding bookResourceDiscussionPrompts,
      @NonNull TextView bookReview, @NonNull TextView bookTitle, @NonNull MaterialButton readButton,
      @NonNull ImageView saveButton) {
    this.rootView = rootView;
    this.audioClipView = audioClipView;
    this.bookAuthor = bookAuthor;
    this.bookImage = bookImage;
    this.bookImageCard = bookImageCard;
    this.bookResourceAudiobook = bookResourceAudiobook;
    this.bookResourceDiscussionPrompts = bookResourceDiscussionPrompts;
    this.bookReview = bookReview;
    this.bookTitle = bookTitle;
    this.readButton = readButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolioBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolioBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always sees the finished tree; when attachToParent is true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_folio_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolioBookBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the throw after the block can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.audio_clip_view;
      // Looked up as a plain View because only the nested binding needs to know what it contains.
      View audioClipView = ViewBindings.findChildViewById(rootView, id);
      if (audioClipView == null) {
        break missingId;
      }
      // Wrapped right away, so an exception from the nested bind propagates from here before any
      // later id is checked.
      AudioClipPlayerBinding binding_audioClipView = AudioClipPlayerBinding.bind(audioClipView);

      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_image;
      ImageView bookImage = ViewBindings.findChildViewById(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.book_image_card;
      MaterialCardView bookImageCard = ViewBindings.findChildViewById(rootView, id);
      if (bookImageCard == null) {
        break missingId;
      }

      id = R.id.book_resource_audiobook;
      // Same pattern as the audio clip: find the included container first and break on null, then
      // wrap it.
      View bookResourceAudiobook = ViewBindings.findChildViewById(rootView, id);
      if (bookResourceAudiobook == null) {
        break missingId;
      }
      ItemBookResourceBinding binding_bookResourceAudiobook = ItemBookResourceBinding.bind(bookResourceAudiobook);

      id = R.id.book_resource_discussion_prompts;
      View bookResourceDiscussionPrompts = ViewBindings.findChildViewById(rootView, id);
      if (bookResourceDiscussionPrompts == null) {
        break missingId;
      }
      // Same binding class as the audiobook entry, applied to the second included view.
      ItemBookResourceBinding binding_bookResourceDiscussionPrompts = ItemBookResourceBinding.bind(bookResourceDiscussionPrompts);

      id = R.id.book_review;
      TextView bookReview = ViewBindings.findChildViewById(rootView, id);
      if (bookReview == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.read_button;
      MaterialButton readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      // A view with this id that is not an ImageView fails with ClassCastException at this
      // assignment rather than taking the null path.
      ImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the raw container views, so callers reach included
      // children through audioClipView and the two resource fields.
      return new ItemFolioBookBinding((LinearLayout) rootView, binding_audioClipView, bookAuthor,
          bookImage, bookImageCard, binding_bookResourceAudiobook,
          binding_bookResourceDiscussionPrompts, bookReview, bookTitle, readButton, saveButton);
    }
    // Reached only by a break; the last id assigned is the one converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
