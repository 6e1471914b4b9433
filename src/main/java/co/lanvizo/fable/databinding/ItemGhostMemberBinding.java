/*
 * Binds a ConstraintLayout row to four numbered LinearLayout cells and four numbered ImageViews,
 * one field each. bind checks cells 1 to 4 first, then pictures 1 to 4, stopping at the first id
 * not found beneath the root and reporting it by resource name. The fields are final and set once
 * in the private constructor, so a binding always reflects the tree it was built from; a new root
 * needs a new bind call.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

/**
 * View binding for {@code R.layout.item_ghost_member}.
 */
@SuppressWarnings("all")
public final class ItemGhostMemberBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each numbered field maps to one id, from ghost_cell_1 through ghost_cell_4; they are not
   * grouped in an array, so code that loops over the cells must list all four fields itself.
   */
  @NonNull
  public final LinearLayout ghostCell1;

  @NonNull
  public final LinearLayout ghostCell2;

  @NonNull
  public final LinearLayout ghostCell3;

  @NonNull
  public final LinearLayout ghostCell4;

  /**
   * The pictures are numbered separately from the cells; nothing in this class ties a picture to
   * the cell of the same number.
   */
  @NonNull
  public final ImageView memberPicture1;

  @NonNull
  public final ImageView memberPicture2;

  @NonNull
  public final ImageView memberPicture3;

  @NonNull
  public final ImageView memberPicture4;

  private ItemGhostMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ghostCell1, @NonNull LinearLayout ghostCell2,
      @NonNull LinearLayout ghostCell3, @NonNull LinearLayout ghostCell4,
      @NonNull ImageView memberPicture1, @NonNull ImageView memberPicture2,
      @NonNull ImageView memberPicture3, @NonNull ImageView memberPicture4) {
    this.rootView = rootView;
    this.ghostCell1 = ghostCell1;
    this.ghostCell2 = ghostCell2;
    this.ghostCell3 = ghostCell3;
    this.ghostCell4 = ghostCell4;
    this.memberPicture1 = memberPicture1;
    this.memberPicture2 = memberPicture2;
    this.memberPicture3 = memberPicture3;
    this.memberPicture4 = memberPicture4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGhostMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGhostMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only when requested, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_ghost_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGhostMemberBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress; the throw after the block reads it to name the
    // missing view.
    int id;
    // A break from any of the eight null checks skips the constructor call and goes straight to
    // the throw.
    missingId: {
      id = R.id.ghost_cell_1;
      // The lookup searches beneath rootView, not rootView itself.
      LinearLayout ghostCell1 = ViewBindings.findChildViewById(rootView, id);
      if (ghostCell1 == null) {
        break missingId;
      }

      id = R.id.ghost_cell_2;
      LinearLayout ghostCell2 = ViewBindings.findChildViewById(rootView, id);
      if (ghostCell2 == null) {
        break missingId;
      }

      id = R.id.ghost_cell_3;
      LinearLayout ghostCell3 = ViewBindings.findChildViewById(rootView, id);
      if (ghostCell3 == null) {
        break missingId;
      }

      id = R.id.ghost_cell_4;
      LinearLayout ghostCell4 = ViewBindings.findChildViewById(rootView, id);
      if (ghostCell4 == null) {
        break missingId;
      }

      // The pictures are checked only after all four cells are found, so if ghost_cell_3 and
      // member_picture_1 are both absent, the error names ghost_cell_3.
      id = R.id.member_picture_1;
      ImageView memberPicture1 = ViewBindings.findChildViewById(rootView, id);
      if (memberPicture1 == null) {
        break missingId;
      }

      id = R.id.member_picture_2;
      ImageView memberPicture2 = ViewBindings.findChildViewById(rootView, id);
      if (memberPicture2 == null) {
        break missingId;
      }

      id = R.id.member_picture_3;
      ImageView memberPicture3 = ViewBindings.findChildViewById(rootView, id);
      if (memberPicture3 == null) {
        break missingId;
      }

      id = R.id.member_picture_4;
      ImageView memberPicture4 = ViewBindings.findChildViewById(rootView, id);
      if (memberPicture4 == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, after every lookup has passed.
      return new ItemGhostMemberBinding((ConstraintLayout) rootView, ghostCell1, ghostCell2,
          ghostCell3, ghostCell4, memberPicture1, memberPicture2, memberPicture3, memberPicture4);
    }
    // Converts the stored numeric id to its resource name so the exception text says which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
