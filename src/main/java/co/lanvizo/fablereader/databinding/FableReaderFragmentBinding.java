/*
 * Wraps the reader fragment layout in a holder of typed references to its web view, prompt views,
 * popup and toolbar Compose views, snackbar host and loading container. inflate builds the tree,
 * adds it to the parent only when asked, and passes the root to bind. bind looks up seven required
 * children in a fixed order and stops at the first one missing. It then throws a
 * NullPointerException carrying that view's resource name. main is not looked up: it is the root
 * itself, so getRoot() and main return the same FrameLayout.
 */
package co.lanvizo.fablereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fablereader.R;
import co.lanvizo.fablereader.ui.reader2.FableWebView;

public final class FableReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView discussionPrompt;

  @NonNull
  public final FableWebView fableWebView;

  @NonNull
  public final LinearLayout loadingViewContainer;

  /**
   * Same object as rootView, taken from the root rather than found by id.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ComposeView popup;

  @NonNull
  public final FrameLayout promptsFrame;

  @NonNull
  public final CoordinatorLayout snackTarget;

  @NonNull
  public final ComposeView toolbarCompose;

  private FableReaderFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView discussionPrompt, @NonNull FableWebView fableWebView,
      @NonNull LinearLayout loadingViewContainer, @NonNull FrameLayout main,
      @NonNull ComposeView popup, @NonNull FrameLayout promptsFrame,
      @NonNull CoordinatorLayout snackTarget, @NonNull ComposeView toolbarCompose) {
    this.rootView = rootView;
    this.discussionPrompt = discussionPrompt;
    this.fableWebView = fableWebView;
    this.loadingViewContainer = loadingViewContainer;
    this.main = main;
    this.popup = popup;
    this.promptsFrame = promptsFrame;
    this.snackTarget = snackTarget;
    this.toolbarCompose = toolbarCompose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FableReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root element are not turned into layout
    // params. The caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FableReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind casts to
    // FrameLayout. Passing parent still yields matching layout params.
    View root = inflater.inflate(R.layout.fable_reader_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FableReaderFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the shared error below.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. If the
    // popup and snack target are both absent, the popup is reported, because it is checked first.
    missingId: {
      id = R.id.discussion_prompt;
      ImageView discussionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (discussionPrompt == null) {
        break missingId;
      }

      id = R.id.fable_web_view;
      FableWebView fableWebView = ViewBindings.findChildViewById(rootView, id);
      if (fableWebView == null) {
        break missingId;
      }

      id = R.id.loading_view_container;
      LinearLayout loadingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewContainer == null) {
        break missingId;
      }

      // Casts the root instead of searching by id. A root that is not a FrameLayout throws
      // ClassCastException before the later lookups run.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.popup;
      ComposeView popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.prompts_frame;
      FrameLayout promptsFrame = ViewBindings.findChildViewById(rootView, id);
      if (promptsFrame == null) {
        break missingId;
      }

      id = R.id.snack_target;
      CoordinatorLayout snackTarget = ViewBindings.findChildViewById(rootView, id);
      if (snackTarget == null) {
        break missingId;
      }

      id = R.id.toolbarCompose;
      ComposeView toolbarCompose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompose == null) {
        break missingId;
      }

      // The root is passed both as the root view and as main.
      return new FableReaderFragmentBinding((FrameLayout) rootView, discussionPrompt,
          fableWebView, loadingViewContainer, main, popup, promptsFrame, snackTarget,
          toolbarCompose);
    }
    // Resolves the numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
