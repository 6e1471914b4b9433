/*
 * Binds a followable-user row under a ConstraintLayout root: the border and memberPicture images,
 * the imageLayout frame, the name and pronouns texts, and socialBtn. bind resolves these six
 * children in a fixed order inside a labeled block. The first missing child exits the block, and
 * the id left in the local variable becomes the NullPointerException message. inflate only adds
 * creating the tree first and, if asked, attaching it to a parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for {@code R.layout.item_followable_user}.
 */
@SuppressWarnings("all")
public final class ItemFollowableUserBinding implements ViewBinding {
  /**
   * Not one of the looked-up children; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView border;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView memberPicture;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pronouns;

  @NonNull
  public final MaterialButton socialBtn;

  private ItemFollowableUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView border,
      @NonNull FrameLayout imageLayout, @NonNull ImageView memberPicture, @NonNull TextView name,
      @NonNull TextView pronouns, @NonNull MaterialButton socialBtn) {
    this.rootView = rootView;
    this.border = border;
    this.imageLayout = imageLayout;
    this.memberPicture = memberPicture;
    this.name = name;
    this.pronouns = pronouns;
    this.socialBtn = socialBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowableUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowableUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching is a later addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_followable_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowableUserBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that came back null.
    int id;
    // Leaving this block early means a required child was missing; the only normal exit is the
    // return at its end.
    missingId: {
      id = R.id.border;
      // Searches the root's descendants, not the root itself, and returns null when no view
      // carries the id.
      ImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.member_picture;
      ImageView memberPicture = ViewBindings.findChildViewById(rootView, id);
      if (memberPicture == null) {
        break missingId;
      }

      // A view with this id that is not a TextView fails with ClassCastException on assignment
      // instead of reaching the null check.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pronouns;
      TextView pronouns = ViewBindings.findChildViewById(rootView, id);
      if (pronouns == null) {
        break missingId;
      }

      id = R.id.social_btn;
      MaterialButton socialBtn = ViewBindings.findChildViewById(rootView, id);
      if (socialBtn == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast assumes a ConstraintLayout and
      // throws ClassCastException for any other root type.
      return new ItemFollowableUserBinding((ConstraintLayout) rootView, border, imageLayout, memberPicture, name, pronouns, socialBtn);
    }
    // For example, if pronouns and socialBtn are both absent, the message names pronouns because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
