/*
 * Wraps the item_bookshelf_head_space layout, whose root is typed as a plain View and has no bound
 * children, so the binding holds and returns that root without casting it. Both inflate paths end
 * in bind.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.lanvizo.fable.R;

public final class ItemBookshelfHeadSpaceBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemBookshelfHeadSpaceBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookshelfHeadSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookshelfHeadSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout parameters, since attachToParent is false here;
        // attaching is done by addView below when it is asked for.
        View root = inflater.inflate(R.layout.item_bookshelf_head_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookshelfHeadSpaceBinding bind(@NonNull View rootView) {
        // A null root is the only failure that bind checks; because no cast follows, any kind of
        // View is accepted as the root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemBookshelfHeadSpaceBinding(rootView);
    }
}
