/*
 * Binds a ConstraintLayout holding a mentions-capable editor, a suggestion list and a warning
 * label. inflate loads the layout without attaching it, optionally adds it to parent, then calls
 * bind. bind resolves the children by ID and throws on the first one that is absent. Of the four
 * public views, mentionsParentLayout is the only one not looked up; it is the root itself.
 */
package co.lanvizo.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.ui.R;

import com.linkedin.android.spyglass.ui.MentionsEditText;

public final class MentionsEditTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MentionsEditText editor;

    @NonNull
    public final ConstraintLayout mentionsParentLayout;

    @NonNull
    public final RecyclerView mentionsRecyclerview;

    @NonNull
    public final TextView warningText;

    private MentionsEditTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull MentionsEditText editor, @NonNull ConstraintLayout mentionsParentLayout,
            @NonNull RecyclerView mentionsRecyclerview, @NonNull TextView warningText) {
        this.rootView = rootView;
        this.editor = editor;
        this.mentionsParentLayout = mentionsParentLayout;
        this.mentionsRecyclerview = mentionsRecyclerview;
        this.warningText = warningText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MentionsEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MentionsEditTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's own top view, which bind
        // then casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.mentions_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MentionsEditTextBinding bind(@NonNull View rootView) {
        // Set before each lookup so the failure path below knows which ID was not found.
        int id;
        missingId: {
            id = R.id.editor;
            MentionsEditText editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }

            // mentionsParentLayout is the root cast directly, so it needs no missing-ID check and
            // is the same object as rootView. A root that is not a ConstraintLayout throws
            // ClassCastException here, after editor has already been found.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.mentions_recyclerview;
            RecyclerView mentionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (mentionsRecyclerview == null) {
                break missingId;
            }

            id = R.id.warning_text;
            TextView warningText = ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            return new MentionsEditTextBinding((ConstraintLayout) rootView, editor,
                    constraintLayout, mentionsRecyclerview, warningText);
        }
        // If editor and mentions_recyclerview exist but warning_text does not, id is warning_text
        // and the exception names it; lookups after a failure never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
