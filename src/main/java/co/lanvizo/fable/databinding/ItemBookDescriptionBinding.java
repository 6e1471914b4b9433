/*
 * Binds the item_book_description layout, whose root is a LinearLayout, exposing a TabLayout, a
 * ViewPager2 and a divider view found by id. The inflate overloads build the tree and pass it to
 * bind, which returns a binding only when all three views exist and otherwise throws naming the
 * first missing one.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.lanvizo.fable.R;

import com.google.android.material.tabs.TabLayout;

public final class ItemBookDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout descriptionTabs;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Typed as plain View, so any view class under tab_divider satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View tabDivider;

  private ItemBookDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout descriptionTabs, @NonNull ViewPager2 pager, @NonNull View tabDivider) {
    this.rootView = rootView;
    this.descriptionTabs = descriptionTabs;
    this.pager = pager;
    this.tabDivider = tabDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in the order description_tabs, pager, tab_divider, and the first null breaks
    // out with id left at that id.
    missingId: {
      id = R.id.description_tabs;
      TabLayout descriptionTabs = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTabs == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws a ClassCastException here,
      // after all three children were found.
      return new ItemBookDescriptionBinding((LinearLayout) rootView, descriptionTabs, pager,
          tabDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
