/*
 * Gives typed access to the fragment_reading_club_member_list layout. Its constraint-layout root
 * holds a header panel, search input with clear button, badge and spinner, count and title text,
 * invite and share buttons, an up button, a single-reader layout and a ComposeView. inflate
 * produces the view tree and passes the root to bind. bind resolves the twelve children in the
 * alphabetical order of their IDs, so when several are missing, the one earliest in that order is
 * the one reported. Only bind calls the private constructor, so each public field is non-null and
 * fixed for the life of the binding.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentReadingClubMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearSearch;

  @NonNull
  public final ConstraintLayout headerPanel;

  @NonNull
  public final MaterialButton inviteReaders;

  /**
   * A host for Compose UI; this binding only locates it and sets no content on it.
   */
  @NonNull
  public final ComposeView memberList;

  @NonNull
  public final LinearLayout oneReaderModeratorView;

  @NonNull
  public final TextView readersCount;

  @NonNull
  public final ImageView searchBadge;

  @NonNull
  public final ProgressBar searchInProgressSpinner;

  @NonNull
  public final EditText searchTextInput;

  @NonNull
  public final MaterialButton shareClub;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upButton;

  private FragmentReadingClubMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearSearch, @NonNull ConstraintLayout headerPanel,
      @NonNull MaterialButton inviteReaders, @NonNull ComposeView memberList,
      @NonNull LinearLayout oneReaderModeratorView, @NonNull TextView readersCount,
      @NonNull ImageView searchBadge, @NonNull ProgressBar searchInProgressSpinner,
      @NonNull EditText searchTextInput, @NonNull MaterialButton shareClub, @NonNull TextView title,
      @NonNull ImageButton upButton) {
    this.rootView = rootView;
    this.clearSearch = clearSearch;
    this.headerPanel = headerPanel;
    this.inviteReaders = inviteReaders;
    this.memberList = memberList;
    this.oneReaderModeratorView = oneReaderModeratorView;
    this.readersCount = readersCount;
    this.searchBadge = searchBadge;
    this.searchInProgressSpinner = searchInProgressSpinner;
    this.searchTextInput = searchTextInput;
    this.shareClub = shareClub;
    this.title = title;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingClubMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the root gets no parent-based layout parameters and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingClubMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes be converted, while false defers
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_reading_club_member_list, parent, false);
    if (attachToParent) {
      // This is reached only with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingClubMemberListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return with id naming the failed lookup. For example, if search_badge
    // is absent, the six earlier IDs resolved, id equals R.id.search_badge, and the later IDs are
    // never looked up.
    missingId: {
      id = R.id.clear_search;
      ImageButton clearSearch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.header_panel;
      // Each lookup searches the views beneath rootView, so a child such as this panel may sit at
      // any depth in the layout.
      ConstraintLayout headerPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.invite_readers;
      MaterialButton inviteReaders = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (inviteReaders == null) {
        break missingId;
      }

      id = R.id.member_list;
      ComposeView memberList = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.one_reader_moderator_view;
      LinearLayout oneReaderModeratorView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (oneReaderModeratorView == null) {
        break missingId;
      }

      id = R.id.readers_count;
      TextView readersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readersCount == null) {
        break missingId;
      }

      id = R.id.search_badge;
      ImageView searchBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchBadge == null) {
        break missingId;
      }

      id = R.id.search_in_progress_spinner;
      ProgressBar searchInProgressSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (searchInProgressSpinner == null) {
        break missingId;
      }

      id = R.id.search_text_input;
      EditText searchTextInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchTextInput == null) {
        break missingId;
      }

      id = R.id.share_club;
      MaterialButton shareClub = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (shareClub == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.up_button;
      ImageButton upButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // All twelve lookups succeeded at this point; the root cast expects a ConstraintLayout at
      // the top of the layout, or a ClassCastException is thrown.
      return new FragmentReadingClubMemberListBinding((ConstraintLayout) rootView, clearSearch,
          headerPanel, inviteReaders, memberList, oneReaderModeratorView, readersCount, searchBadge,
          searchInProgressSpinner, searchTextInput, shareClub, title, upButton);
    }
    // This is reached only through a break, so id is the resource that was not found;
    // getResourceName gives its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
