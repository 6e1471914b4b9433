/*
 * Binds the fragment_new_book_list layout into an object of typed, final view references whose
 * root is a LinearLayout. Both inflate overloads build the view tree and hand its root to bind.
 * Bind looks up 16 child IDs in a fixed order and builds the object only when all of them are
 * present. Otherwise it throws an error that names the first absent ID, and no partial binding is
 * ever returned.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so that getRoot can be called without knowing the concrete layout. Fields
 * are set once and never reassigned.
 */
public final class FragmentNewBookListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is a descendant of the root that bind found by its R.id entry, and none
     * can be null in a constructed instance.
     */
    @NonNull
    public final Button doneButton;

    @NonNull
    public final MaterialCardView headerPanel;

    @NonNull
    public final MaterialCardView listCoverCard;

    @NonNull
    public final TextInputEditText listDescriptionEditText;

    @NonNull
    public final TextView listDescriptionLabel;

    @NonNull
    public final TextInputLayout listDescriptionLayout;

    @NonNull
    public final ImageView listImage;

    @NonNull
    public final TextView listNameLabel;

    @NonNull
    public final TextInputLayout listNameLayout;

    @NonNull
    public final TextView listTitle;

    @NonNull
    public final TextInputEditText listTitleEditText;

    @NonNull
    public final LinearLayout mainContentPanel;

    @NonNull
    public final TextView privacyDetail;

    @NonNull
    public final TextView privacyHeader;

    @NonNull
    public final SwitchMaterial privacySwitch;

    @NonNull
    public final ImageButton upButton;

    /**
     * Only bind calls this, after all 16 views were found. The constructor itself performs no
     * checks.
     */
    private FragmentNewBookListBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
                                      @NonNull MaterialCardView headerPanel, @NonNull MaterialCardView listCoverCard,
                                      @NonNull TextInputEditText listDescriptionEditText,
                                      @NonNull TextView listDescriptionLabel,
                                      @NonNull TextInputLayout listDescriptionLayout, @NonNull ImageView listImage,
                                      @NonNull TextView listNameLabel, @NonNull TextInputLayout listNameLayout,
                                      @NonNull TextView listTitle, @NonNull TextInputEditText listTitleEditText,
                                      @NonNull LinearLayout mainContentPanel, @NonNull TextView privacyDetail,
                                      @NonNull TextView privacyHeader, @NonNull SwitchMaterial privacySwitch,
                                      @NonNull ImageButton upButton) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.headerPanel = headerPanel;
        this.listCoverCard = listCoverCard;
        this.listDescriptionEditText = listDescriptionEditText;
        this.listDescriptionLabel = listDescriptionLabel;
        this.listDescriptionLayout = listDescriptionLayout;
        this.listImage = listImage;
        this.listNameLabel = listNameLabel;
        this.listNameLayout = listNameLayout;
        this.listTitle = listTitle;
        this.listTitleEditText = listTitleEditText;
        this.mainContentPanel = mainContentPanel;
        this.privacyDetail = privacyDetail;
        this.privacyHeader = privacyHeader;
        this.privacySwitch = privacySwitch;
        this.upButton = upButton;
    }

    /**
     * Returns the root typed as LinearLayout. Bind casts to that type, so a root of another class
     * never gets this far.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached tree with no parent layout params. Attaching getRoot is left to the
     * caller.
     */
    @NonNull
    public static FragmentNewBookListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the code calls parent.addView
     * directly. With attachToParent false, parent only supplies layout params to the inflater.
     */
    @NonNull
    public static FragmentNewBookListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.fragment_new_book_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup first stores its ID in id, so after a break id still holds the ID that failed.
     * Lookups run in the order written, and the first missing view stops the search, so a layout
     * missing several views reports only the earliest one.
     */
    @NonNull
    public static FragmentNewBookListBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips the constructor and lands on the throw;
        // completing the block always returns a binding.
        missingId: {
            id = R.id.done_button;
            // findChildViewById searches only below rootView, and assigning its generic result to
            // a Button inserts a cast. A view of the wrong class under done_button therefore
            // throws ClassCastException rather than the missing-view error.
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.header_panel;
            MaterialCardView headerPanel = ViewBindings.findChildViewById(rootView, id);
            if (headerPanel == null) {
                break missingId;
            }

            id = R.id.list_cover_card;
            MaterialCardView listCoverCard = ViewBindings.findChildViewById(rootView, id);
            if (listCoverCard == null) {
                break missingId;
            }

            id = R.id.list_description_edit_text;
            TextInputEditText listDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
            if (listDescriptionEditText == null) {
                break missingId;
            }

            id = R.id.list_description_label;
            TextView listDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (listDescriptionLabel == null) {
                break missingId;
            }

            id = R.id.list_description_layout;
            TextInputLayout listDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (listDescriptionLayout == null) {
                break missingId;
            }

            id = R.id.list_image;
            ImageView listImage = ViewBindings.findChildViewById(rootView, id);
            if (listImage == null) {
                break missingId;
            }

            id = R.id.list_name_label;
            TextView listNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (listNameLabel == null) {
                break missingId;
            }

            id = R.id.list_name_layout;
            TextInputLayout listNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (listNameLayout == null) {
                break missingId;
            }

            id = R.id.list_title;
            TextView listTitle = ViewBindings.findChildViewById(rootView, id);
            if (listTitle == null) {
                break missingId;
            }

            id = R.id.list_title_edit_text;
            TextInputEditText listTitleEditText = ViewBindings.findChildViewById(rootView, id);
            if (listTitleEditText == null) {
                break missingId;
            }

            id = R.id.main_content_panel;
            LinearLayout mainContentPanel = ViewBindings.findChildViewById(rootView, id);
            if (mainContentPanel == null) {
                break missingId;
            }

            id = R.id.privacy_detail;
            TextView privacyDetail = ViewBindings.findChildViewById(rootView, id);
            if (privacyDetail == null) {
                break missingId;
            }

            id = R.id.privacy_header;
            TextView privacyHeader = ViewBindings.findChildViewById(rootView, id);
            if (privacyHeader == null) {
                break missingId;
            }

            id = R.id.privacy_switch;
            SwitchMaterial privacySwitch = ViewBindings.findChildViewById(rootView, id);
            if (privacySwitch == null) {
                break missingId;
            }

            id = R.id.up_button;
            ImageButton upButton = ViewBindings.findChildViewById(rootView, id);
            if (upButton == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout happens only here, after the lookups. A wrongly
            // typed root still passes every lookup, then fails with ClassCastException.
            return new FragmentNewBookListBinding((LinearLayout) rootView, doneButton, headerPanel,
                    listCoverCard, listDescriptionEditText, listDescriptionLabel, listDescriptionLayout,
                    listImage, listNameLabel, listNameLayout, listTitle, listTitleEditText, mainContentPanel,
                    privacyDetail, privacyHeader, privacySwitch, upButton);
        }
        // Converts the failing numeric ID into its resource name, of the form package:id/entry, so
        // the message names the absent view, such as one ending in id/up_button.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the absent view rather than pointing at a null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
