/*
 * Gives typed access to the views of the store tab: a search row with a text field, a list, a
 * wallpaper image and a spacer. The inflate methods create the layout and hand its root to bind,
 * which requires all seven ids before building the binding and throws a NullPointerException
 * naming the first missing one.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentExploreStoreBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView, matching the cast in bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Declared as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View searchBooks;

  @NonNull
  public final ConstraintLayout searchLayout;

  /**
   * Also a plain View; like every other reference here it is still required, and its absence stops
   * bind.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView wallpaper;

  private FragmentExploreStoreBinding(@NonNull MaterialCardView rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull EditText editText,
      @NonNull RecyclerView recycler, @NonNull View searchBooks,
      @NonNull ConstraintLayout searchLayout, @NonNull View spacer, @NonNull ImageView wallpaper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.editText = editText;
    this.recycler = recycler;
    this.searchBooks = searchBooks;
    this.searchLayout = searchLayout;
    this.spacer = spacer;
    this.wallpaper = wallpaper;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root; attaching follows by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The coordinator id is also used by the explore layout. Each binding searches only under
      // its own root, so the two lookups do not interfere.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the snake_case ids around it, and it must be
      // referenced as it stands.
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      ImageView wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root is cast to MaterialCardView here, and a root of
      // another class fails only at this point.
      return new FragmentExploreStoreBinding((MaterialCardView) rootView, coordinator, editText,
          recycler, searchBooks, searchLayout, spacer, wallpaper);
    }
    // id still holds the failed lookup, for example co.lanvizo.fable:id/recycler if the list is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
