/*
 * Binds the fragment_social_network_page layout. inflate builds it and passes the root to bind.
 * bind looks up a RecyclerView, the dogBird image, an empty-state ConstraintLayout with its
 * message, and a CircularProgressIndicator beneath a FrameLayout root. The binding stores only
 * references; nothing here chooses whether the list, the empty state or the indicator is shown.
 * bind throws rather than returning a partial binding.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentSocialNetworkPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentsRecycler;

  @NonNull
  public final ImageView dogBird;

  /**
   * emptyState is a container and emptyStateMessage a separate TextView, and bind requires both
   * even if a caller only toggles one.
   */
  @NonNull
  public final ConstraintLayout emptyState;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  private FragmentSocialNetworkPageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentsRecycler, @NonNull ImageView dogBird,
      @NonNull ConstraintLayout emptyState, @NonNull TextView emptyStateMessage,
      @NonNull CircularProgressIndicator loadingIndicator) {
    this.rootView = rootView;
    this.contentsRecycler = contentsRecycler;
    this.dogBird = dogBird;
    this.emptyState = emptyState;
    this.emptyStateMessage = emptyStateMessage;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialNetworkPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no container and no attaching, so the root is left for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialNetworkPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attachToParent true
    // requires a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_social_network_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialNetworkPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and the first null breaks out with id still set; e.g. if the
    // recycler is found but the image is not, the message names dog_bird.
    missingId: {
      id = R.id.contents_recycler;
      RecyclerView contentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contentsRecycler == null) {
        break missingId;
      }

      id = R.id.dog_bird;
      ImageView dogBird = ViewBindings.findChildViewById(rootView, id);
      if (dogBird == null) {
        break missingId;
      }

      id = R.id.empty_state;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and throws ClassCastException for any other type.
      return new FragmentSocialNetworkPageBinding((FrameLayout) rootView, contentsRecycler, dogBird,
          emptyState, emptyStateMessage, loadingIndicator);
    }
    // The failing id is turned into its resource name so the exception names the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
