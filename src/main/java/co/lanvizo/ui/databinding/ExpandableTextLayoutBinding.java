/*
 * Holds typed references to a ConstraintLayout root and its three required children: an image, a
 * read-more text and the main text. Both inflate overloads end in bind, which looks up each child
 * by ID and builds the object only if all of them are found. The one-argument overload inflates
 * without a parent and does not attach.
 */
package co.lanvizo.ui.databinding;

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

import co.lanvizo.ui.R;

public final class ExpandableTextLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView gradient;

    @NonNull
    public final TextView readMoreButton;

    @NonNull
    public final TextView text;

    private ExpandableTextLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView gradient, @NonNull TextView readMoreButton, @NonNull TextView text) {
        this.rootView = rootView;
        this.gradient = gradient;
        this.readMoreButton = readMoreButton;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpandableTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpandableTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root, not parent; addView
        // attaches it only when requested.
        View root = inflater.inflate(R.layout.expandable_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpandableTextLayoutBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup so that, after a break out of the labeled block, it
        // names the first child that was missing.
        int id;
        missingId: {
            id = R.id.gradient;
            ImageView gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            id = R.id.read_more_button;
            TextView readMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (readMoreButton == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ExpandableTextLayoutBinding((ConstraintLayout) rootView, gradient,
                    readMoreButton, text);
        }
        // Missing views are reported in lookup order: if gradient and text are both absent, only
        // gradient is named, using the resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
