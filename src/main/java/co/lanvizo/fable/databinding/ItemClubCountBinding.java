/*
 * Binds the item_club_count layout, a ConstraintLayout holding a single count TextView, to typed
 * fields. Both inflate methods inflate the layout detached, optionally add it to the parent and
 * then call bind. Because only one child is needed, bind checks it directly and throws at once if
 * it is missing.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class ItemClubCountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView clubCount;

    private ItemClubCountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clubCount) {
        this.rootView = rootView;
        this.clubCount = clubCount;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClubCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClubCountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends its layout parameters, and attachment happens only through addView
        // below.
        View root = inflater.inflate(R.layout.item_club_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClubCountBinding bind(@NonNull View rootView) {
        // With a single lookup there is no labeled block: the missing case throws inside the if.
        int id = R.id.club_count;
        TextView clubCount = ViewBindings.findChildViewById(rootView, id);
        if (clubCount == null) {
            // A missing count view gives "Missing required view with ID:
            // co.lanvizo.fable:id/club_count".
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The ConstraintLayout cast comes after the lookup, so a missing child is reported before
        // a wrong root type would be.
        return new ItemClubCountBinding((ConstraintLayout) rootView, clubCount);
    }
}
