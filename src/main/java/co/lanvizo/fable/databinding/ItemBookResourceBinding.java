/*
 * Binds the item_book_resource layout, a ConstraintLayout row with a title, a description, an
 * icon, an arrow and top and bottom dividers, to typed fields. Both inflate methods end in bind,
 * which looks up each child by ID and fails fast if any is absent. The finished object only holds
 * references, so every field can be used without null checks once bind has returned.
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

public final class ItemBookResourceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bookResourceArrow;

    @NonNull
    public final ImageView bookResourceBottomDivider;

    @NonNull
    public final TextView bookResourceDescription;

    @NonNull
    public final ImageView bookResourceIcon;

    @NonNull
    public final TextView bookResourceTitle;

    @NonNull
    public final ImageView bookResourceTopDivider;

    private ItemBookResourceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bookResourceArrow, @NonNull ImageView bookResourceBottomDivider,
            @NonNull TextView bookResourceDescription, @NonNull ImageView bookResourceIcon,
            @NonNull TextView bookResourceTitle, @NonNull ImageView bookResourceTopDivider) {
        this.rootView = rootView;
        this.bookResourceArrow = bookResourceArrow;
        this.bookResourceBottomDivider = bookResourceBottomDivider;
        this.bookResourceDescription = bookResourceDescription;
        this.bookResourceIcon = bookResourceIcon;
        this.bookResourceTitle = bookResourceTitle;
        this.bookResourceTopDivider = bookResourceTopDivider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBookResourceBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes a null parent and false, so the row has no parent layout
        // parameters until a caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBookResourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_book_resource, parent, false);
        // With attachToParent true, a null parent makes addView throw NullPointerException, so
        // callers that ask for attachment must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBookResourceBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // The six lookups run in alphabetical order of field name, and each one sets id before it
        // searches. When several views are missing, the first in that order is the one reported;
        // for example, if the description and the title are both absent, the error names
        // book_resource_description.
        missingId: {
            id = R.id.book_resource_arrow;
            ImageView bookResourceArrow = ViewBindings.findChildViewById(rootView, id);
            if (bookResourceArrow == null) {
                break missingId;
            }

            id = R.id.book_resource_bottom_divider;
            ImageView bookResourceBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bookResourceBottomDivider == null) {
                break missingId;
            }

            id = R.id.book_resource_description;
            TextView bookResourceDescription = ViewBindings.findChildViewById(rootView, id);
            if (bookResourceDescription == null) {
                break missingId;
            }

            id = R.id.book_resource_icon;
            ImageView bookResourceIcon = ViewBindings.findChildViewById(rootView, id);
            if (bookResourceIcon == null) {
                break missingId;
            }

            id = R.id.book_resource_title;
            TextView bookResourceTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookResourceTitle == null) {
                break missingId;
            }

            id = R.id.book_resource_top_divider;
            ImageView bookResourceTopDivider = ViewBindings.findChildViewById(rootView, id);
            if (bookResourceTopDivider == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new ItemBookResourceBinding((ConstraintLayout) rootView, bookResourceArrow,
                    bookResourceBottomDivider, bookResourceDescription, bookResourceIcon,
                    bookResourceTitle, bookResourceTopDivider);
        }
        // getResourceName gives the package:type/entry form, so a missing arrow produces "Missing
        // required view with ID: co.lanvizo.fable:id/book_resource_arrow".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
