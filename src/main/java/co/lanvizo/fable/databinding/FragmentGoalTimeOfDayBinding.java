/*
 * Gives typed access to the views of the goal time-of-day layout: a ScrollView root with an action
 * button, a TimePicker, three images and three text views. Both inflate paths inflate the layout
 * and then pass the root to bind. bind resolves every child by id before calling the private
 * constructor. The first id that cannot be found aborts binding with a NullPointerException
 * carrying that id's resource name. Fields are final, so a binding stays tied to the tree it was
 * built from.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

/**
 * A view binding implementation for {@code /res/layout/fragment_goal_time_of_day.xml}.
 */
public final class FragmentGoalTimeOfDayBinding implements ViewBinding {
    /**
     * Set from bind's cast argument. A root that is not a ScrollView raises ClassCastException
     * before construction.
     */
    private final ScrollView rootView;

    /**
     * {@code R.id.goal_time_of_day_action}
     */
    public final MaterialButton goalTimeOfDayAction;

    /**
     * {@code R.id.goal_time_of_day_picker}
     */
    public final TimePicker goalTimeOfDayPicker;

    /**
     * {@code R.id.goal_time_of_day_progress}
     */
    public final ImageView goalTimeOfDayProgress;

    /**
     * {@code R.id.goal_time_of_day_progress_bar}
     */
    public final ImageView goalTimeOfDayProgressBar;

    /**
     * {@code R.id.goal_time_of_day_skip}
     */
    public final TextView goalTimeOfDaySkip;

    /**
     * {@code R.id.goal_time_of_day_star_shape}
     */
    public final ImageView goalTimeOfDayStarShape;

    /**
     * {@code R.id.goal_time_of_day_subtitle}
     */
    public final TextView goalTimeOfDaySubtitle;

    /**
     * {@code R.id.goal_time_of_day_title}
     */
    public final TextView goalTimeOfDayTitle;

    /**
     * Only bind calls this, and only once all eight children have been found.
     */
    private FragmentGoalTimeOfDayBinding(ScrollView rootView, MaterialButton goalTimeOfDayAction,
            TimePicker goalTimeOfDayPicker, ImageView goalTimeOfDayProgress,
            ImageView goalTimeOfDayProgressBar, TextView goalTimeOfDaySkip,
            ImageView goalTimeOfDayStarShape, TextView goalTimeOfDaySubtitle,
            TextView goalTimeOfDayTitle) {
        this.rootView = rootView;
        this.goalTimeOfDayAction = goalTimeOfDayAction;
        this.goalTimeOfDayPicker = goalTimeOfDayPicker;
        this.goalTimeOfDayProgress = goalTimeOfDayProgress;
        this.goalTimeOfDayProgressBar = goalTimeOfDayProgressBar;
        this.goalTimeOfDaySkip = goalTimeOfDaySkip;
        this.goalTimeOfDayStarShape = goalTimeOfDayStarShape;
        this.goalTimeOfDaySubtitle = goalTimeOfDaySubtitle;
        this.goalTimeOfDayTitle = goalTimeOfDayTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGoalTimeOfDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so no container's layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGoalTimeOfDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here keeps the returned view the layout root rather than the parent, which
        // bind needs for its ScrollView cast.
        View root = inflater.inflate(R.layout.fragment_goal_time_of_day, parent, false);
        if (attachToParent) {
            // Attaching is done by hand. Passing true with a null parent throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGoalTimeOfDayBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this labeled block, and id still names the lookup that
        // failed.
        missingId: {
            id = R.id.goal_time_of_day_action;
            MaterialButton goalTimeOfDayAction = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDayAction == null) {
                break missingId;
            }

            id = R.id.goal_time_of_day_picker;
            // The target type is inferred, so a view with this id that is not a TimePicker throws
            // ClassCastException here.
            TimePicker goalTimeOfDayPicker = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDayPicker == null) {
                break missingId;
            }

            id = R.id.goal_time_of_day_progress;
            ImageView goalTimeOfDayProgress = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDayProgress == null) {
                break missingId;
            }

            id = R.id.goal_time_of_day_progress_bar;
            ImageView goalTimeOfDayProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDayProgressBar == null) {
                break missingId;
            }

            id = R.id.goal_time_of_day_skip;
            TextView goalTimeOfDaySkip = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDaySkip == null) {
                break missingId;
            }

            id = R.id.goal_time_of_day_star_shape;
            ImageView goalTimeOfDayStarShape = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDayStarShape == null) {
                break missingId;
            }

            id = R.id.goal_time_of_day_subtitle;
            TextView goalTimeOfDaySubtitle = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDaySubtitle == null) {
                break missingId;
            }

            // Title is checked last. If the title and an earlier view are both absent, the earlier
            // one is reported.
            id = R.id.goal_time_of_day_title;
            TextView goalTimeOfDayTitle = ViewBindings.findChildViewById(rootView, id);
            if (goalTimeOfDayTitle == null) {
                break missingId;
            }

            // Runs only after all eight lookups have returned a view.
            return new FragmentGoalTimeOfDayBinding((ScrollView) rootView, goalTimeOfDayAction,
                goalTimeOfDayPicker, goalTimeOfDayProgress, goalTimeOfDayProgressBar,
                goalTimeOfDaySkip, goalTimeOfDayStarShape, goalTimeOfDaySubtitle,
                goalTimeOfDayTitle);
        }
        // getResourceName produces the package:type/entry form, so the error message carries the
        // readable id name, not the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
