/*
 * Binds the fragment_notification_center layout into typed, final view references whose root is a
 * ConstraintLayout. One field is itself a binding, for an included empty-state layout, built by
 * passing the found view to EmptyStateNotificationCenterBinding.bind. Inflate builds the tree and
 * calls bind. Bind checks seven IDs in order and constructs the object only when all resolve,
 * otherwise throwing with the first missing ID's name.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentNotificationCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView moreOptionsButton;

    @NonNull
    public final MaterialButton newNotificationsBtn;

    @NonNull
    public final ImageButton notificationCenterBack;

    /**
     * A nested binding rather than a view: its own children are reached through this object, and
     * its root is the view bind found under notification_center_empty_state.
     */
    @NonNull
    public final EmptyStateNotificationCenterBinding notificationCenterEmptyState;

    @NonNull
    public final ConstraintLayout notificationCenterHeader;

    @NonNull
    public final RecyclerView notificationCenterRecycler;

    @NonNull
    public final TextView notificationCenterTitle;

    /**
     * Private, so bind is the only caller; it receives the nested binding already built.
     */
    private FragmentNotificationCenterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView moreOptionsButton, @NonNull MaterialButton newNotificationsBtn,
            @NonNull ImageButton notificationCenterBack,
            @NonNull EmptyStateNotificationCenterBinding notificationCenterEmptyState,
            @NonNull ConstraintLayout notificationCenterHeader,
            @NonNull RecyclerView notificationCenterRecycler, @NonNull TextView notificationCenterTitle) {
        this.rootView = rootView;
        this.moreOptionsButton = moreOptionsButton;
        this.newNotificationsBtn = newNotificationsBtn;
        this.notificationCenterBack = notificationCenterBack;
        this.notificationCenterEmptyState = notificationCenterEmptyState;
        this.notificationCenterHeader = notificationCenterHeader;
        this.notificationCenterRecycler = notificationCenterRecycler;
        this.notificationCenterTitle = notificationCenterTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Produces a detached tree, which the caller must attach through getRoot.
     */
    @NonNull
    public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params unless attachToParent is true, in which case it must be
     * non-null for addView.
     */
    @NonNull
    public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup records its ID before searching, so when a view is missing the code after the
     * block can report exactly that ID. The search covers descendants of rootView, not rootView
     * itself.
     */
    @NonNull
    public static FragmentNotificationCenterBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.more_options_button;
            ImageView moreOptionsButton = ViewBindings.findChildViewById(rootView, id);
            if (moreOptionsButton == null) {
                break missingId;
            }

            id = R.id.new_notifications_btn;
            MaterialButton newNotificationsBtn = ViewBindings.findChildViewById(rootView, id);
            if (newNotificationsBtn == null) {
                break missingId;
            }

            id = R.id.notification_center_back;
            ImageButton notificationCenterBack = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterBack == null) {
                break missingId;
            }

            id = R.id.notification_center_empty_state;
            // Held as a plain View because it is only used to build the nested binding below.
            View notificationCenterEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterEmptyState == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so it happens even when a later
            // ID such as notification_center_title turns out to be missing.
            EmptyStateNotificationCenterBinding binding_notificationCenterEmptyState = EmptyStateNotificationCenterBinding.bind(notificationCenterEmptyState);

            id = R.id.notification_center_header;
            ConstraintLayout notificationCenterHeader = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterHeader == null) {
                break missingId;
            }

            id = R.id.notification_center_recycler;
            RecyclerView notificationCenterRecycler = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterRecycler == null) {
                break missingId;
            }

            id = R.id.notification_center_title;
            TextView notificationCenterTitle = ViewBindings.findChildViewById(rootView, id);
            if (notificationCenterTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. rootView is cast to ConstraintLayout
            // here, so a root of another type throws ClassCastException at this point.
            return new FragmentNotificationCenterBinding((ConstraintLayout) rootView, moreOptionsButton,
                    newNotificationsBtn, notificationCenterBack, binding_notificationCenterEmptyState,
                    notificationCenterHeader, notificationCenterRecycler, notificationCenterTitle);
        }
        // The numeric ID becomes a readable name such as one ending in
        // id/notification_center_recycler, so the message shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
