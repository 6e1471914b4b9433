/*
 * Gives typed access to the views of the goal time-setting layout: a ScrollView root with an
 * action button, hour and minute NumberPickers with their labels, three images, and skip, title
 * and subtitle texts. The inflate overloads inflate the layout and hand the root to bind. bind
 * looks up each of the eleven children by id, in field order, before calling the private
 * constructor. Any absent id stops binding with a NullPointerException naming that id. One field
 * takes its id and name from the time-of-day screen's skip text, while the rest use the
 * time-setting prefix.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding implementation for {@code /res/layout/fragment_goal_time_setting.xml}.
 */
public final class FragmentGoalTimeSettingBinding implements ViewBinding {
    /**
     * Cast from bind's argument. A non-ScrollView root throws ClassCastException before any
     * binding exists.
     */
    private final ScrollView rootView;

    /**
     * {@code R.id.goal_time_of_day_skip}
     */
    public final TextView goalTimeOfDaySkip;

    /**
     * {@code R.id.goal_time_setting_action}
     */
    public final MaterialButton goalTimeSettingAction;

    /**
     * {@code R.id.goal_time_setting_hour_label}
     */
    public final TextView goalTimeSettingHourLabel;

    /**
     * {@code R.id.goal_time_setting_hour_picker}
     */
    public final NumberPicker goalTimeSettingHourPicker;

    /**
     * {@code R.id.goal_time_setting_minute_label}
     */
    public final TextView goalTimeSettingMinuteLabel;

    /**
     * {@code R.id.goal_time_setting_minute_picker}
     */
    public final NumberPicker goalTimeSettingMinutePicker;

    /**
     * {@code R.id.goal_time_setting_progress}
     */
    public final ImageView goalTimeSettingProgress;

    /**
     * {@code R.id.goal_time_setting_progress_bar}
     */
    public final ImageView goalTimeSettingProgressBar;

    /**
     * {@code R.id.goal_time_setting_star_shape}
     */
    public final ImageView goalTimeSettingStarShape;

    /**
     * {@code R.id.goal_time_setting_subtitle}
     */
    public final TextView goalTimeSettingSubtitle;

    /**
     * {@code R.id.goal_time_setting_title}
     */
    public final TextView goalTimeSettingTitle;

    /**
     * Reachable only through bind, which passes a non-null view for every parameter.
     */
    private FragmentGoalTimeSettingBinding(ScrollView rootView, TextView goalTimeOfDaySkip,
            MaterialButton goalTimeSettingAction, TextView goalTimeSettingHourLabel,
            NumberPicker goalTimeSettingHourPicker, TextView goalTimeSettingMinuteLabel,
            NumberPicker goalTimeSettingMinutePicker, ImageView goalTimeSettingProgress,
            ImageView goalTimeSettingProgressBar, ImageView goalTimeSettingStarShape,
            TextView goalTimeSettingSubtitle, TextView goalTimeSettingTitle) {
        this.rootView = rootView;
        this.goalTimeOfDaySkip = goalTimeOfDaySkip;
        this.goalTimeSettingAction = goalTimeSettingAction;
        this.goalTimeSettingHourLabel = goalTimeSettingHourLabel;
        this.goalTimeSettingHourPicker = goalTimeSettingHourPicker;
        this.goalTimeSettingMinuteLabel = goalTimeSettingMinuteLabel;
        this.goalTimeSettingMinutePicker = goalTimeSettingMinutePicker;
        this.goalTimeSettingProgress = goalTimeSettingProgress;
        this.goalTimeSettingProgressBar = goalTimeSettingProgressBar;
        this.goalTimeSettingStarShape = goalTimeSettingStarShape;
        this.goalTimeSettingSubtitle = goalTimeSettingSubtitle;
        this.goalTimeSettingTitle = goalTimeSettingTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGoalTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so no container's layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGoalTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. That way it returns the layout's ScrollView root,
        // not the parent, and bind's cast holds.
        View root = inflater.inflate(R.layout.fragment_goal_time_setting, parent, false);
        if (attachToParent) {
            // Attaching happens here instead. A true flag with a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGoalTimeSettingBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block with id left at the id that was not
        // found.
        missingId: {
            // This layout uses the goal_time_of_day_skip id, so the lookup and the field keep that
            // name. Because this lookup runs first, its absence is reported before any other
            // missing view.
            id = R.id.goal_time_of_day_skip;
            TextView goalTimeOfDaySkip = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDaySkip == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_action;
            MaterialButton goalTimeSettingAction = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingAction == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_hour_label;
            TextView goalTimeSettingHourLabel = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingHourLabel == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_hour_picker;
            // The type is inferred from the variable, so a view with this id that is not a
            // NumberPicker throws ClassCastException here rather than returning null.
            NumberPicker goalTimeSettingHourPicker = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingHourPicker == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_minute_label;
            TextView goalTimeSettingMinuteLabel = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingMinuteLabel == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_minute_picker;
            NumberPicker goalTimeSettingMinutePicker = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingMinutePicker == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_progress;
            ImageView goalTimeSettingProgress = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingProgress == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_progress_bar;
            ImageView goalTimeSettingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingProgressBar == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_star_shape;
            ImageView goalTimeSettingStarShape = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingStarShape == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_subtitle;
            TextView goalTimeSettingSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingSubtitle == null) {
                break missingId;
            }

            id = R.id.goal_time_setting_title;
            TextView goalTimeSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeSettingTitle == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have returned a view.
            return new FragmentGoalTimeSettingBinding((ScrollView) rootView, goalTimeOfDaySkip,
                goalTimeSettingAction, goalTimeSettingHourLabel, goalTimeSettingHourPicker,
                goalTimeSettingMinuteLabel, goalTimeSettingMinutePicker, goalTimeSettingProgress,
                goalTimeSettingProgressBar, goalTimeSettingStarShape, goalTimeSettingSubtitle,
                goalTimeSettingTitle);
        }
        // getResourceName turns the failed id into package:type/entry form. For example, a missing
        // minute picker gives a message ending in id/goal_time_setting_minute_picker.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
