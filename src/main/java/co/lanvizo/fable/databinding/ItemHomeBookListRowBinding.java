/*
 * Binds the home book-list row, a ConstraintLayout whose only looked-up child is a ComposeView.
 * With a single required child, bind does not use a labeled block and throws right where the
 * lookup fails. Both inflate overloads create the tree, optionally attach it, and then delegate to
 * bind.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

/**
 * View binding for {@code R.layout.item_home_book_list_row}.
 */
@SuppressWarnings("all")
public final class ItemHomeBookListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeGrid;

  /**
   * This is the root itself, cast rather than looked up, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  private ItemHomeBookListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeGrid, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.composeGrid = composeGrid;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBookListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBookListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView after inflation, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_book_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBookListRowBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root only; a root that is not a ViewGroup yields null
    // and so reaches the exception.
    int id = R.id.compose_grid;
    ComposeView composeGrid = ViewBindings.findChildViewById(rootView, id);
    if (composeGrid == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of any type other than ConstraintLayout fails here with ClassCastException, after the
    // ComposeView lookup has already succeeded.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    return new ItemHomeBookListRowBinding((ConstraintLayout) rootView, composeGrid,
        constraintLayout);
  }
}
