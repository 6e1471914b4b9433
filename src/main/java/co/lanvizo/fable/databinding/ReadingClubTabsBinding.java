/*
 * Binds a LinearLayout inflated from the reading_club_tabs layout to typed references for its
 * three TextView sections. Callers use inflate to create the view tree, or bind to wrap one that
 * already exists. Both paths end in bind, which finds each child by id and builds the instance
 * through the private constructor, so every public field is set once and is non-null.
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

public final class ReadingClubTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discussionsSection;

  @NonNull
  public final TextView milestonesSection;

  @NonNull
  public final TextView resourcesSection;

  private ReadingClubTabsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discussionsSection, @NonNull TextView milestonesSection,
      @NonNull TextView resourcesSection) {
    this.rootView = rootView;
    this.discussionsSection = discussionsSection;
    this.milestonesSection = milestonesSection;
    this.resourcesSection = resourcesSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingClubTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingClubTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout parameters from it; attaching happens
    // separately below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.reading_club_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingClubTabsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first view that was
    // not found. For example, if milestones_section is absent, the exception names that id and
    // resources_section is never looked up.
    missingId: {
      id = R.id.discussions_section;
      TextView discussionsSection = ViewBindings.findChildViewById(rootView, id);
      if (discussionsSection == null) {
        break missingId;
      }

      id = R.id.milestones_section;
      TextView milestonesSection = ViewBindings.findChildViewById(rootView, id);
      if (milestonesSection == null) {
        break missingId;
      }

      id = R.id.resources_section;
      TextView resourcesSection = ViewBindings.findChildViewById(rootView, id);
      if (resourcesSection == null) {
        break missingId;
      }

      return new ReadingClubTabsBinding((LinearLayout) rootView, discussionsSection,
          milestonesSection, resourcesSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
