/*
 * Binds the empty state for the user's books list. The layout is a ConstraintLayout with a
 * background panel, an image, a title, a message and a guideline. The inflate overloads inflate
 * this layout and pass the root to bind, which resolves the children in declaration order. One
 * field is not a lookup: clubsEmptyStatePanel is the root itself, so getRoot and that field return
 * the same object. A missing child stops bind with an exception that names the first ID not found.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class EmptyStateYourFableBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The background panel is typed as a plain View, so only View methods are available on it
   * through this field.
   */
  @NonNull
  public final View backgroundColorPanel;

  /**
   * This field holds the same object as rootView, assigned in bind by casting the root rather than
   * by looking up an ID.
   */
  @NonNull
  public final ConstraintLayout clubsEmptyStatePanel;

  @NonNull
  public final AppCompatImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final TextView emptyStateTitle;

  /**
   * The guideline is found like any other child, so a layout without halfway_line cannot be bound
   * even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline halfwayLine;

  private EmptyStateYourFableBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundColorPanel, @NonNull ConstraintLayout clubsEmptyStatePanel,
      @NonNull AppCompatImageView emptyStateImage, @NonNull TextView emptyStateMessage,
      @NonNull TextView emptyStateTitle, @NonNull Guideline halfwayLine) {
    this.rootView = rootView;
    this.backgroundColorPanel = backgroundColorPanel;
    this.clubsEmptyStatePanel = clubsEmptyStatePanel;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateTitle = emptyStateTitle;
    this.halfwayLine = halfwayLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateYourFableBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateYourFableBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state_your_fable_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateYourFableBooksBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // This is checked first: if the background panel and the title are both missing, the
      // exception names background_color_panel.
      id = R.id.background_color_panel;
      View backgroundColorPanel = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorPanel == null) {
        break missingId;
      }

      // No ID check is made here, because the panel is the root view that the caller passed in; if
      // the root is not a ConstraintLayout, the cast fails at this point, after the background
      // panel has been found.
      ConstraintLayout clubsEmptyStatePanel = (ConstraintLayout) rootView;

      // The remaining lookups go on in order after the root cast; each one sets id before
      // searching, so a failure reports the right name.
      id = R.id.empty_state_image;
      AppCompatImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.halfway_line;
      Guideline halfwayLine = ViewBindings.findChildViewById(rootView, id);
      if (halfwayLine == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clubsEmptyStatePanel, so both
      // fields refer to the same layout instance.
      return new EmptyStateYourFableBooksBinding((ConstraintLayout) rootView, backgroundColorPanel,
          clubsEmptyStatePanel, emptyStateImage, emptyStateMessage, emptyStateTitle, halfwayLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
