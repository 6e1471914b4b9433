/*
 * Wraps the inflated fragment_past_folios layout so callers reach its card root, inner constraint
 * layout, recycler and sticky header as typed fields. Either inflate overload builds the view tree
 * and hands its root to bind. bind finds each child, wraps the header view in a nested binding,
 * and calls the private constructor. Because instances come only from bind, each field is set once
 * and is never null on a returned binding.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentPastFoliosBinding implements ViewBinding {
  /**
   * The top card of the layout; it stays private and is reached through getRoot, as ViewBinding
   * requires.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final RecyclerView pastFoliosRecycler;

  /**
   * Holds a nested binding made from the header view rather than the raw view, so the header's own
   * children are reached through this object.
   */
  @NonNull
  public final ItemPastFoliosHeaderBinding stickyPastFoliosHeader;

  private FragmentPastFoliosBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout contentRoot, @NonNull RecyclerView pastFoliosRecycler,
      @NonNull ItemPastFoliosHeaderBinding stickyPastFoliosHeader) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.pastFoliosRecycler = pastFoliosRecycler;
    this.stickyPastFoliosHeader = stickyPastFoliosHeader;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPastFoliosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root have nothing to resolve against, so
    // the caller supplies layout parameters when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPastFoliosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes become layout parameters, and
    // false stops the inflater from attaching; the next step handles attaching, and a true flag
    // needs a non-null parent there.
    View root = inflater.inflate(R.layout.fragment_past_folios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPastFoliosBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.content_root;
      ConstraintLayout contentRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.past_folios_recycler;
      RecyclerView pastFoliosRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pastFoliosRecycler == null) {
        break missingId;
      }

      id = R.id.sticky_past_folios_header;
      View stickyPastFoliosHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyPastFoliosHeader == null) {
        break missingId;
      }
      // The header is found as a plain View with no cast, then handed to the nested binding's
      // bind, which looks up the header's own children.
      ItemPastFoliosHeaderBinding binding_stickyPastFoliosHeader = ItemPastFoliosHeaderBinding.bind(stickyPastFoliosHeader);

      return new FragmentPastFoliosBinding((MaterialCardView) rootView, contentRoot,
          pastFoliosRecycler, binding_stickyPastFoliosHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
