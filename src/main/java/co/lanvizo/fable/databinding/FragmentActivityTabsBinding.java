/*
 * Wraps the fragment_activity_tabs layout: inflate builds the view tree from the layout resource
 * and hands its root to bind, which finds each of nine required children by id and only then calls
 * the private constructor. The resulting object keeps the root card plus direct references to the
 * app bar, coordinator, pager, tabs, toolbar, header container, header text and two ImageViews, so
 * callers avoid repeated lookups. A missing id ends binding with an exception rather than a partly
 * filled object.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.lanvizo.fable.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentActivityTabsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppBarLayout activityTabsAppbarlayout;

  @NonNull
  public final CoordinatorLayout activityTabsCoordinatorLayout;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final ImageView findUsersButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView moreOptionsButton;

  @NonNull
  public final TabLayout pagerTabs;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentActivityTabsBinding(@NonNull MaterialCardView rootView,
      @NonNull AppBarLayout activityTabsAppbarlayout,
      @NonNull CoordinatorLayout activityTabsCoordinatorLayout,
      @NonNull ViewPager2 contentPager, @NonNull ImageView findUsersButton,
      @NonNull ConstraintLayout header, @NonNull TextView headerText,
      @NonNull ImageView moreOptionsButton, @NonNull TabLayout pagerTabs, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.activityTabsAppbarlayout = activityTabsAppbarlayout;
    this.activityTabsCoordinatorLayout = activityTabsCoordinatorLayout;
    this.contentPager = contentPager;
    this.findUsersButton = findUsersButton;
    this.header = header;
    this.headerText = headerText;
    this.moreOptionsButton = moreOptionsButton;
    this.pagerTabs = pagerTabs;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have no container to build LayoutParams from,
   * and the root is left detached for the caller to add.
   */
  @NonNull
  public static FragmentActivityTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is this layout's root, not parent;
   * passing parent still lets the root's layout_* attributes become LayoutParams for that
   * container.
   */
  @NonNull
  public static FragmentActivityTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activity_tabs, parent, false);
    // Attaching is done by hand here, so a true attachToParent needs a non-null parent for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is set before each lookup so a break leaves it naming the failed view; with header_text
    // absent, five lookups succeed and the sixth reports header_text.
    missingId: {
      id = R.id.activity_tabs_appbarlayout;
      AppBarLayout activityTabsAppbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTabsAppbarlayout == null) {
        break missingId;
      }

      id = R.id.activity_tabs_coordinator_layout;
      CoordinatorLayout activityTabsCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityTabsCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.content_pager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.find_users_button;
      ImageView findUsersButton = ViewBindings.findChildViewById(rootView, id);
      if (findUsersButton == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.more_options_button;
      ImageView moreOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      id = R.id.pager_tabs;
      TabLayout pagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabs == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast throws ClassCastException if
      // rootView is not a MaterialCardView.
      return new FragmentActivityTabsBinding((MaterialCardView) rootView, activityTabsAppbarlayout,
          activityTabsCoordinatorLayout, contentPager, findUsersButton, header, headerText,
          moreOptionsButton, pagerTabs, toolBar);
    }
    // getResourceName turns the numeric id into its package:id/name form, so in that example the
    // message ends in id/header_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
