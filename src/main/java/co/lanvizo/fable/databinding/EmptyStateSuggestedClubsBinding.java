/*
 * Binds the suggested-clubs empty-state layout, a ConstraintLayout with one required image. The
 * inflate overloads inflate it and pass the root to bind. bind resolves the single child and
 * either returns the binding or throws with the child's resource name.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class EmptyStateSuggestedClubsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyClubsGraphic;

  private EmptyStateSuggestedClubsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyClubsGraphic) {
    this.rootView = rootView;
    this.emptyClubsGraphic = emptyClubsGraphic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateSuggestedClubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateSuggestedClubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_state_suggested_clubs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateSuggestedClubsBinding bind(@NonNull View rootView) {
    // With only one view to resolve, a plain if replaces the labeled block that the other bindings
    // use, and the check behaves the same way.
    int id = R.id.empty_clubs_graphic;
    ImageView emptyClubsGraphic = ViewBindings.findChildViewById(rootView, id);
    if (emptyClubsGraphic == null) {
      // Getting here means the graphic was not found under the root; the exception names
      // empty_clubs_graphic by its full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, or the cast throws ClassCastException before a binding
    // is returned.
    return new EmptyStateSuggestedClubsBinding((ConstraintLayout) rootView, emptyClubsGraphic);
  }
}
