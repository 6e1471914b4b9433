/*
 * Binds a MaterialCardView layout that shows who highlighted something, along with two action
 * buttons and four user images. inflate loads the layout with no attachment, optionally adds it to
 * parent, and passes it to bind. bind looks up all eight children by ID in a fixed order and
 * builds the binding only when every one is present. Otherwise it throws, naming the first missing
 * ID. The card itself is kept as the root and returned by getRoot.
 */
package com.gallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelio.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentClubHighlightDetailBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView highlightedByText;

    @NonNull
    public final TextView highlighterNameText;

    @NonNull
    public final MaterialButton saveHighlightButton;

    @NonNull
    public final MaterialButton startDiscussionButton;

    /**
     * These are four separate image slots, and each one must exist in the layout, since bind fails
     * if any of them is missing.
     */
    @NonNull
    public final ImageView userImage1;

    @NonNull
    public final ImageView userImage2;

    @NonNull
    public final ImageView userImage3;

    @NonNull
    public final ImageView userImage4;

    private FragmentClubHighlightDetailBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView highlightedByText, @NonNull TextView highlighterNameText,
            @NonNull MaterialButton saveHighlightButton,
            @NonNull MaterialButton startDiscussionButton, @NonNull ImageView userImage1,
            @NonNull ImageView userImage2, @NonNull ImageView userImage3,
            @NonNull ImageView userImage4) {
        this.rootView = rootView;
        this.highlightedByText = highlightedByText;
        this.highlighterNameText = highlighterNameText;
        this.saveHighlightButton = saveHighlightButton;
        this.startDiscussionButton = startDiscussionButton;
        this.userImage1 = userImage1;
        this.userImage2 = userImage2;
        this.userImage3 = userImage3;
        this.userImage4 = userImage4;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClubHighlightDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentClubHighlightDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here makes inflate return the card rather than parent, which bind requires;
        // attaching to parent is deferred to addView so it happens only when asked.
        View root = inflater.inflate(R.layout.fragment_club_highlight_detail, parent, false);
        // A true attachToParent relies on parent being non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClubHighlightDetailBinding bind(@NonNull View rootView) {
        // Updated before every lookup; when a lookup returns null, the break leaves id at that
        // child's ID for the error path.
        int id;
        missingId: {
            id = R.id.highlighted_by_text;
            TextView highlightedByText = ViewBindings.findChildViewById(rootView, id);
            if (highlightedByText == null) {
                break missingId;
            }

            id = R.id.highlighter_name_text;
            TextView highlighterNameText = ViewBindings.findChildViewById(rootView, id);
            if (highlighterNameText == null) {
                break missingId;
            }

            id = R.id.save_highlight_button;
            MaterialButton saveHighlightButton = ViewBindings.findChildViewById(rootView, id);
            if (saveHighlightButton == null) {
                break missingId;
            }

            id = R.id.start_discussion_button;
            MaterialButton startDiscussionButton = ViewBindings.findChildViewById(rootView, id);
            if (startDiscussionButton == null) {
                break missingId;
            }

            // The four user images are checked from 1 to 4, so with images 2 and 4 both absent the
            // error names user_image_2.
            id = R.id.user_image_1;
            ImageView userImage1 = ViewBindings.findChildViewById(rootView, id);
            if (userImage1 == null) {
                break missingId;
            }

            id = R.id.user_image_2;
            ImageView userImage2 = ViewBindings.findChildViewById(rootView, id);
            if (userImage2 == null) {
                break missingId;
            }

            id = R.id.user_image_3;
            ImageView userImage3 = ViewBindings.findChildViewById(rootView, id);
            if (userImage3 == null) {
                break missingId;
            }

            id = R.id.user_image_4;
            ImageView userImage4 = ViewBindings.findChildViewById(rootView, id);
            if (userImage4 == null) {
                break missingId;
            }

            // All eight children were found; the cast requires the layout's root to be a
            // MaterialCardView and throws ClassCastException otherwise.
            return new FragmentClubHighlightDetailBinding((MaterialCardView) rootView,
                    highlightedByText, highlighterNameText, saveHighlightButton,
                    startDiscussionButton, userImage1, userImage2, userImage3, userImage4);
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the message can
        // be read directly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
