/*
 * Binds the item_activity_feed_unknown layout, exposing its root and five child views found by id.
 * Unlike the other item bindings here, one field, notificationLayout, is not looked up at all: it
 * is the root itself, so rootView and notificationLayout always refer to the same
 * ConstraintLayout. The inflate overloads build the tree and delegate to bind, which either
 * returns a complete binding or throws.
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

public final class ItemActivityFeedUnknownBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView description;

    /**
     * Same object as rootView; changes made through either reference, such as padding or
     * visibility, affect the whole item.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout notificationLayout;

    @androidx.annotation.NonNull
    public final ImageView profilePicture;

    @androidx.annotation.NonNull
    public final TextView timeElapsed;

    @androidx.annotation.NonNull
    public final ImageView unreadIcon;

    @androidx.annotation.NonNull
    public final TextView userName;

    private ItemActivityFeedUnknownBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                           @androidx.annotation.NonNull TextView description,
                                           @androidx.annotation.NonNull ConstraintLayout notificationLayout,
                                           @androidx.annotation.NonNull ImageView profilePicture,
                                           @androidx.annotation.NonNull TextView timeElapsed,
                                           @androidx.annotation.NonNull ImageView unreadIcon,
                                           @androidx.annotation.NonNull TextView userName) {
        this.rootView = rootView;
        this.description = description;
        this.notificationLayout = notificationLayout;
        this.profilePicture = profilePicture;
        this.timeElapsed = timeElapsed;
        this.unreadIcon = unreadIcon;
        this.userName = userName;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedUnknownBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedUnknownBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                         @androidx.annotation.Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // The parent is used only to resolve the root's layout attributes; attaching happens in
        // the next step and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_activity_feed_unknown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedUnknownBinding bind(@androidx.annotation.NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // On the first id that cannot be found, control breaks out with id holding that id, and
        // the code after the block reports it.
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // This cast runs after only description has been found, so a root that is not a
            // ConstraintLayout fails with a ClassCastException before profile_picture and the
            // later ids are checked; the root needs no id of its own for this field.
            ConstraintLayout notificationLayout = (ConstraintLayout) rootView;

            id = R.id.profile_picture;
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }

            id = R.id.time_elapsed;
            TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
            if (timeElapsed == null) {
                break missingId;
            }

            id = R.id.unread_icon;
            ImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
            if (unreadIcon == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as notificationLayout.
            return new ItemActivityFeedUnknownBinding((ConstraintLayout) rootView, description, notificationLayout,
                    profilePicture, timeElapsed, unreadIcon, userName);
        }
        // For example, if description, profile_picture and time_elapsed are found but unread_icon
        // is not, id still equals R.id.unread_icon here and its full resource name goes into the
        // message; user_name is never looked up in that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
