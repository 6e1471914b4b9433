/*
 * Wraps the ConstraintLayout from the sample_profile_pics_container layout together with its three
 * ImageView children. Both inflate overloads lead into bind. The one-argument form passes a null
 * parent and does not attach. The three-argument form inflates, adds the root to the parent if
 * asked, then binds. bind looks up the children in order and either returns a fully populated
 * instance or throws, so no half-bound object reaches a caller.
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

public final class SampleProfilePicsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sampleProfilePic1;

  @NonNull
  public final ImageView sampleProfilePic2;

  @NonNull
  public final ImageView sampleProfilePic3;

  private SampleProfilePicsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sampleProfilePic1, @NonNull ImageView sampleProfilePic2,
      @NonNull ImageView sampleProfilePic3) {
    this.rootView = rootView;
    this.sampleProfilePic1 = sampleProfilePic1;
    this.sampleProfilePic2 = sampleProfilePic2;
    this.sampleProfilePic3 = sampleProfilePic3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleProfilePicsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleProfilePicsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps the returned root
    // equal to the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.sample_profile_pics_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleProfilePicsContainerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.sample_profile_pic_1;
      ImageView sampleProfilePic1 = ViewBindings.findChildViewById(rootView, id);
      if (sampleProfilePic1 == null) {
        break missingId;
      }

      id = R.id.sample_profile_pic_2;
      ImageView sampleProfilePic2 = ViewBindings.findChildViewById(rootView, id);
      if (sampleProfilePic2 == null) {
        break missingId;
      }

      id = R.id.sample_profile_pic_3;
      ImageView sampleProfilePic3 = ViewBindings.findChildViewById(rootView, id);
      if (sampleProfilePic3 == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException even when all three ids are found.
      return new SampleProfilePicsContainerBinding((ConstraintLayout) rootView, sampleProfilePic1,
          sampleProfilePic2, sampleProfilePic3);
    }
    // This line is reached only through a break. id still holds the id of the failed lookup, which
    // is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
