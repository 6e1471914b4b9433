/*
 * Binds the item_coordinated_content_page layout, a FrameLayout page that holds a RecyclerView for
 * its contents and a FrameLayout container for an empty state. Both inflate methods inflate the
 * page detached, optionally add it to the parent, and then pass it to bind. bind requires both
 * children and reports the first one missing by its resource name.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class ItemCoordinatedContentPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Only the reference is held; bind attaches no adapter or layout manager, so the caller must
     * configure the list.
     */
    @NonNull
    public final RecyclerView contentsRecycler;

    /**
     * The empty-state container is bound as a FrameLayout; any content placed in it is left to the
     * caller.
     */
    @NonNull
    public final FrameLayout emptyStateContainer;

    private ItemCoordinatedContentPageBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView contentsRecycler, @NonNull FrameLayout emptyStateContainer) {
        this.rootView = rootView;
        this.contentsRecycler = contentsRecycler;
        this.emptyStateContainer = emptyStateContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCoordinatedContentPageBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null, so the page has no parent layout parameters until a caller adds it
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCoordinatedContentPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent supply layout parameters, while addView
        // below decides attachment.
        View root = inflater.inflate(R.layout.item_coordinated_content_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCoordinatedContentPageBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // The recycler is looked up before the empty-state container, so if both are absent the
        // error names contents_recycler.
        missingId: {
            id = R.id.contents_recycler;
            RecyclerView contentsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (contentsRecycler == null) {
                break missingId;
            }

            id = R.id.empty_state_container;
            FrameLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateContainer == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after both lookups succeed, so a missing child
            // is reported ahead of a wrong root type.
            return new ItemCoordinatedContentPageBinding((FrameLayout) rootView, contentsRecycler,
                    emptyStateContainer);
        }
        // A missing container gives "Missing required view with ID:
        // co.lanvizo.fable:id/empty_state_container".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
