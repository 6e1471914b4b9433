/*
 * Gives typed access to the your_profile layout: a ConstraintLayout root holding an ImageView
 * background and a TextView label. inflate builds the view tree and hands it to bind, which finds
 * both children by id and passes them to the private constructor. bind can also be called on a
 * view inflated elsewhere.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class YourProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView yourProfileBackground;

  @NonNull
  public final TextView yourProfileLabel;

  private YourProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView yourProfileBackground, @NonNull TextView yourProfileLabel) {
    this.rootView = rootView;
    this.yourProfileBackground = yourProfileBackground;
    this.yourProfileLabel = yourProfileLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YourProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YourProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate reaches here with a null parent and attachToParent false, so the
    // root gets no layout parameters from a parent and is not added anywhere.
    View root = inflater.inflate(R.layout.your_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YourProfileBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A failed lookup breaks out of this block, past the return, to the throw below. id is then
    // set to the view that was missing, such as your_profile_label when only the background is
    // present.
    missingId: {
      id = R.id.your_profile_background;
      ImageView yourProfileBackground = ViewBindings.findChildViewById(rootView, id);
      if (yourProfileBackground == null) {
        break missingId;
      }

      id = R.id.your_profile_label;
      TextView yourProfileLabel = ViewBindings.findChildViewById(rootView, id);
      if (yourProfileLabel == null) {
        break missingId;
      }

      return new YourProfileBinding((ConstraintLayout) rootView, yourProfileBackground,
          yourProfileLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
