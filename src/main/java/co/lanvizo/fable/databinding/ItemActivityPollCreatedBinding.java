/*
 * Binds the item_activity_poll_created layout: the root ConstraintLayout plus thirteen child views
 * found by id, among them three nested ConstraintLayouts and a material ShapeableImageView. It
 * declares the same fields in the same order as ItemActivityPollVotedBinding and binds the same
 * ids, but inflates a different layout resource; each binding must be built from its own layout or
 * from a tree holding all thirteen ids. Both inflate overloads route through bind, which either
 * returns a fully populated binding or throws before constructing anything.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemActivityPollCreatedBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ConstraintLayout bookDetailLayout;

    @androidx.annotation.NonNull
    public final ImageView clubBadge;

    /**
     * Typed as ShapeableImageView, so the view with club_book_image must be that material class or
     * a subclass; a plain ImageView under this id makes bind throw a ClassCastException at the
     * lookup rather than report a missing view.
     */
    @androidx.annotation.NonNull
    public final ShapeableImageView clubBookImage;

    /**
     * One of three ConstraintLayout children bound here, with book_detail_layout and list_layout;
     * a view of any other layout type under this id causes a ClassCastException in bind.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout clubBookImageLayout;

    @androidx.annotation.NonNull
    public final TextView clubName;

    @androidx.annotation.NonNull
    public final ImageView listImage;

    @androidx.annotation.NonNull
    public final ConstraintLayout listLayout;

    @androidx.annotation.NonNull
    public final TextView newListItemDisplayName;

    @androidx.annotation.NonNull
    public final ImageView newListItemProfilePicture;

    @androidx.annotation.NonNull
    public final TextView newListItemSubtitle;

    @androidx.annotation.NonNull
    public final TextView questionName;

    @androidx.annotation.NonNull
    public final TextView timeElapsed;

    @androidx.annotation.NonNull
    public final ImageView unreadIcon;

    /**
     * Arguments arrive in the same order as the lookups in bind; keep the two in step when adding
     * or removing a view, because adjacent parameters such as questionName and timeElapsed share a
     * type and a swap would still compile.
     */
    private ItemActivityPollCreatedBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                           @androidx.annotation.NonNull ConstraintLayout bookDetailLayout,
                                           @androidx.annotation.NonNull ImageView clubBadge,
                                           @androidx.annotation.NonNull ShapeableImageView clubBookImage,
                                           @androidx.annotation.NonNull ConstraintLayout clubBookImageLayout,
                                           @androidx.annotation.NonNull TextView clubName,
                                           @androidx.annotation.NonNull ImageView listImage,
                                           @androidx.annotation.NonNull ConstraintLayout listLayout,
                                           @androidx.annotation.NonNull TextView newListItemDisplayName,
                                           @androidx.annotation.NonNull ImageView newListItemProfilePicture,
                                           @androidx.annotation.NonNull TextView newListItemSubtitle,
                                           @androidx.annotation.NonNull TextView questionName,
                                           @androidx.annotation.NonNull TextView timeElapsed,
                                           @androidx.annotation.NonNull ImageView unreadIcon) {
        this.rootView = rootView;
        this.bookDetailLayout = bookDetailLayout;
        this.clubBadge = clubBadge;
        this.clubBookImage = clubBookImage;
        this.clubBookImageLayout = clubBookImageLayout;
        this.clubName = clubName;
        this.listImage = listImage;
        this.listLayout = listLayout;
        this.newListItemDisplayName = newListItemDisplayName;
        this.newListItemProfilePicture = newListItemProfilePicture;
        this.newListItemSubtitle = newListItemSubtitle;
        this.questionName = questionName;
        this.timeElapsed = timeElapsed;
        this.unreadIcon = unreadIcon;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemActivityPollCreatedBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // No parent is supplied, so the inflated root keeps no layout parameters from a container;
        // callers that place the item in a ViewGroup should use the three-argument form.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemActivityPollCreatedBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                         @androidx.annotation.Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the parent only supplies layout
        // parameters here, and attaching, if requested, is done afterward.
        View root = inflater.inflate(R.layout.item_activity_poll_created, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        // Attached and detached roots are bound the same way, so when bind throws for an attached
        // root, that root has already been added to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemActivityPollCreatedBinding bind(@androidx.annotation.NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each of the thirteen steps records its id, searches below rootView and breaks out on
        // null; after a break, id holds the first id that was not found.
        missingId: {
            id = R.id.book_detail_layout;
            ConstraintLayout bookDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (bookDetailLayout == null) {
                break missingId;
            }

            id = R.id.club_badge;
            ImageView clubBadge = ViewBindings.findChildViewById(rootView, id);
            if (clubBadge == null) {
                break missingId;
            }

            id = R.id.club_book_image;
            ShapeableImageView clubBookImage = ViewBindings.findChildViewById(rootView, id);
            if (clubBookImage == null) {
                break missingId;
            }

            id = R.id.club_book_image_layout;
            ConstraintLayout clubBookImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (clubBookImageLayout == null) {
                break missingId;
            }

            id = R.id.club_name;
            TextView clubName = ViewBindings.findChildViewById(rootView, id);
            if (clubName == null) {
                break missingId;
            }

            // A lookup is reached only when all earlier ones succeeded, so a missing list_image is
            // reported only if the five ids checked before it are present.
            id = R.id.list_image;
            ImageView listImage = ViewBindings.findChildViewById(rootView, id);
            if (listImage == null) {
                break missingId;
            }

            id = R.id.list_layout;
            ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.new_list_item_display_name;
            TextView newListItemDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (newListItemDisplayName == null) {
                break missingId;
            }

            id = R.id.new_list_item_profile_picture;
            ImageView newListItemProfilePicture = ViewBindings.findChildViewById(rootView, id);
            if (newListItemProfilePicture == null) {
                break missingId;
            }

            id = R.id.new_list_item_subtitle;
            TextView newListItemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (newListItemSubtitle == null) {
                break missingId;
            }

            id = R.id.question_name;
            TextView questionName = ViewBindings.findChildViewById(rootView, id);
            if (questionName == null) {
                break missingId;
            }

            id = R.id.time_elapsed;
            TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
            if (timeElapsed == null) {
                break missingId;
            }

            id = R.id.unread_icon;
            ImageView unreadIcon = ViewBindings.findChildViewById(rootView, id);
            if (unreadIcon == null) {
                break missingId;
            }

            // All lookups passed; the root is cast last, so a root that is not a ConstraintLayout
            // throws a ClassCastException here.
            return new ItemActivityPollCreatedBinding((ConstraintLayout) rootView, bookDetailLayout, clubBadge,
                    clubBookImage, clubBookImageLayout, clubName, listImage, listLayout, newListItemDisplayName,
                    newListItemProfilePicture, newListItemSubtitle, questionName, timeElapsed, unreadIcon);
        }
        // For example, if every id up to new_list_item_subtitle is found but question_name is not,
        // id equals R.id.question_name here and the message names it; time_elapsed and unread_icon
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps every public field of a returned binding
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
