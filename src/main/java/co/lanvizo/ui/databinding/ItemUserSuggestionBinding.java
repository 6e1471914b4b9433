/*
 * Binds a LinearLayout row to its four required children: two badge images, a user image and a
 * name label. The inflate overloads load the layout and delegate to bind. bind checks every child
 * in a fixed order and either returns a fully populated binding or throws, so callers never get a
 * partial one.
 */
package co.lanvizo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.ui.R;

public final class ItemUserSuggestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView editorBadge;

    @NonNull
    public final ImageView modBadge;

    @NonNull
    public final ImageView userImage;

    @NonNull
    public final TextView userName;

    private ItemUserSuggestionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView editorBadge, @NonNull ImageView modBadge,
            @NonNull ImageView userImage, @NonNull TextView userName) {
        this.rootView = rootView;
        this.editorBadge = editorBadge;
        this.modBadge = modBadge;
        this.userImage = userImage;
        this.userName = userName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserSuggestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the row itself; otherwise bind would receive parent
        // and search the wrong tree. The row is attached afterwards only when attachToParent is
        // set.
        View root = inflater.inflate(R.layout.item_user_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserSuggestionBinding bind(@NonNull View rootView) {
        // Tracks which ID is being looked up, and still holds that ID when a null result breaks
        // out of missingId.
        int id;
        missingId: {
            id = R.id.editor_badge;
            ImageView editorBadge = ViewBindings.findChildViewById(rootView, id);
            if (editorBadge == null) {
                break missingId;
            }

            id = R.id.mod_badge;
            ImageView modBadge = ViewBindings.findChildViewById(rootView, id);
            if (modBadge == null) {
                break missingId;
            }

            id = R.id.user_image;
            ImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast assumes the layout's root is
            // a LinearLayout and throws ClassCastException otherwise.
            return new ItemUserSuggestionBinding((LinearLayout) rootView, editorBadge, modBadge,
                    userImage, userName);
        }
        // For example, if editor_badge exists but mod_badge does not, id is mod_badge here and the
        // message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
