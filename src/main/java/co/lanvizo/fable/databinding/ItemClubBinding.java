/*
 * Binds the item_club layout, a FrameLayout club entry, to eighteen typed fields: text for the
 * title, readers, last activity and moderator intro, three badges, several images, two
 * ConstraintLayout barriers and nested containers. Both inflate methods end in bind, which
 * resolves seventeen children by ID in alphabetical order of field name and takes clubLayout from
 * the root itself. Lookup stops at the first missing child, and the error names it. Once bind
 * returns, every field is non-null and points into the same view tree as getRoot.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class ItemClubBinding implements ViewBinding {
    /**
     * The same object as clubLayout; getRoot returns this field.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Barrier is the ConstraintLayout helper type, so the view with this ID must be a Barrier or
     * bind fails with ClassCastException.
     */
    @NonNull
    public final Barrier bottomOfBadges;

    @NonNull
    public final TextView clubBadgeCareer;

    @NonNull
    public final TextView clubBadgeFreeEbook;

    @NonNull
    public final TextView clubBadgePremium;

    @NonNull
    public final ImageView clubBookImage;

    /**
     * Not a child lookup: bind fills this with the root cast to FrameLayout, so it is identical to
     * rootView.
     */
    @NonNull
    public final FrameLayout clubLayout;

    @NonNull
    public final TextView clubTitle;

    @NonNull
    public final TextView lastActivity;

    @NonNull
    public final ImageView moderatorAvatar;

    @NonNull
    public final TextView moderatorIntro;

    @NonNull
    public final ImageView newActivityIndicator;

    /**
     * Typed only as View, so whatever class of view carries this ID is accepted without a
     * narrowing cast.
     */
    @NonNull
    public final View occupierOfSpace;

    @NonNull
    public final TextView readers;

    @NonNull
    public final ImageView readersIcon;

    @NonNull
    public final LinearLayout readingClubCard;

    @NonNull
    public final FrameLayout readingClubThemeBackground;

    @NonNull
    public final ImageView readingClubThemeBadge;

    /**
     * Like bottomOfBadges, this must be a Barrier in the layout.
     */
    @NonNull
    public final Barrier topOfBadges;

    /**
     * Takes the root twice, as rootView and as clubLayout, because bind passes the same
     * FrameLayout for both.
     */
    private ItemClubBinding(@NonNull FrameLayout rootView, @NonNull Barrier bottomOfBadges,
            @NonNull TextView clubBadgeCareer, @NonNull TextView clubBadgeFreeEbook,
            @NonNull TextView clubBadgePremium, @NonNull ImageView clubBookImage,
            @NonNull FrameLayout clubLayout, @NonNull TextView clubTitle,
            @NonNull TextView lastActivity, @NonNull ImageView moderatorAvatar,
            @NonNull TextView moderatorIntro, @NonNull ImageView newActivityIndicator,
            @NonNull View occupierOfSpace, @NonNull TextView readers,
            @NonNull ImageView readersIcon, @NonNull LinearLayout readingClubCard,
            @NonNull FrameLayout readingClubThemeBackground, @NonNull ImageView readingClubThemeBadge,
            @NonNull Barrier topOfBadges) {
        this.rootView = rootView;
        this.bottomOfBadges = bottomOfBadges;
        this.clubBadgeCareer = clubBadgeCareer;
        this.clubBadgeFreeEbook = clubBadgeFreeEbook;
        this.clubBadgePremium = clubBadgePremium;
        this.clubBookImage = clubBookImage;
        this.clubLayout = clubLayout;
        this.clubTitle = clubTitle;
        this.lastActivity = lastActivity;
        this.moderatorAvatar = moderatorAvatar;
        this.moderatorIntro = moderatorIntro;
        this.newActivityIndicator = newActivityIndicator;
        this.occupierOfSpace = occupierOfSpace;
        this.readers = readers;
        this.readersIcon = readersIcon;
        this.readingClubCard = readingClubCard;
        this.readingClubThemeBackground = readingClubThemeBackground;
        this.readingClubThemeBadge = readingClubThemeBadge;
        this.topOfBadges = topOfBadges;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemClubBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an entry with no parent layout parameters, since the parent is null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemClubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent shape the layout parameters without
        // attaching; addView below attaches only when asked.
        View root = inflater.inflate(R.layout.item_club, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemClubBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // The lookup order decides which ID is reported. If club_title and readers are both
        // missing, the title comes first in the order, so its ID is the one named.
        missingId: {
            id = R.id.bottom_of_badges;
            Barrier bottomOfBadges = ViewBindings.findChildViewById(rootView, id);
            if (bottomOfBadges == null) {
                break missingId;
            }

            id = R.id.club_badge_career;
            TextView clubBadgeCareer = ViewBindings.findChildViewById(rootView, id);
            if (clubBadgeCareer == null) {
                break missingId;
            }

            id = R.id.club_badge_free_ebook;
            TextView clubBadgeFreeEbook = ViewBindings.findChildViewById(rootView, id);
            if (clubBadgeFreeEbook == null) {
                break missingId;
            }

            id = R.id.club_badge_premium;
            TextView clubBadgePremium = ViewBindings.findChildViewById(rootView, id);
            if (clubBadgePremium == null) {
                break missingId;
            }

            id = R.id.club_book_image;
            ImageView clubBookImage = ViewBindings.findChildViewById(rootView, id);
            if (clubBookImage == null) {
                break missingId;
            }

            // The cast runs before the remaining lookups, so a root that is not a FrameLayout
            // throws ClassCastException even if a later child is missing.
            FrameLayout clubLayout = (FrameLayout) rootView;

            id = R.id.club_title;
            TextView clubTitle = ViewBindings.findChildViewById(rootView, id);
            if (clubTitle == null) {
                break missingId;
            }

            id = R.id.last_activity;
            TextView lastActivity = ViewBindings.findChildViewById(rootView, id);
            if (lastActivity == null) {
                break missingId;
            }

            id = R.id.moderator_avatar;
            ImageView moderatorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (moderatorAvatar == null) {
                break missingId;
            }

            id = R.id.moderator_intro;
            TextView moderatorIntro = ViewBindings.findChildViewById(rootView, id);
            if (moderatorIntro == null) {
                break missingId;
            }

            id = R.id.new_activity_indicator;
            ImageView newActivityIndicator = ViewBindings.findChildViewById(rootView, id);
            if (newActivityIndicator == null) {
                break missingId;
            }

            id = R.id.occupier_of_space;
            // Any view class is accepted for occupier_of_space, so only its absence can fail this
            // step.
            View occupierOfSpace = ViewBindings.findChildViewById(rootView, id);
            if (occupierOfSpace == null) {
                break missingId;
            }

            id = R.id.readers;
            TextView readers = ViewBindings.findChildViewById(rootView, id);
            if (readers == null) {
                break missingId;
            }

            id = R.id.readers_icon;
            ImageView readersIcon = ViewBindings.findChildViewById(rootView, id);
            if (readersIcon == null) {
                break missingId;
            }

            id = R.id.reading_club_card;
            LinearLayout readingClubCard = ViewBindings.findChildViewById(rootView, id);
            if (readingClubCard == null) {
                break missingId;
            }

            id = R.id.reading_club_theme_background;
            FrameLayout readingClubThemeBackground = ViewBindings.findChildViewById(rootView, id);
            if (readingClubThemeBackground == null) {
                break missingId;
            }

            id = R.id.reading_club_theme_badge;
            ImageView readingClubThemeBadge = ViewBindings.findChildViewById(rootView, id);
            if (readingClubThemeBadge == null) {
                break missingId;
            }

            id = R.id.top_of_badges;
            Barrier topOfBadges = ViewBindings.findChildViewById(rootView, id);
            if (topOfBadges == null) {
                break missingId;
            }

            // The root is cast again for rootView; because clubLayout was already cast
            // successfully, this second cast cannot fail.
            return new ItemClubBinding((FrameLayout) rootView, bottomOfBadges, clubBadgeCareer,
                    clubBadgeFreeEbook, clubBadgePremium, clubBookImage, clubLayout, clubTitle,
                    lastActivity, moderatorAvatar, moderatorIntro, newActivityIndicator,
                    occupierOfSpace, readers, readersIcon, readingClubCard,
                    readingClubThemeBackground, readingClubThemeBadge, topOfBadges);
        }
        // For example, a missing theme badge produces "Missing required view with ID:
        // co.lanvizo.fable:id/reading_club_theme_badge".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
