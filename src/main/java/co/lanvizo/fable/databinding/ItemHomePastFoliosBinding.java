/*
 * Holds typed references to the views of the item_home_past_folios layout, whose root is a
 * ConstraintLayout that also serves as the folio card. Callers either inflate the layout through
 * one of the two inflate methods or pass an existing root to bind. Both paths end in bind, which
 * finds each required child by id and builds the instance through the private constructor. A
 * missing child stops binding with a NullPointerException naming the first absent id, so any
 * returned binding has every field set.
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

import com.google.android.material.button.MaterialButton;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the view
 * tree it was built from; a new tree needs a new bind call.
 */
public final class ItemHomePastFoliosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the one getRoot returns, because bind takes it from the root itself rather than
   * by id lookup.
   */
  @NonNull
  public final ConstraintLayout folioCard;

  @NonNull
  public final TextView folioCuratedBy;

  @NonNull
  public final TextView folioDescription;

  @NonNull
  public final TextView folioTitle;

  @NonNull
  public final ImageView pastFoliosArt;

  @NonNull
  public final MaterialButton viewMoreFoliosButton;

  private ItemHomePastFoliosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout folioCard, @NonNull TextView folioCuratedBy,
      @NonNull TextView folioDescription, @NonNull TextView folioTitle,
      @NonNull ImageView pastFoliosArt, @NonNull MaterialButton viewMoreFoliosButton) {
    this.rootView = rootView;
    this.folioCard = folioCard;
    this.folioCuratedBy = folioCuratedBy;
    this.folioDescription = folioDescription;
    this.folioTitle = folioTitle;
    this.pastFoliosArt = pastFoliosArt;
    this.viewMoreFoliosButton = viewMoreFoliosButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePastFoliosBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePastFoliosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching is done by hand below, so the parent only supplies
    // layout params; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_home_past_folios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePastFoliosBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // Unchecked cast made before any lookup, so a root of another view type fails here with
      // ClassCastException rather than with the missing-id message.
      ConstraintLayout folioCard = (ConstraintLayout) rootView;

      id = R.id.folio_curated_by;
      // The found view is cast to the declared local type on assignment, so a view with this id
      // that is not a TextView throws ClassCastException instead of reaching the missing-id error.
      TextView folioCuratedBy = ViewBindings.findChildViewById(rootView, id);
      if (folioCuratedBy == null) {
        break missingId;
      }

      id = R.id.folio_description;
      TextView folioDescription = ViewBindings.findChildViewById(rootView, id);
      if (folioDescription == null) {
        break missingId;
      }

      id = R.id.folio_title;
      TextView folioTitle = ViewBindings.findChildViewById(rootView, id);
      if (folioTitle == null) {
        break missingId;
      }

      id = R.id.past_folios_art;
      ImageView pastFoliosArt = ViewBindings.findChildViewById(rootView, id);
      if (pastFoliosArt == null) {
        break missingId;
      }

      id = R.id.view_more_folios_button;
      MaterialButton viewMoreFoliosButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreFoliosButton == null) {
        break missingId;
      }

      return new ItemHomePastFoliosBinding((ConstraintLayout) rootView, folioCard, folioCuratedBy,
          folioDescription, folioTitle, pastFoliosArt, viewMoreFoliosButton);
    }
    // id still holds the last id tried; for example, if folio_title is absent after the two
    // earlier lookups succeed, the message ends with the full resource name of folio_title in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
