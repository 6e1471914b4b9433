/*
 * Binds the item_activity_feed_welcome layout, giving typed access to its root ConstraintLayout,
 * two ImageViews and two TextViews found by id. inflate builds the view tree and passes it to
 * bind, and bind may also be called on an existing tree. A binding is constructed only after all
 * four lookups succeed, so none of its fields are null.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class ItemActivityFeedWelcomeBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView dismiss;

    @androidx.annotation.NonNull
    public final ImageView icon;

    @androidx.annotation.NonNull
    public final TextView subtitle;

    @androidx.annotation.NonNull
    public final TextView title;

    private ItemActivityFeedWelcomeBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                           @androidx.annotation.NonNull ImageView dismiss,
                                           @androidx.annotation.NonNull ImageView icon,
                                           @androidx.annotation.NonNull TextView subtitle,
                                           @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.dismiss = dismiss;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedWelcomeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment; the root's layout attributes are
        // then not resolved against any container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedWelcomeBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                         @androidx.annotation.Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_activity_feed_welcome, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedWelcomeBinding bind(@androidx.annotation.NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups go in the order dismiss, icon, subtitle, title; the first null breaks out with
        // id set to that view's id, so only the first missing view is named.
        missingId: {
            id = R.id.dismiss;
            ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
            if (dismiss == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; otherwise this cast throws a
            // ClassCastException even though every child was found.
            return new ItemActivityFeedWelcomeBinding((ConstraintLayout) rootView, dismiss, icon, subtitle, title);
        }
        // getResourceName converts the failing integer id into its readable resource name for the
        // message, for example one ending in id/subtitle when dismiss and icon exist but subtitle
        // does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
