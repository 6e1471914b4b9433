/*
 * Holds typed references to the views of the item_past_folio layout: a FrameLayout root with three
 * images, two text views and a divider. A binding comes either from inflate, which builds the
 * layout from its resource and passes the root to bind, or from bind called on a view tree that is
 * already inflated. bind looks up every child by id and throws a NullPointerException naming the
 * first absent one, so a returned binding always has all six fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class ItemPastFolioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView curatorGlyph;

  @NonNull
  public final ImageView curatorGlyphBackground;

  @NonNull
  public final TextView curatorNameCurates;

  @NonNull
  public final ImageView curatorPhoto;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView folioName;

  /**
   * Private, so instances come only from bind after every view has been found; each field is
   * assigned once here and never changes.
   */
  private ItemPastFolioBinding(@NonNull FrameLayout rootView, @NonNull ImageView curatorGlyph,
      @NonNull ImageView curatorGlyphBackground, @NonNull TextView curatorNameCurates,
      @NonNull ImageView curatorPhoto, @NonNull View divider, @NonNull TextView folioName) {
    this.rootView = rootView;
    this.curatorGlyph = curatorGlyph;
    this.curatorGlyphBackground = curatorGlyphBackground;
    this.curatorNameCurates = curatorNameCurates;
    this.curatorPhoto = curatorPhoto;
    this.divider = divider;
    this.folioName = folioName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPastFolioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout params are not resolved
    // against any container and the caller must add getRoot() to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPastFolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type
    // without attaching. Attaching is done by the addView below, so bind always gets the inflated
    // root and not the parent that an attaching inflate would return. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_past_folio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPastFolioBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Lookups run in the order written, so only the first missing view is reported. For example,
    // if curator_photo is absent, the three views found before it are dropped, id still holds
    // R.id.curator_photo at the break, and the message ends with that id's resource name.
    missingId: {
      id = R.id.curator_glyph;
      ImageView curatorGlyph = ViewBindings.findChildViewById(rootView, id);
      if (curatorGlyph == null) {
        break missingId;
      }

      id = R.id.curator_glyph_background;
      ImageView curatorGlyphBackground = ViewBindings.findChildViewById(rootView, id);
      if (curatorGlyphBackground == null) {
        break missingId;
      }

      id = R.id.curator_name_curates;
      TextView curatorNameCurates = ViewBindings.findChildViewById(rootView, id);
      if (curatorNameCurates == null) {
        break missingId;
      }

      id = R.id.curator_photo;
      ImageView curatorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (curatorPhoto == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.folio_name;
      TextView folioName = ViewBindings.findChildViewById(rootView, id);
      if (folioName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the passed tree is not a FrameLayout.
      return new ItemPastFolioBinding((FrameLayout) rootView, curatorGlyph, curatorGlyphBackground,
          curatorNameCurates, curatorPhoto, divider, folioName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
