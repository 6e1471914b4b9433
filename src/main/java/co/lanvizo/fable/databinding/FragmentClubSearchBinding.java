/*
 * Binds the club search layout: a FrameLayout root with nine required children covering a search
 * field, a clear button, a results list and an empty-state group. inflate builds the tree and
 * delegates to bind. bind resolves each id in order and either returns a holder whose fields are
 * all non-null or throws, naming the first id not found. Fields are set once in the private
 * constructor and never reassigned.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

/**
 * Only holds view references and does not switch between the results list and the empty state, so
 * the code holding it decides which is visible.
 */
public final class FragmentClubSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton clearSearch;

  @NonNull
  public final RecyclerView clubSearchResultsRecycler;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ImageView emptyGraphic;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final TextView emptyStateTitle;

  @NonNull
  public final ImageView searchBadge;

  /**
   * Typed as plain EditText, so a TextInputEditText or other subclass in the layout still binds.
   */
  @NonNull
  public final EditText searchTextInput;

  private FragmentClubSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton clearSearch, @NonNull RecyclerView clubSearchResultsRecycler,
      @NonNull ConstraintLayout contentRoot, @NonNull ImageView emptyGraphic,
      @NonNull LinearLayout emptyState, @NonNull TextView emptyStateMessage,
      @NonNull TextView emptyStateTitle, @NonNull ImageView searchBadge,
      @NonNull EditText searchTextInput) {
    this.rootView = rootView;
    this.clearSearch = clearSearch;
    this.clubSearchResultsRecycler = clubSearchResultsRecycler;
    this.contentRoot = contentRoot;
    this.emptyGraphic = emptyGraphic;
    this.emptyState = emptyState;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateTitle = emptyStateTitle;
    this.searchBadge = searchBadge;
    this.searchTextInput = searchTextInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never attaches. A true attachToParent with a null parent
    // throws NullPointerException at addView, and the view stays added even if bind then throws.
    View root = inflater.inflate(R.layout.fragment_club_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // clear_search must be an ImageButton or a subclass. A plain ImageView under that id makes
      // the implicit cast on this assignment throw ClassCastException.
      id = R.id.clear_search;
      ImageButton clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.club_search_results_recycler;
      RecyclerView clubSearchResultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (clubSearchResultsRecycler == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.empty_graphic;
      ImageView emptyGraphic = ViewBindings.findChildViewById(rootView, id);
      if (emptyGraphic == null) {
        break missingId;
      }

      // empty_state and its message and title are separate lookups; bind does not check that the
      // two text views sit inside that LinearLayout.
      id = R.id.empty_state;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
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

      id = R.id.search_badge;
      ImageView searchBadge = ViewBindings.findChildViewById(rootView, id);
      if (searchBadge == null) {
        break missingId;
      }

      id = R.id.search_text_input;
      EditText searchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type, such as a root
      // inflated from another layout.
      return new FragmentClubSearchBinding((FrameLayout) rootView, clearSearch,
          clubSearchResultsRecycler, contentRoot, emptyGraphic, emptyState, emptyStateMessage,
          emptyStateTitle, searchBadge, searchTextInput);
    }
    // Reached only by a break. For example, a layout that lacks search_text_input but holds all
    // the earlier views reports that id, since it is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
