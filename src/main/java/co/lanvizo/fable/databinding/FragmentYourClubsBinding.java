/*
 * Binds the clubs list screen: a ConstraintLayout root holding a RecyclerView, an empty-state
 * panel, an image, a title, a message and a Guideline. Unlike the books and suggested-clubs
 * bindings, the empty-state views here are direct fields, not a nested binding. Either inflate
 * overload ends in bind, which looks up the six ids in field order and throws, naming the first
 * one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class FragmentYourClubsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The panel and the three empty-state views are each looked up from the root by their own ids,
   * so this binding does not depend on how they are nested.
   */
  @NonNull
  public final ConstraintLayout clubsEmptyStatePanel;

  @NonNull
  public final RecyclerView clubsList;

  @NonNull
  public final AppCompatImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final TextView emptyStateTitle;

  /**
   * A Guideline is a View, so bind finds and holds it like the others.
   */
  @NonNull
  public final Guideline halfwayLine;

  private FragmentYourClubsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clubsEmptyStatePanel, @NonNull RecyclerView clubsList,
      @NonNull AppCompatImageView emptyStateImage, @NonNull TextView emptyStateMessage,
      @NonNull TextView emptyStateTitle, @NonNull Guideline halfwayLine) {
    this.rootView = rootView;
    this.clubsEmptyStatePanel = clubsEmptyStatePanel;
    this.clubsList = clubsList;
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
  public static FragmentYourClubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourClubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_your_clubs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourClubsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: if clubs_empty_state_panel and clubs_list exist but empty_state_image does not,
      // id is R.id.empty_state_image when the third check breaks, and the message names it.
      id = R.id.clubs_empty_state_panel;
      ConstraintLayout clubsEmptyStatePanel = ViewBindings.findChildViewById(rootView, id);
      if (clubsEmptyStatePanel == null) {
        break missingId;
      }

      id = R.id.clubs_list;
      RecyclerView clubsList = ViewBindings.findChildViewById(rootView, id);
      if (clubsList == null) {
        break missingId;
      }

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

      // halfway_line is checked last; a layout that lacks only the guideline still fails to bind.
      id = R.id.halfway_line;
      Guideline halfwayLine = ViewBindings.findChildViewById(rootView, id);
      if (halfwayLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new FragmentYourClubsBinding((ConstraintLayout) rootView, clubsEmptyStatePanel,
          clubsList, emptyStateImage, emptyStateMessage, emptyStateTitle, halfwayLine);
    }
    // The message uses the full resource name, e.g. co.lanvizo.fable:id/clubs_list. Only the first
    // missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
