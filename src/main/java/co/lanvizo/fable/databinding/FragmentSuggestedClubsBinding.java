/*
 * Holds the suggested-clubs layout: a LinearLayout root with a list, a title and an included
 * empty-state section. The included section is wrapped in its own binding class, so callers reach
 * its views through emptyState. Both inflate overloads end in bind, which finds the three children
 * by id and throws, naming the first one that is absent.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class FragmentSuggestedClubsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyStateSuggestedClubsBinding emptyState;

  @NonNull
  public final RecyclerView suggestedClubsRecyclerView;

  @NonNull
  public final TextView title;

  private FragmentSuggestedClubsBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyStateSuggestedClubsBinding emptyState,
      @NonNull RecyclerView suggestedClubsRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.suggestedClubsRecyclerView = suggestedClubsRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestedClubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestedClubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_suggested_clubs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestedClubsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Called as soon as the included root is found and before the other two lookups, so anything
      // it throws surfaces here before those checks run.
      EmptyStateSuggestedClubsBinding binding_emptyState = EmptyStateSuggestedClubsBinding.bind(emptyState);

      id = R.id.suggested_clubs_recycler_view;
      RecyclerView suggestedClubsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (suggestedClubsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; the cast runs only after every lookup has
      // succeeded.
      return new FragmentSuggestedClubsBinding((LinearLayout) rootView, binding_emptyState,
          suggestedClubsRecyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
