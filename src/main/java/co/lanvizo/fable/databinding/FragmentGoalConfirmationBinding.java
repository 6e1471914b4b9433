/*
 * Gives typed access to the views of the goal confirmation layout: a ScrollView root holding one
 * button, two images and six text views. Both inflate overloads inflate the layout and then call
 * bind. bind looks up every required child by id and calls the private constructor only after all
 * lookups succeed, so a finished binding never holds a null view. If a child is missing, bind
 * throws a NullPointerException naming the first absent id in lookup order. All fields are final
 * and set once, so each inflation needs its own binding.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding implementation for {@code /res/layout/fragment_goal_confirmation.xml}.
 */
public final class FragmentGoalConfirmationBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts its argument to ScrollView, so a root of any other type
     * fails with ClassCastException before a binding exists.
     */
    private final ScrollView rootView;

    /**
     * {@code R.id.goal_confirmation_action}
     */
    public final MaterialButton goalConfirmationAction;

    /**
     * {@code R.id.goal_confirmation_illustration}
     */
    public final ImageView goalConfirmationIllustration;

    /**
     * {@code R.id.goal_confirmation_progress}
     */
    public final ImageView goalConfirmationProgress;

    /**
     * {@code R.id.goal_confirmation_push_notification}
     */
    public final TextView goalConfirmationPushNotification;

    /**
     * {@code R.id.goal_confirmation_reading_time}
     */
    public final TextView goalConfirmationReadingTime;

    /**
     * {@code R.id.goal_confirmation_reading_time_of_day}
     */
    public final TextView goalConfirmationReadingTimeOfDay;

    /**
     * {@code R.id.goal_confirmation_skip}
     */
    public final TextView goalConfirmationSkip;

    /**
     * {@code R.id.goal_confirmation_subtitle}
     */
    public final TextView goalConfirmationSubtitle;

    /**
     * {@code R.id.goal_confirmation_title}
     */
    public final TextView goalConfirmationTitle;

    /**
     * Private so that instances come only from bind, after every lookup has returned a non-null
     * view.
     */
    private FragmentGoalConfirmationBinding(ScrollView rootView,
            MaterialButton goalConfirmationAction, ImageView goalConfirmationIllustration,
            ImageView goalConfirmationProgress, TextView goalConfirmationPushNotification,
            TextView goalConfirmationReadingTime, TextView goalConfirmationReadingTimeOfDay,
            TextView goalConfirmationSkip, TextView goalConfirmationSubtitle,
            TextView goalConfirmationTitle) {
        this.rootView = rootView;
        this.goalConfirmationAction = goalConfirmationAction;
        this.goalConfirmationIllustration = goalConfirmationIllustration;
        this.goalConfirmationProgress = goalConfirmationProgress;
        this.goalConfirmationPushNotification = goalConfirmationPushNotification;
        this.goalConfirmationReadingTime = goalConfirmationReadingTime;
        this.goalConfirmationReadingTimeOfDay = goalConfirmationReadingTimeOfDay;
        this.goalConfirmationSkip = goalConfirmationSkip;
        this.goalConfirmationSubtitle = goalConfirmationSubtitle;
        this.goalConfirmationTitle = goalConfirmationTitle;
    }

    /**
     * Returns the same ScrollView on every call: the view that was passed to bind.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGoalConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so no container supplies layout params and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGoalConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and parent is used only for layout params. If
        // the inflater attached the view, it would return the parent instead of the layout's own
        // ScrollView, and bind's cast would then fail.
        View root = inflater.inflate(R.layout.fragment_goal_confirmation, parent, false);
        // Attaching is done by hand after inflation. A true flag with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGoalConfirmationBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below, with id
        // still holding the id that was not found.
        missingId: {
            // Lookups run in field order, and the first break ends the block. If both skip and
            // title are missing, only skip is reported.
            id = R.id.goal_confirmation_action;
            // The result type is inferred from the variable. A view with this id but of another
            // class fails with ClassCastException here rather than coming back null.
            MaterialButton goalConfirmationAction = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationAction == null) {
                break missingId;
            }

            id = R.id.goal_confirmation_illustration;
            ImageView goalConfirmationIllustration = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationIllustration == null) {
                break missingId;
            }

            id = R.id.goal_confirmation_progress;
            ImageView goalConfirmationProgress = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationProgress == null) {
                break missingId;
            }

            id = R.id.goal_confirmation_push_notification;
            TextView goalConfirmationPushNotification = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationPushNotification == null) {
                break missingId;
            }

            id = R.id.goal_confirmation_reading_time;
            TextView goalConfirmationReadingTime = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationReadingTime == null) {
                break missingId;
            }

            id = R.id.goal_confirmation_reading_time_of_day;
            TextView goalConfirmationReadingTimeOfDay = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationReadingTimeOfDay == null) {
                break missingId;
            }

            id = R.id.goal_confirmation_skip;
            TextView goalConfirmationSkip = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationSkip == null) {
                break missingId;
            }

            id = R.id.goal_confirmation_subtitle;
            TextView goalConfirmationSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationSubtitle == null) {
                break missingId;
            }

            id = R.id.goal_confirmation_title;
            TextView goalConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
            if (goalConfirmationTitle == null) {
                break missingId;
            }

            // Reached only after all nine lookups have returned a view.
            return new FragmentGoalConfirmationBinding((ScrollView) rootView, goalConfirmationAction,
                goalConfirmationIllustration, goalConfirmationProgress,
                goalConfirmationPushNotification, goalConfirmationReadingTime,
                goalConfirmationReadingTimeOfDay, goalConfirmationSkip, goalConfirmationSubtitle,
                goalConfirmationTitle);
        }
        // getResourceName returns the full package:type/entry form. For example, a missing title
        // gives a message ending in id/goal_confirmation_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
