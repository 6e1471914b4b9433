/*
 * Binds the item_device layout, a ConstraintLayout row with an active background image, a
 * deactivate button and a container holding the device name and date, to typed fields. Both
 * inflate methods inflate the row detached, optionally add it to the parent and then call bind.
 * bind resolves the five children in alphabetical order of field name, stops at the first one
 * missing and throws with that view's resource name.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class ItemDeviceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView activeBackground;

    /**
     * Held as a MaterialButton; a view with this ID of any other class fails the implicit cast in
     * bind with ClassCastException.
     */
    @NonNull
    public final MaterialButton deactivate;

    /**
     * Bound as a LinearLayout; bind looks up the name and date on the root, independently of this
     * container.
     */
    @NonNull
    public final LinearLayout deviceContainer;

    @NonNull
    public final TextView deviceDate;

    @NonNull
    public final TextView deviceName;

    private ItemDeviceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView activeBackground, @NonNull MaterialButton deactivate,
            @NonNull LinearLayout deviceContainer, @NonNull TextView deviceDate,
            @NonNull TextView deviceName) {
        this.rootView = rootView;
        this.activeBackground = activeBackground;
        this.deactivate = deactivate;
        this.deviceContainer = deviceContainer;
        this.deviceDate = deviceDate;
        this.deviceName = deviceName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached row with no parent layout parameters, since the parent is null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout parameters; false
        // keeps the row detached until addView.
        View root = inflater.inflate(R.layout.item_device, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Order matters when several views are missing: if both deactivate and device_name are
        // absent, deactivate is checked first and is the one reported.
        missingId: {
            id = R.id.active_background;
            ImageView activeBackground = ViewBindings.findChildViewById(rootView, id);
            if (activeBackground == null) {
                break missingId;
            }

            id = R.id.deactivate;
            MaterialButton deactivate = ViewBindings.findChildViewById(rootView, id);
            if (deactivate == null) {
                break missingId;
            }

            id = R.id.device_container;
            LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
            if (deviceContainer == null) {
                break missingId;
            }

            id = R.id.device_date;
            TextView deviceDate = ViewBindings.findChildViewById(rootView, id);
            if (deviceDate == null) {
                break missingId;
            }

            id = R.id.device_name;
            TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            // All five children are present here; the ConstraintLayout cast is the last point at
            // which bind can fail.
            return new ItemDeviceBinding((ConstraintLayout) rootView, activeBackground, deactivate,
                    deviceContainer, deviceDate, deviceName);
        }
        // A missing date gives "Missing required view with ID: co.lanvizo.fable:id/device_date".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
