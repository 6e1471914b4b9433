/*
 * Inflates or binds the fragment_fable_summary layout and keeps typed references to its views,
 * with three sub-layouts each wrapped in an ItemBookResourceBinding. Both inflate overloads end in
 * bind. bind looks up each required child by ID in a fixed order and builds the instance only once
 * all of them are found; otherwise it throws, naming the first absent ID. The root and
 * descriptionContainer are one and the same ConstraintLayout, so the layout's root must be of that
 * type.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class FragmentFableSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemBookResourceBinding bookResourceAudiobook;

  @NonNull
  public final ItemBookResourceBinding bookResourceDiscussionPrompts;

  @NonNull
  public final ItemBookResourceBinding bookResourceMusicPlaylist;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView summaryTitle;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null.
   */
  private FragmentFableSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemBookResourceBinding bookResourceAudiobook,
      @NonNull ItemBookResourceBinding bookResourceDiscussionPrompts,
      @NonNull ItemBookResourceBinding bookResourceMusicPlaylist,
      @NonNull ConstraintLayout descriptionContainer, @NonNull TextView summary,
      @NonNull TextView summaryTitle) {
    this.rootView = rootView;
    this.bookResourceAudiobook = bookResourceAudiobook;
    this.bookResourceDiscussionPrompts = bookResourceDiscussionPrompts;
    this.bookResourceMusicPlaylist = bookResourceMusicPlaylist;
    this.descriptionContainer = descriptionContainer;
    this.summary = summary;
    this.summaryTitle = summaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout object that descriptionContainer holds.
    return rootView;
  }

  @NonNull
  public static FragmentFableSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFableSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attach is
    // false here, so whether the view is added depends solely on attachToParent below.
    View root = inflater.inflate(R.layout.fragment_fable_summary, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFableSummaryBinding bind(@NonNull View rootView) {
    // Breaks out of the block to report the first missing required view.
    int id;
    missingId: {
      id = R.id.book_resource_audiobook;
      View bookResourceAudiobook = ViewBindings.findChildViewById(rootView, id);
      if (bookResourceAudiobook == null) {
        break missingId;
      }
      // Each child binding is built as soon as its view is found. If a later lookup fails, the
      // child bindings already built are dropped along with the exception.
      ItemBookResourceBinding binding_bookResourceAudiobook = ItemBookResourceBinding.bind(bookResourceAudiobook);

      id = R.id.book_resource_discussion_prompts;
      View bookResourceDiscussionPrompts = ViewBindings.findChildViewById(rootView, id);
      if (bookResourceDiscussionPrompts == null) {
        break missingId;
      }
      ItemBookResourceBinding binding_bookResourceDiscussionPrompts = ItemBookResourceBinding.bind(bookResourceDiscussionPrompts);

      id = R.id.book_resource_music_playlist;
      View bookResourceMusicPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (bookResourceMusicPlaylist == null) {
        break missingId;
      }
      ItemBookResourceBinding binding_bookResourceMusicPlaylist = ItemBookResourceBinding.bind(bookResourceMusicPlaylist);

      // No lookup here: the root view itself is reused as descriptionContainer. A root that is not
      // a ConstraintLayout therefore fails with ClassCastException rather than with the
      // missing-view message.
      ConstraintLayout descriptionContainer = (ConstraintLayout) rootView;

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      return new FragmentFableSummaryBinding((ConstraintLayout) rootView, binding_bookResourceAudiobook,
          binding_bookResourceDiscussionPrompts, binding_bookResourceMusicPlaylist,
          descriptionContainer, summary, summaryTitle);
    }
    // id still holds the ID of the lookup that failed, because each step assigns it before
    // searching. For example, if summary is absent while the three resource views exist, the
    // message ends with the resource name of R.id.summary in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
