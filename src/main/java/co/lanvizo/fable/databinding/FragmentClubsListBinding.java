/*
 * Wraps the clubs list layout in an immutable holder of typed view references. Both inflate
 * methods end in bind, and bind can also wrap a view tree that was inflated elsewhere. bind finds
 * seven required child views one after another and builds the holder only when all seven are
 * found. If a view is absent, no holder is made and a NullPointerException names the first missing
 * id.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.lanvizo.fable.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentClubsListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns MaterialCardView where the
   * ViewBinding interface only promises View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final FloatingActionButton createClubButton;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TabLayout pagerTabs;

  @NonNull
  public final ImageView searchClubs;

  private FragmentClubsListBinding(@NonNull MaterialCardView rootView,
      @NonNull ViewPager2 contentPager, @NonNull CoordinatorLayout contentRoot,
      @NonNull FloatingActionButton createClubButton, @NonNull AppBarLayout header,
      @NonNull TextView headerText, @NonNull TabLayout pagerTabs, @NonNull ImageView searchClubs) {
    this.rootView = rootView;
    this.contentPager = contentPager;
    this.contentRoot = contentRoot;
    this.createClubButton = createClubButton;
    this.header = header;
    this.headerText = headerText;
    this.pagerTabs = pagerTabs;
    this.searchClubs = searchClubs;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout params and
    // returns the layout's own root for bind. Attaching happens afterwards, which means a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_clubs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if both content_pager
    // and search_clubs are missing, id still holds content_pager when the block is left.
    missingId: {
      id = R.id.content_pager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.content_root;
      CoordinatorLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.create_club_button;
      FloatingActionButton createClubButton = ViewBindings.findChildViewById(rootView, id);
      if (createClubButton == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      id = R.id.search_clubs;
      ImageView searchClubs = ViewBindings.findChildViewById(rootView, id);
      if (searchClubs == null) {
        break missingId;
      }

      // The cast expects the root view to be a MaterialCardView. Any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentClubsListBinding((MaterialCardView) rootView, contentPager, contentRoot,
          createClubButton, header, headerText, pagerTabs, searchClubs);
    }
    // This line is reached only through a break, so id holds the resource whose lookup returned
    // null. getResourceName turns that id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
