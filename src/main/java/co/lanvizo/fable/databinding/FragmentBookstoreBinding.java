/*
 * Binds the bookstore fragment layout, which it can inflate or take as an already-built view. It
 * finds seven required child views by id and wraps them, together with the root, in an immutable
 * holder. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every field of a returned instance is non-null. If a view is missing or the root
 * is of another class, bind throws instead of returning.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * The view fields are public and final, so callers read them directly. Each is assigned once and
 * stays the same for the life of the binding.
 */
public final class FragmentBookstoreBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View searchBooks;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView wallpaper;

  /**
   * Private, so instances come only from bind and only after every lookup has succeeded.
   */
  private FragmentBookstoreBinding(@NonNull MaterialCardView rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView headerText, @NonNull RecyclerView recycler, @NonNull View searchBooks,
      @NonNull Toolbar toolbar, @NonNull ImageView wallpaper) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.coordinator = coordinator;
    this.headerText = headerText;
    this.recycler = recycler;
    this.searchBooks = searchBooks;
    this.toolbar = toolbar;
    this.wallpaper = wallpaper;
  }

  /**
   * Narrows ViewBinding's View return type to the card type that bind cast the root to.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookstoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookstoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and the
    // root is added by hand below. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bookstore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookstoreBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in the
      // sequence is reported. For example, with both toolbar and wallpaper absent, the message
      // names toolbar.
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search_books;
      View searchBooks = ViewBindings.findChildViewById(rootView, id);
      if (searchBooks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView. Each child
      // lookup above is likewise cast to its variable's type on assignment.
      return new FragmentBookstoreBinding((MaterialCardView) rootView, appbarlayout, coordinator,
          headerText, recycler, searchBooks, toolbar, wallpaper);
    }
    // Reached only by a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
