/*
 * Wraps the item_book_head_space layout, whose root is a FrameLayout with no child views to bind,
 * so the binding only holds and returns that root. Both inflate methods end in bind, and a view
 * that is already inflated can go straight to bind.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.lanvizo.fable.R;

public final class ItemBookHeadSpaceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemBookHeadSpaceBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookHeadSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the root is built without a parent's
        // layout parameters and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookHeadSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the inflater the parent while passing false lets the parent supply layout
        // parameters, and attaching stays a separate step controlled here.
        View root = inflater.inflate(R.layout.item_book_head_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookHeadSpaceBinding bind(@NonNull View rootView) {
        // A null root is rejected with the message "rootView" before the FrameLayout cast, which
        // would throw ClassCastException for a root of another type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemBookHeadSpaceBinding((FrameLayout) rootView);
    }
}
