/*
 * Binds the dialog_dynamic layout, a ConstraintLayout holding a background image and two
 * RecyclerViews, a main list and a footer list. The inflate overloads inflate the layout and pass
 * its root to bind. bind finds the three children by id and constructs the binding once all are
 * present. If one is absent, it throws a NullPointerException naming its resource.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class DialogDynamicBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RecyclerView footerRecycler;

  @NonNull
  public final RecyclerView mainRecycler;

  /**
   * Private, so the only path to an instance is bind, which rejects null children.
   */
  private DialogDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull RecyclerView footerRecycler, @NonNull RecyclerView mainRecycler) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.footerRecycler = footerRecycler;
    this.mainRecycler = mainRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflater call by passing false, and the step below adds the
    // root to the parent only when asked.
    View root = inflater.inflate(R.layout.dialog_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDynamicBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Example: if footer_recycler is absent, bg_image passes, id becomes R.id.footer_recycler, and
    // main_recycler is not looked up.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.footer_recycler;
      RecyclerView footerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (footerRecycler == null) {
        break missingId;
      }

      id = R.id.main_recycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root has
      // another type.
      return new DialogDynamicBinding((ConstraintLayout) rootView, bgImage, footerRecycler,
          mainRecycler);
    }
    // id names the lookup that returned null, as getResourceName reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
