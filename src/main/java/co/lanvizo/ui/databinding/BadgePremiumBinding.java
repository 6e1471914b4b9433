/*
 * Wraps a layout whose root is a single TextView and gives typed access to it; inflate loads the
 * layout and hands the result to bind, which does the casting.
 */
package co.lanvizo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.lanvizo.ui.R;

public final class BadgePremiumBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView badgePremium;

    private BadgePremiumBinding(@NonNull TextView rootView, @NonNull TextView badgePremium) {
        this.rootView = rootView;
        this.badgePremium = badgePremium;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgePremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadgePremiumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is what bind needs; parent still supplies layout params, and attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.badge_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgePremiumBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the badge, so both fields hold the same view; a root of any other
        // type fails here with ClassCastException.
        TextView badgePremium = (TextView) rootView;
        return new BadgePremiumBinding((TextView) rootView, badgePremium);
    }
}
