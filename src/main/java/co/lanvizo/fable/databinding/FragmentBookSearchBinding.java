/*
 * Wraps the fragment_book_search layout: inflate builds the view tree and hands its root to bind,
 * which finds ten required children by id and only then constructs the object. References cover a
 * text input with a clear button, a progress spinner, a badge image, a results list, and an
 * empty-state panel with header, message and its own preview list. The root here is a FrameLayout,
 * and a missing id ends binding with an exception naming it.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class FragmentBookSearchBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Two lists are bound, this one and emptyStatePreviewsRecycler; each needs its own adapter and
   * layout manager before it shows items.
   */
  @NonNull
  public final RecyclerView bookSearchResultsRecycler;

  @NonNull
  public final ImageButton clearSearch;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView emptyStateHeader;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final LinearLayout emptyStatePanel;

  @NonNull
  public final RecyclerView emptyStatePreviewsRecycler;

  @NonNull
  public final ImageView searchBadge;

  /**
   * Bound like any other view; its visibility is not touched here, so showing or hiding it falls
   * to calling code.
   */
  @NonNull
  public final ProgressBar searchInProgressSpinner;

  /**
   * EditText for the query; clearSearch is a separate ImageButton with no link to this field
   * inside this class.
   */
  @NonNull
  public final EditText searchTextInput;

  /**
   * Only bind calls this, after checking all ten views; the two RecyclerView and two TextView
   * parameters could be swapped without a compile error, so argument order matters.
   */
  private FragmentBookSearchBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView bookSearchResultsRecycler, @NonNull ImageButton clearSearch,
      @NonNull ConstraintLayout contentRoot, @NonNull TextView emptyStateHeader,
      @NonNull TextView emptyStateMessage, @NonNull LinearLayout emptyStatePanel,
      @NonNull RecyclerView emptyStatePreviewsRecycler, @NonNull ImageView searchBadge,
      @NonNull ProgressBar searchInProgressSpinner, @NonNull EditText searchTextInput) {
    this.rootView = rootView;
    this.bookSearchResultsRecycler = bookSearchResultsRecycler;
    this.clearSearch = clearSearch;
    this.contentRoot = contentRoot;
    this.emptyStateHeader = emptyStateHeader;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStatePanel = emptyStatePanel;
    this.emptyStatePreviewsRecycler = emptyStatePreviewsRecycler;
    this.searchBadge = searchBadge;
    this.searchInProgressSpinner = searchInProgressSpinner;
    this.searchTextInput = searchTextInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout_* attributes on the root are not applied as LayoutParams and the
   * root stays detached.
   */
  @NonNull
  public static FragmentBookSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so inflate returns the FrameLayout root itself; parent only
   * supplies LayoutParams unless attachToParent asks for addView.
   */
  @NonNull
  public static FragmentBookSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_book_search, parent, false);
    // attachToParent true requires a non-null parent, as addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Checks proceed in declaration order; with empty_state_panel missing, five lookups succeed,
    // the sixth breaks out with id at R.id.empty_state_panel, and nothing is constructed.
    missingId: {
      id = R.id.book_search_results_recycler;
      RecyclerView bookSearchResultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bookSearchResultsRecycler == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageButton clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.empty_state_header;
      TextView emptyStateHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateHeader == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.empty_state_panel;
      LinearLayout emptyStatePanel = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatePanel == null) {
        break missingId;
      }

      id = R.id.empty_state_previews_recycler;
      RecyclerView emptyStatePreviewsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatePreviewsRecycler == null) {
        break missingId;
      }

      id = R.id.search_badge;
      ImageView searchBadge = ViewBindings.findChildViewById(rootView, id);
      if (searchBadge == null) {
        break missingId;
      }

      id = R.id.search_in_progress_spinner;
      ProgressBar searchInProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchInProgressSpinner == null) {
        break missingId;
      }

      id = R.id.search_text_input;
      EditText searchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      // Reached only with all ten views found; a root that is not a FrameLayout makes this cast
      // throw ClassCastException.
      return new FragmentBookSearchBinding((FrameLayout) rootView, bookSearchResultsRecycler,
          clearSearch, contentRoot, emptyStateHeader, emptyStateMessage, emptyStatePanel,
          emptyStatePreviewsRecycler, searchBadge, searchInProgressSpinner, searchTextInput);
    }
    // Converts id to its package:id/name resource name so the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
