/*
 * Binds the audio_clip_player layout, whose MaterialCardView root holds a title, a subtitle, a
 * loading spinner, a play/pause button, a linear progress indicator and a time counter. The
 * inflate overloads produce the root view and pass it to bind. bind fetches the six children by id
 * in a fixed order and builds the binding only when every one is present. If any child is absent,
 * a NullPointerException names the first missing id. The caller then reaches the views through the
 * public final fields and reaches the card through getRoot.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class AudioClipPlayerBinding implements ViewBinding {
  /**
   * Held privately; getRoot returns it typed as MaterialCardView, so callers can use card methods
   * without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView audioSubtitle;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView timeCounter;

  /**
   * Only bind calls this constructor, after all six lookups succeed, so no field is ever null.
   */
  private AudioClipPlayerBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView audioSubtitle, @NonNull TextView audioTitle,
      @NonNull ProgressBar loadingSpinner, @NonNull ImageButton playPauseButton,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView timeCounter) {
    this.rootView = rootView;
    this.audioSubtitle = audioSubtitle;
    this.audioTitle = audioTitle;
    this.loadingSpinner = loadingSpinner;
    this.playPauseButton = playPauseButton;
    this.progressBar = progressBar;
    this.timeCounter = timeCounter;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioClipPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioClipPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when a parent is given, so the parent supplies only layout
    // params, and the view is added in the next step only if attachToParent is true.
    View root = inflater.inflate(R.layout.audio_clip_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioClipPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Example: if progress_bar is absent, the first four lookups succeed, id becomes
    // R.id.progress_bar, and the break skips the time_counter lookup and the constructor.
    missingId: {
      id = R.id.audio_subtitle;
      TextView audioSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (audioSubtitle == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.time_counter;
      TextView timeCounter = ViewBindings.findChildViewById(rootView, id);
      if (timeCounter == null) {
        break missingId;
      }

      // The cast relies on the layout root being a MaterialCardView; a root of another type throws
      // ClassCastException here, after all children were found.
      return new AudioClipPlayerBinding((MaterialCardView) rootView, audioSubtitle, audioTitle,
          loadingSpinner, playPauseButton, progressBar, timeCounter);
    }
    // Only reached by a break, so id names the first child that was not found, in the order of the
    // lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
