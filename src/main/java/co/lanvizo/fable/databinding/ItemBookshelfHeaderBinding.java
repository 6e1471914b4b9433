/*
 * Binds the item_bookshelf_header layout, a LinearLayout holding a purchase note card and a
 * dismiss button, to typed fields. Both inflate methods inflate the layout detached, optionally
 * add it to the parent, and then pass it to bind. bind resolves the two children in order and
 * throws with the resource name of the first one it cannot find.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemBookshelfHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView purchaseNoteCard;

    /**
     * Typed as ImageButton, so a view with this ID of any other class fails the implicit cast in
     * bind with ClassCastException.
     */
    @NonNull
    public final ImageButton purchaseNoteDismissBtn;

    private ItemBookshelfHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView purchaseNoteCard,
            @NonNull ImageButton purchaseNoteDismissBtn) {
        this.rootView = rootView;
        this.purchaseNoteCard = purchaseNoteCard;
        this.purchaseNoteDismissBtn = purchaseNoteDismissBtn;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookshelfHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookshelfHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with false keeps the parent's layout parameters while
        // leaving the attach decision to the caller's flag.
        View root = inflater.inflate(R.layout.item_bookshelf_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookshelfHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // The card is looked up before the button, so if both are missing the error names
        // purchase_note_card.
        missingId: {
            id = R.id.purchase_note_card;
            MaterialCardView purchaseNoteCard = ViewBindings.findChildViewById(rootView, id);
            if (purchaseNoteCard == null) {
                break missingId;
            }

            id = R.id.purchase_note_dismiss_btn;
            ImageButton purchaseNoteDismissBtn = ViewBindings.findChildViewById(rootView, id);
            if (purchaseNoteDismissBtn == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both children are found, so a missing
            // child is reported before a wrong root type would be.
            return new ItemBookshelfHeaderBinding((LinearLayout) rootView, purchaseNoteCard,
                    purchaseNoteDismissBtn);
        }
        // For example, a missing button produces "Missing required view with ID:
        // co.lanvizo.fable:id/purchase_note_dismiss_btn".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
