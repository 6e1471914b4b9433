/*
 * Binds the empty-state layout of the notification center, a ConstraintLayout that holds a
 * description text and an image. Both inflate overloads inflate this layout and call bind on the
 * result. bind looks up the description first and then the image, and it builds the binding only
 * when both exist. When one is absent, bind throws and names the ID that failed.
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

public final class EmptyStateNotificationCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView notificationCenterEmptyDescription;

    @NonNull
    public final ImageView notificationCenterEmptyImage;

    /**
     * The constructor is private, so instances come only from bind, which passes views it has
     * already confirmed to exist.
     */
    private EmptyStateNotificationCenterBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView notificationCenterEmptyDescription,
            @NonNull ImageView notificationCenterEmptyImage) {
        this.rootView = rootView;
        this.notificationCenterEmptyDescription = notificationCenterEmptyDescription;
        this.notificationCenterEmptyImage = notificationCenterEmptyImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyStateNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root keeps only the layout params the inflater can derive on its
        // own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyStateNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return this layout's root instead of the parent; the parent
        // argument is used only for its layout params.
        View root = inflater.inflate(R.layout.empty_state_notification_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyStateNotificationCenterBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            // Because the description is checked first, a layout missing both views reports
            // notification_center_empty_description.
            id = R.id.notification_center_empty_description;
            TextView notificationCenterEmptyDescription = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterEmptyDescription == null) {
                break missingId;
            }

            id = R.id.notification_center_empty_image;
            ImageView notificationCenterEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterEmptyImage == null) {
                break missingId;
            }

            // The cast ties this binding to a ConstraintLayout root; a layout with a different
            // root type fails here.
            return new EmptyStateNotificationCenterBinding((ConstraintLayout) rootView,
                    notificationCenterEmptyDescription, notificationCenterEmptyImage);
        }
        // The integer ID is turned into its resource name, so the message shows a readable name
        // instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
