/*
 * Binds the social network layout. inflate builds R.layout.fragment_social_network and passes its
 * root to bind. bind looks up five child views: a back image, a ViewPager2, a header panel with
 * its text, and a TabLayout. It constructs the binding only if all five are found under a
 * MaterialCardView root. Nothing here connects the pager to the tabs; the fields are only
 * references.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSocialNetworkBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final ConstraintLayout headerPanel;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TabLayout pagerTabs;

  private FragmentSocialNetworkBinding(@NonNull MaterialCardView rootView, @NonNull ImageView backBtn,
      @NonNull ViewPager2 contentPager, @NonNull ConstraintLayout headerPanel,
      @NonNull TextView headerText, @NonNull TabLayout pagerTabs) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.contentPager = contentPager;
    this.headerPanel = headerPanel;
    this.headerText = headerText;
    this.pagerTabs = pagerTabs;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // No container and no attaching, so the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call; when attachToParent is true, parent must be
    // non-null since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_social_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialNetworkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // When several views are absent, the first in the order back_btn, content_pager, header_panel,
    // header_text, pager_tabs is the one reported.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.content_pager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.header_panel;
      ConstraintLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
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

      // The cast throws ClassCastException if the layout root is not a MaterialCardView.
      return new FragmentSocialNetworkBinding((MaterialCardView) rootView, backBtn, contentPager,
          headerPanel, headerText, pagerTabs);
    }
    // The id left in place by the break is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
