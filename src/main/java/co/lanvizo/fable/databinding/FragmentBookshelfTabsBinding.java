/*
 * Wraps the fragment_bookshelf_tabs layout: inflate creates the view tree and gives its root to
 * bind, which finds seven required children by id and then constructs the object. It exposes the
 * root card, app bar, coordinator, pager, tab strip, header text, the searchBooks ImageView and
 * the toolbar as fields so callers skip repeated lookups. Binding either returns a complete object
 * or throws a NullPointerException naming the first missing id.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.lanvizo.fable.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentBookshelfTabsBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppBarLayout bookshelfTabsAppbarlayout;

  @NonNull
  public final CoordinatorLayout bookshelfTabsCoordinatorLayout;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TabLayout pagerTabs;

  @NonNull
  public final ImageView searchBooks;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private so only bind creates instances, and only after all seven views were found.
   */
  private FragmentBookshelfTabsBinding(@NonNull MaterialCardView rootView,
      @NonNull AppBarLayout bookshelfTabsAppbarlayout,
      @NonNull CoordinatorLayout bookshelfTabsCoordinatorLayout,
      @NonNull ViewPager2 contentPager, @NonNull TextView headerText,
      @NonNull TabLayout pagerTabs, @NonNull ImageView searchBooks, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.bookshelfTabsAppbarlayout = bookshelfTabsAppbarlayout;
    this.bookshelfTabsCoordinatorLayout = bookshelfTabsCoordinatorLayout;
    this.contentPager = contentPager;
    this.headerText = headerText;
    this.pagerTabs = pagerTabs;
    this.searchBooks = searchBooks;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so root layout_* attributes are not applied and the root is not
   * attached.
   */
  @NonNull
  public static FragmentBookshelfTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the returned view is the layout root; a non-null parent still yields
   * matching LayoutParams, and attaching happens below.
   */
  @NonNull
  public static FragmentBookshelfTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookshelf_tabs, parent, false);
    // When true, parent must be non-null because addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups follow this order; without search_books, six lookups succeed, the seventh breaks
    // with id equal to R.id.search_books, and toolBar is never looked up.
    missingId: {
      id = R.id.bookshelf_tabs_appbarlayout;
      AppBarLayout bookshelfTabsAppbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfTabsAppbarlayout == null) {
        break missingId;
      }

      id = R.id.bookshelf_tabs_coordinator_layout;
      CoordinatorLayout bookshelfTabsCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfTabsCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.content_pager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.pager_tabs;
      TabLayout pagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabs == null) {
        break missingId;
      }

      id = R.id.search_books;
      ImageView searchBooks = ViewBindings.findChildViewById(rootView, id);
      if (searchBooks == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Only reached when all seven views exist; the cast throws ClassCastException if rootView is
      // not a MaterialCardView.
      return new FragmentBookshelfTabsBinding((MaterialCardView) rootView,
          bookshelfTabsAppbarlayout, bookshelfTabsCoordinatorLayout, contentPager, headerText,
          pagerTabs, searchBooks, toolBar);
    }
    // Turns id into its package:id/name string so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
