/*
 * Inflates or wraps the item_activity_feed_started_reading_book layout and returns one object
 * holding typed references to its root ConstraintLayout and twelve child views found by id. Both
 * inflate overloads end in bind, so every instance, however obtained, has passed the same lookup
 * of all twelve ids. bind can also be called directly on a view tree that already exists, which
 * must then contain every id with a compatible view type. The references are final and set once in
 * the constructor, so a binding stays tied to the one view tree it was built from.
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

public final class ItemActivityFeedStartedReadingBookBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract; it
     * is the same object bind received as rootView, cast to ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final TextView bookAuthor;

    @androidx.annotation.NonNull
    public final ImageView bookCoverImage;

    /**
     * Declared as ConstraintLayout, so the view carrying book_detail_layout must be a
     * ConstraintLayout or a subclass, or bind fails with a ClassCastException rather than the
     * missing-view exception.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout bookDetailLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout bookLayout;

    @androidx.annotation.NonNull
    public final TextView bookTitle;

    @androidx.annotation.NonNull
    public final TextView displayName;

    @androidx.annotation.NonNull
    public final TextView followButton;

    @androidx.annotation.NonNull
    public final ImageView moreOptions;

    @androidx.annotation.NonNull
    public final ImageView profilePicture;

    @androidx.annotation.NonNull
    public final TextView subtitle;

    @androidx.annotation.NonNull
    public final TextView timeElapsed;

    @androidx.annotation.NonNull
    public final ImageView unreadIcon;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before construction.
     */
    private ItemActivityFeedStartedReadingBookBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                                                      @androidx.annotation.NonNull TextView bookAuthor,
                                                      @androidx.annotation.NonNull ImageView bookCoverImage,
                                                      @androidx.annotation.NonNull ConstraintLayout bookDetailLayout,
                                                      @androidx.annotation.NonNull ConstraintLayout bookLayout,
                                                      @androidx.annotation.NonNull TextView bookTitle,
                                                      @androidx.annotation.NonNull TextView displayName,
                                                      @androidx.annotation.NonNull TextView followButton,
                                                      @androidx.annotation.NonNull ImageView moreOptions,
                                                      @androidx.annotation.NonNull ImageView profilePicture,
                                                      @androidx.annotation.NonNull TextView subtitle,
                                                      @androidx.annotation.NonNull TextView timeElapsed,
                                                      @androidx.annotation.NonNull ImageView unreadIcon) {
        this.rootView = rootView;
        this.bookAuthor = bookAuthor;
        this.bookCoverImage = bookCoverImage;
        this.bookDetailLayout = bookDetailLayout;
        this.bookLayout = bookLayout;
        this.bookTitle = bookTitle;
        this.displayName = displayName;
        this.followButton = followButton;
        this.moreOptions = moreOptions;
        this.profilePicture = profilePicture;
        this.subtitle = subtitle;
        this.timeElapsed = timeElapsed;
        this.unreadIcon = unreadIcon;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedStartedReadingBookBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout parameters from a container; use
        // the three-argument overload with the real parent when the item will sit inside a
        // ViewGroup.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedStartedReadingBookBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                    @androidx.annotation.Nullable ViewGroup parent,
                                                                    boolean attachToParent) {
        // The inflater is always told not to attach; parent is passed only so the root's layout
        // attributes are resolved against it, and attaching is done separately below.
        View root = inflater.inflate(R.layout.item_activity_feed_started_reading_book, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null; with a
            // null parent this line throws a NullPointerException.
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout that lacks any expected id fails
        // here, at inflate time.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemActivityFeedStartedReadingBookBinding bind(@androidx.annotation.NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id in id before searching; the first null result jumps out of
        // this block with id still naming the view that was not found, and the remaining lookups
        // are skipped.
        missingId: {
            // Lookups run in field order, so when several ids are missing only the first one is
            // reported, with book_author checked first.
            id = R.id.book_author;
            TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
            if (bookAuthor == null) {
                break missingId;
            }

            id = R.id.book_cover_image;
            ImageView bookCoverImage = ViewBindings.findChildViewById(rootView, id);
            if (bookCoverImage == null) {
                break missingId;
            }

            id = R.id.book_detail_layout;
            ConstraintLayout bookDetailLayout = ViewBindings.findChildViewById(rootView, id);
            if (bookDetailLayout == null) {
                break missingId;
            }

            id = R.id.book_layout;
            ConstraintLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
            if (bookLayout == null) {
                break missingId;
            }

            id = R.id.book_title;
            TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookTitle == null) {
                break missingId;
            }

            id = R.id.display_name;
            TextView displayName = ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }

            id = R.id.follow_button;
            TextView followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.more_options;
            ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
            if (moreOptions == null) {
                break missingId;
            }

            id = R.id.profile_picture;
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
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

            // The root is cast only after all twelve lookups succeed; a root that is not a
            // ConstraintLayout throws a ClassCastException here instead of the exception below.
            return new ItemActivityFeedStartedReadingBookBinding((ConstraintLayout) rootView, bookAuthor,
                    bookCoverImage, bookDetailLayout, bookLayout, bookTitle, displayName, followButton, moreOptions,
                    profilePicture, subtitle, timeElapsed, unreadIcon);
        }
        // Reached only through a break. getResourceName turns the integer id into its full
        // resource name, for example one ending in id/book_cover_image when book_author was found
        // but book_cover_image was not.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying that name is thrown instead of returning null, so
        // callers never receive a binding with an unset field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
