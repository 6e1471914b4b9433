/*
 * Inflates or binds the fragment_find_clubs layout: a FrameLayout root holding a RecyclerView with
 * ID clubs_list. Both inflate overloads funnel into bind, which throws with that ID's resource
 * name if the list is absent.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class FragmentFindClubsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView clubsList;

  private FragmentFindClubsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView clubsList) {
    this.rootView = rootView;
    this.clubsList = clubsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindClubsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindClubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_clubs, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindClubsBinding bind(@NonNull View rootView) {
    // Breaks out of the block to report the first missing required view.
    int id;
    missingId: {
      id = R.id.clubs_list;
      RecyclerView clubsList = ViewBindings.findChildViewById(rootView, id);
      if (clubsList == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout; any other root type throws ClassCastException even
      // though the list was found.
      return new FragmentFindClubsBinding((FrameLayout) rootView, clubsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
