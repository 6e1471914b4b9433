/*
 * Turns the fragment_milestone_wizard layout into one object that holds typed references to its
 * views, so callers reach each view through a field instead of repeated findViewById calls.
 * Control runs one way. Either inflate overload builds the view tree and passes its root to bind.
 * Bind resolves 22 child IDs in a fixed order and takes one more reference, parentScroll, from the
 * root itself. Only when every lookup succeeds does it call the private constructor, which stores
 * the references in final fields. A failed lookup throws before construction, so no instance ever
 * has a null field, and the root must be a ScrollView because bind casts it to one.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding so generic code can call getRoot. An instance holds nothing but view
 * references, and these never change after construction.
 */
public final class FragmentMilestoneWizardBinding implements ViewBinding {
    /**
     * The root of the bound tree, kept private and exposed through getRoot. Bind stores the same
     * object again in parentScroll.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field from here on is a non-null view found by bind under the root through the
     * matching R.id entry, except parentScroll, which is the root itself.
     */
    @NonNull
    public final TextView bookChapters;

    @NonNull
    public final TextView bookTitle;

    @NonNull
    public final LinearLayout cardRowLayout;

    @NonNull
    public final TextView chapterMilestonesTv;

    @NonNull
    public final TextView counter;

    @NonNull
    public final MaterialButton createManually;

    @NonNull
    public final MaterialButton createMilestonesButton;

    @NonNull
    public final AppCompatImageView decButton;

    @NonNull
    public final MaterialCardView durationCard;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView exitButton;

    @NonNull
    public final ImageView featuredBookImage;

    @NonNull
    public final AppCompatImageView incButton;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final TextView milestonesCountText;

    @NonNull
    public final TextView milestonesExplanation;

    @NonNull
    public final TextView milestonesWarning;

    @NonNull
    public final ConstraintLayout parentLayout;

    /**
     * Same object as rootView, because bind takes it from the root instead of searching the
     * children.
     */
    @NonNull
    public final ScrollView parentScroll;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialCardView startDateCard;

    @NonNull
    public final TextView startDateText;

    @NonNull
    public final TextView subtitle;

    /**
     * Private so that bind is the only way to get an instance. It copies arguments straight into
     * fields and checks nothing, relying on bind to pass only views it has already found.
     */
    private FragmentMilestoneWizardBinding(@NonNull ScrollView rootView, @NonNull TextView bookChapters,
                                          @NonNull TextView bookTitle, @NonNull LinearLayout cardRowLayout,
                                          @NonNull TextView chapterMilestonesTv, @NonNull TextView counter,
                                          @NonNull MaterialButton createManually,
                                          @NonNull MaterialButton createMilestonesButton,
                                          @NonNull AppCompatImageView decButton,
                                          @NonNull MaterialCardView durationCard, @NonNull TextView durationText,
                                          @NonNull ImageView exitButton, @NonNull ImageView featuredBookImage,
                                          @NonNull AppCompatImageView incButton,
                                          @NonNull LinearLayout linearLayout2, @NonNull TextView milestonesCountText,
                                          @NonNull TextView milestonesExplanation, @NonNull TextView milestonesWarning,
                                          @NonNull ConstraintLayout parentLayout, @NonNull ScrollView parentScroll,
                                          @NonNull ProgressBar progressBar, @NonNull MaterialCardView startDateCard,
                                          @NonNull TextView startDateText, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.bookChapters = bookChapters;
        this.bookTitle = bookTitle;
        this.cardRowLayout = cardRowLayout;
        this.chapterMilestonesTv = chapterMilestonesTv;
        this.counter = counter;
        this.createManually = createManually;
        this.createMilestonesButton = createMilestonesButton;
        this.decButton = decButton;
        this.durationCard = durationCard;
        this.durationText = durationText;
        this.exitButton = exitButton;
        this.featuredBookImage = featuredBookImage;
        this.incButton = incButton;
        this.linearLayout2 = linearLayout2;
        this.milestonesCountText = milestonesCountText;
        this.milestonesExplanation = milestonesExplanation;
        this.milestonesWarning = milestonesWarning;
        this.parentLayout = parentLayout;
        this.parentScroll = parentScroll;
        this.progressBar = progressBar;
        this.startDateCard = startDateCard;
        this.startDateText = startDateText;
        this.subtitle = subtitle;
    }

    /**
     * Narrows ViewBinding.getRoot's return type to ScrollView, so callers need no cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container and is attached nowhere. The
     * caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentMilestoneWizardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root's layout params can be generated from
     * it. Attachment is left to the addView below, so a true attachToParent needs a non-null
     * parent, or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentMilestoneWizardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching, so the tree is added to parent at
        // most once, by the branch below.
        View root = inflater.inflate(R.layout.fragment_milestone_wizard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment. A layout that lacks a required view therefore throws
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose descendants carry the required IDs, not only on a root made by
     * inflate. Each step stores its ID in id before the lookup, so a break leaves id holding
     * exactly the missing ID for the message below. The lookup order decides what gets reported:
     * if both book_title and subtitle are absent, only book_title is named.
     */
    @NonNull
    public static FragmentMilestoneWizardBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported by name.
        int id;
        // The labeled block is the single failure exit. Any break skips the constructor call and
        // falls through to the throw, while reaching the end of the block always returns.
        missingId: {
            id = R.id.book_chapters;
            // ViewBindings.findChildViewById searches below rootView but not rootView itself. Its
            // generic result is cast to the declared type at assignment, so a view of another
            // class under this ID throws ClassCastException instead of reaching the null check.
            TextView bookChapters = ViewBindings.findChildViewById(rootView, id);
            if (bookChapters == null) {
                break missingId;
            }

            id = R.id.book_title;
            TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
            if (bookTitle == null) {
                break missingId;
            }

            id = R.id.card_row_layout;
            LinearLayout cardRowLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardRowLayout == null) {
                break missingId;
            }

            id = R.id.chapter_milestones_tv;
            TextView chapterMilestonesTv = ViewBindings.findChildViewById(rootView, id);
            if (chapterMilestonesTv == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.create_manually;
            MaterialButton createManually = ViewBindings.findChildViewById(rootView, id);
            if (createManually == null) {
                break missingId;
            }

            id = R.id.create_milestones_button;
            MaterialButton createMilestonesButton = ViewBindings.findChildViewById(rootView, id);
            if (createMilestonesButton == null) {
                break missingId;
            }

            id = R.id.dec_button;
            AppCompatImageView decButton = ViewBindings.findChildViewById(rootView, id);
            if (decButton == null) {
                break missingId;
            }

            id = R.id.duration_card;
            MaterialCardView durationCard = ViewBindings.findChildViewById(rootView, id);
            if (durationCard == null) {
                break missingId;
            }

            id = R.id.duration_text;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.exit_button;
            ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.featured_book_image;
            ImageView featuredBookImage = ViewBindings.findChildViewById(rootView, id);
            if (featuredBookImage == null) {
                break missingId;
            }

            id = R.id.inc_button;
            AppCompatImageView incButton = ViewBindings.findChildViewById(rootView, id);
            if (incButton == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.milestones_count_text;
            TextView milestonesCountText = ViewBindings.findChildViewById(rootView, id);
            if (milestonesCountText == null) {
                break missingId;
            }

            id = R.id.milestones_explanation;
            TextView milestonesExplanation = ViewBindings.findChildViewById(rootView, id);
            if (milestonesExplanation == null) {
                break missingId;
            }

            id = R.id.milestones_warning;
            TextView milestonesWarning = ViewBindings.findChildViewById(rootView, id);
            if (milestonesWarning == null) {
                break missingId;
            }

            id = R.id.parent_layout;
            ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            // The root is used directly because the child search skips rootView. A root that is
            // not a ScrollView fails here with a ClassCastException rather than the missing-view
            // error. id is not updated for this step, so it still holds parent_layout, which was
            // found.
            ScrollView parentScroll = (ScrollView) rootView;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.start_date_card;
            MaterialCardView startDateCard = ViewBindings.findChildViewById(rootView, id);
            if (startDateCard == null) {
                break missingId;
            }

            id = R.id.start_date_text;
            TextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Reached only after every lookup has returned non-null. The cast repeats the one made
            // for parentScroll and cannot fail once that one passed.
            return new FragmentMilestoneWizardBinding((ScrollView) rootView, bookChapters, bookTitle,
                    cardRowLayout, chapterMilestonesTv, counter, createManually, createMilestonesButton,
                    decButton, durationCard, durationText, exitButton, featuredBookImage, incButton,
                    linearLayout2, milestonesCountText, milestonesExplanation, milestonesWarning,
                    parentLayout, parentScroll, progressBar, startDateCard, startDateText, subtitle);
        }
        // getResourceName turns the numeric ID into its full name in the form package:type/entry,
        // ending for example in id/counter, so the message names the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException here reports an absent view by name; it does not come from
        // dereferencing null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
