/*
 * Binds the books screen: a ConstraintLayout root holding a RecyclerView and an included
 * empty-state section wrapped by EmptyStateYourFableBooksBinding. Both inflate overloads end in
 * bind, which finds the two children by id, wraps the included one, and throws, naming the first
 * id that is missing.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class FragmentYourBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  @NonNull
  public final EmptyStateYourFableBooksBinding emptyState;

  private FragmentYourBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView books, @NonNull EmptyStateYourFableBooksBinding emptyState) {
    this.rootView = rootView;
    this.books = books;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_your_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourBooksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.books;
      // books is checked first, so if both children are missing, the message names books.
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateYourFableBooksBinding binding_emptyState = EmptyStateYourFableBooksBinding.bind(emptyState);

      // The root must be a ConstraintLayout for this cast.
      return new FragmentYourBooksBinding((ConstraintLayout) rootView, books, binding_emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
