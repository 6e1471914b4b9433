/*
 * Binds the item_context_menu_action_button layout, a LinearLayout with an icon button and a text
 * label, to typed fields. Both inflate methods funnel into bind, which resolves the icon and then
 * the text and throws with the resource name of the first one missing.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class ItemContextMenuActionButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The icon is held as a MaterialButton, not an ImageView, so bind fails with
     * ClassCastException if the view with this ID is of another class.
     */
    @NonNull
    public final MaterialButton itemIcon;

    @NonNull
    public final TextView itemText;

    private ItemContextMenuActionButtonBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton itemIcon, @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemIcon = itemIcon;
        this.itemText = itemText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContextMenuActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContextMenuActionButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but false keeps the parent's layout parameters and leaves
        // attaching to the flag check below.
        View root = inflater.inflate(R.layout.item_context_menu_action_button, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContextMenuActionButtonBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // item_icon is checked first, so when both views are missing the error names item_icon.
        missingId: {
            id = R.id.item_icon;
            MaterialButton itemIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.item_text;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // Reached only with both children found; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new ItemContextMenuActionButtonBinding((LinearLayout) rootView, itemIcon, itemText);
        }
        // A missing label gives "Missing required view with ID: co.lanvizo.fable:id/item_text".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
