/*
 * Binds the fragment_orders layout into typed, final view references whose root is a
 * ConstraintLayout. Inflate creates the tree and passes it to bind. Bind resolves seven child IDs
 * in order and constructs the object only when none is missing. The first missing ID is thrown by
 * name, so every field of a returned binding is non-null.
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

import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding, so getRoot works without knowing the concrete layout. Its references are
 * fixed at construction.
 */
public final class FragmentOrdersBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView ordersDirections;

    @NonNull
    public final MaterialCardView ordersDirectionsCard;

    @NonNull
    public final TextView ordersHeader;

    @NonNull
    public final TextView ordersQuestions;

    /**
     * Typed as plain View, so any view class under settings_divider satisfies bind.
     */
    @NonNull
    public final View settingsDivider;

    @NonNull
    public final TextView yourOrdersHeader;

    /**
     * Only bind creates instances, after every lookup has succeeded.
     */
    private FragmentOrdersBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull TextView ordersDirections, @NonNull MaterialCardView ordersDirectionsCard,
            @NonNull TextView ordersHeader, @NonNull TextView ordersQuestions,
            @NonNull View settingsDivider, @NonNull TextView yourOrdersHeader) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.ordersDirections = ordersDirections;
        this.ordersDirectionsCard = ordersDirectionsCard;
        this.ordersHeader = ordersHeader;
        this.ordersQuestions = ordersQuestions;
        this.settingsDivider = settingsDivider;
        this.yourOrdersHeader = yourOrdersHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment happens through addView, not through the inflater, so a true attachToParent needs
     * a non-null parent.
     */
    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its ID before the lookup, so a break leaves id on the missing one. With
     * both back_btn and your_orders_header absent, only back_btn is reported because it is checked
     * first. Lookups search descendants of rootView only.
     */
    @NonNull
    public static FragmentOrdersBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.back_btn;
            // Assigning the generic lookup result to ImageView inserts a cast, so a view of
            // another class under back_btn throws ClassCastException rather than reaching the null
            // check.
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.orders_directions;
            TextView ordersDirections = ViewBindings.findChildViewById(rootView, id);
            if (ordersDirections == null) {
                break missingId;
            }

            id = R.id.orders_directions_card;
            MaterialCardView ordersDirectionsCard = ViewBindings.findChildViewById(rootView, id);
            if (ordersDirectionsCard == null) {
                break missingId;
            }

            id = R.id.orders_header;
            TextView ordersHeader = ViewBindings.findChildViewById(rootView, id);
            if (ordersHeader == null) {
                break missingId;
            }

            id = R.id.orders_questions;
            TextView ordersQuestions = ViewBindings.findChildViewById(rootView, id);
            if (ordersQuestions == null) {
                break missingId;
            }

            id = R.id.settings_divider;
            View settingsDivider = ViewBindings.findChildViewById(rootView, id);
            if (settingsDivider == null) {
                break missingId;
            }

            id = R.id.your_orders_header;
            TextView yourOrdersHeader = ViewBindings.findChildViewById(rootView, id);
            if (yourOrdersHeader == null) {
                break missingId;
            }

            // All lookups returned non-null by this point. The root cast to ConstraintLayout is
            // the only check of the root's type.
            return new FragmentOrdersBinding((ConstraintLayout) rootView, backBtn, ordersDirections,
                    ordersDirectionsCard, ordersHeader, ordersQuestions, settingsDivider, yourOrdersHeader);
        }
        // getResourceName gives the full name of the failing ID, such as one ending in
        // id/orders_header, so the thrown message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
