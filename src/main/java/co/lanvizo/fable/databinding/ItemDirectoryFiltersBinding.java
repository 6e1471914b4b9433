/*
 * Wraps the filter-row layout, whose root is a horizontal scroll view, in an object whose final
 * fields hold that root and seven public view fields. Both inflate overloads create the view tree
 * and delegate to bind. bind looks up each child by id in a fixed order and either builds the
 * instance or throws on the first child it cannot find. Callers then reach the buttons through the
 * public fields and the root through getRoot.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for {@code R.layout.item_directory_filters}.
 */
@SuppressWarnings("all")
public final class ItemDirectoryFiltersBinding implements ViewBinding {
  /**
   * Same object as filterScroll: bind casts the single root view once for each of these two
   * fields, so both refer to the scroll view that was passed in.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton booksButton;

  @NonNull
  public final HorizontalScrollView filterScroll;

  @NonNull
  public final LinearLayout filtersRoot;

  @NonNull
  public final MaterialButton genresButton;

  @NonNull
  public final MaterialButton languageButton;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialButton tvShowsButton;

  private ItemDirectoryFiltersBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton booksButton, @NonNull HorizontalScrollView filterScroll,
      @NonNull LinearLayout filtersRoot, @NonNull MaterialButton genresButton,
      @NonNull MaterialButton languageButton, @NonNull MaterialButton sortButton,
      @NonNull MaterialButton tvShowsButton) {
    this.rootView = rootView;
    this.booksButton = booksButton;
    this.filterScroll = filterScroll;
    this.filtersRoot = filtersRoot;
    this.genresButton = genresButton;
    this.languageButton = languageButton;
    this.sortButton = sortButton;
    this.tvShowsButton = tvShowsButton;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflated root stays detached and no container is
   * consulted during inflation.
   */
  @NonNull
  public static ItemDirectoryFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, and any attaching happens afterwards via addView, so
   * bind runs on the complete tree either way. When attachToParent is true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemDirectoryFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_directory_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDirectoryFiltersBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it identifies the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this labeled block; reaching the return inside it means every
    // required view was found.
    missingId: {
      id = R.id.books_button;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      MaterialButton booksButton = ViewBindings.findChildViewById(rootView, id);
      if (booksButton == null) {
        break missingId;
      }

      // The root itself is the filter scroll view, so it is cast rather than looked up; a root of
      // any other type fails here with ClassCastException.
      HorizontalScrollView filterScroll = (HorizontalScrollView) rootView;

      id = R.id.filters_root;
      LinearLayout filtersRoot = ViewBindings.findChildViewById(rootView, id);
      if (filtersRoot == null) {
        break missingId;
      }

      id = R.id.genres_button;
      MaterialButton genresButton = ViewBindings.findChildViewById(rootView, id);
      if (genresButton == null) {
        break missingId;
      }

      id = R.id.language_button;
      MaterialButton languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.sort_button;
      MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.tv_shows_button;
      MaterialButton tvShowsButton = ViewBindings.findChildViewById(rootView, id);
      if (tvShowsButton == null) {
        break missingId;
      }

      return new ItemDirectoryFiltersBinding((HorizontalScrollView) rootView, booksButton,
          filterScroll, filtersRoot, genresButton, languageButton, sortButton, tvShowsButton);
    }
    // Turns the numeric id into its resource name for the message; if the books and sort buttons
    // are both absent, the books id is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
