/*
 * Inflates or binds the fragment_find_users layout, which has a MaterialCardView root and twelve
 * required descendant views exposed as final fields. inflate creates the hierarchy from the layout
 * resource and passes it to bind, which can also be handed an existing hierarchy. bind resolves
 * each ID in sequence and creates the binding only when all twelve views are present. A missing
 * view ends the call with a NullPointerException naming the first absent ID, so a returned binding
 * is always complete.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class FragmentFindUsersBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public view field refers to a descendant of this view.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton clearSearch;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final LinearLayout emptyStatePanel;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final ConstraintLayout headerSearchRow;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView inviteBtn;

  @NonNull
  public final ImageView searchBadge;

  @NonNull
  public final ProgressBar searchInProgressSpinner;

  @NonNull
  public final EditText searchTextInput;

  @NonNull
  public final ImageView upChevron;

  @NonNull
  public final RecyclerView usersList;

  /**
   * Private, so bind is the single entry point and all arguments are non-null.
   */
  private FragmentFindUsersBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton clearSearch, @NonNull CoordinatorLayout contentRoot,
      @NonNull LinearLayout emptyStatePanel, @NonNull AppBarLayout header,
      @NonNull ConstraintLayout headerSearchRow, @NonNull TextView headerText,
      @NonNull TextView inviteBtn, @NonNull ImageView searchBadge,
      @NonNull ProgressBar searchInProgressSpinner, @NonNull EditText searchTextInput,
      @NonNull ImageView upChevron, @NonNull RecyclerView usersList) {
    this.rootView = rootView;
    this.clearSearch = clearSearch;
    this.contentRoot = contentRoot;
    this.emptyStatePanel = emptyStatePanel;
    this.header = header;
    this.headerSearchRow = headerSearchRow;
    this.headerText = headerText;
    this.inviteBtn = inviteBtn;
    this.searchBadge = searchBadge;
    this.searchInProgressSpinner = searchInProgressSpinner;
    this.searchTextInput = searchTextInput;
    this.upChevron = upChevron;
    this.usersList = usersList;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately below rather than passed through. The root is inflated
    // with the parent's layout params but is never attached by the inflater itself.
    View root = inflater.inflate(R.layout.fragment_find_users, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindUsersBinding bind(@NonNull View rootView) {
    // Breaks out of the block to report the first missing required view.
    int id;
    missingId: {
      id = R.id.clear_search;
      ImageButton clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      // Here content_root must resolve to a CoordinatorLayout, while FragmentFolioDetailsBinding
      // reads the same ID as a ConstraintLayout. Each binding therefore works only with its own
      // layout; a mismatched type throws ClassCastException at this assignment.
      id = R.id.content_root;
      CoordinatorLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.empty_state_panel;
      LinearLayout emptyStatePanel = ViewBindings.findChildViewById(rootView, id);
      if (emptyStatePanel == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_search_row;
      ConstraintLayout headerSearchRow = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchRow == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.invite_btn;
      // Typed as TextView, so the layout may use any TextView subclass for this ID.
      TextView inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.search_badge;
      ImageView searchBadge = ViewBindings.findChildViewById(rootView, id);
      if (searchBadge == null) {
        break missingId;
      }

      id = R.id.search_in_progress_spinner;
      ProgressBar searchInProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchInProgressSpinner == null) {
        break missingId;
      }

      id = R.id.search_text_input;
      EditText searchTextInput = ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      id = R.id.up_chevron;
      ImageView upChevron = ViewBindings.findChildViewById(rootView, id);
      if (upChevron == null) {
        break missingId;
      }

      // Last lookup: if every earlier view exists but this one is missing, the exception carries
      // the resource name of users_list.
      id = R.id.users_list;
      RecyclerView usersList = ViewBindings.findChildViewById(rootView, id);
      if (usersList == null) {
        break missingId;
      }

      // The cast of rootView assumes a MaterialCardView root; a different root class throws
      // ClassCastException after all twelve lookups pass.
      return new FragmentFindUsersBinding((MaterialCardView) rootView, clearSearch, contentRoot,
          emptyStatePanel, header, headerSearchRow, headerText, inviteBtn, searchBadge,
          searchInProgressSpinner, searchTextInput, upChevron, usersList);
    }
    // id holds the most recently assigned ID, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
