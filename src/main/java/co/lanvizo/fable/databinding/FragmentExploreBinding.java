/*
 * Gives typed access to the views of the explore screen: an app bar with a toolbar and header
 * text, a tab strip, and a ViewPager2 for the content pages. The inflate methods create the layout
 * and pass its root to bind, which requires all six ids and then builds the binding; the first
 * missing id ends in a NullPointerException naming it.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.lanvizo.fable.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

/**
 * Fields are final and set once by the private constructor, which only bind calls.
 */
public final class FragmentExploreBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView, and bind casts the view it receives to that class.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  /**
   * Pages and tabs are separate references here; nothing in this class links pagerTabs to
   * contentPager.
   */
  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TabLayout pagerTabs;

  @NonNull
  public final Toolbar toolbar;

  private FragmentExploreBinding(@NonNull MaterialCardView rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull ViewPager2 contentPager,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView headerText,
      @NonNull TabLayout pagerTabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.contentPager = contentPager;
    this.coordinator = coordinator;
    this.headerText = headerText;
    this.pagerTabs = pagerTabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the layout root, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path, with id still naming the
    // missing view.
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.content_pager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.pager_tabs;
      TabLayout pagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The type is the androidx.appcompat Toolbar, so a toolbar of another class with this id
      // fails the assignment cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast to MaterialCardView happens here.
      return new FragmentExploreBinding((MaterialCardView) rootView, appbarlayout, contentPager,
          coordinator, headerText, pagerTabs, toolbar);
    }
    // For example, a missing header_text yields the resource name co.lanvizo.fable:id/header_text
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
