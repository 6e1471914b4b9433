/*
 * Binds the image-detail layout to typed fields. Either inflate overload builds the views from the
 * layout resource and hands them to bind, which looks up the loading indicator and zooming image
 * by id. The resulting object exposes those two views and the root ConstraintLayout.
 */
package co.lanvizo.redux.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.common.ui.chat.ZoomingImageView;
import co.lanvizo.redux.R;

public final class FragmentImageDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar loadingIndicator;

  public final ZoomingImageView mainImage;

  private FragmentImageDetailBinding(ConstraintLayout rootView, ProgressBar loadingIndicator,
      ZoomingImageView mainImage) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.mainImage = mainImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the view itself; when attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out with id still set, so the exception names the missing view;
    // success returns from inside the block.
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.main_image;
      ZoomingImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentImageDetailBinding((ConstraintLayout) rootView, loadingIndicator,
          mainImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
