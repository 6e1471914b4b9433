/*
 * Binds the fragment_send_invite layout, whose constraint-layout root holds two material cards,
 * three text views and a badge image, to typed fields. inflate creates the view tree from the
 * layout and passes its root to bind. bind looks up the six children by ID and builds the binding
 * only when every one is present. The first absent child ends the process with a
 * NullPointerException naming its resource.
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

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentSendInviteBinding implements ViewBinding {
  /**
   * The top constraint layout, kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a MaterialCardView, as is sendInviteShareVia, rather than a button or text view.
   */
  @NonNull
  public final MaterialCardView sendInviteCopyLink;

  @NonNull
  public final TextView sendInviteDescription;

  @NonNull
  public final TextView sendInviteLater;

  @NonNull
  public final MaterialCardView sendInviteShareVia;

  @NonNull
  public final TextView sendInviteTitle;

  @NonNull
  public final ImageView titleBadge;

  private FragmentSendInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView sendInviteCopyLink, @NonNull TextView sendInviteDescription,
      @NonNull TextView sendInviteLater, @NonNull MaterialCardView sendInviteShareVia,
      @NonNull TextView sendInviteTitle, @NonNull ImageView titleBadge) {
    this.rootView = rootView;
    this.sendInviteCopyLink = sendInviteCopyLink;
    this.sendInviteDescription = sendInviteDescription;
    this.sendInviteLater = sendInviteLater;
    this.sendInviteShareVia = sendInviteShareVia;
    this.sendInviteTitle = sendInviteTitle;
    this.titleBadge = titleBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives no parent and no attachment, so the root's layout_ attributes are not turned into
    // layout parameters here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build layout parameters for the root; false means the inflater
    // does not attach the view.
    View root = inflater.inflate(R.layout.fragment_send_invite, parent, false);
    // Attaching happens only when this flag is true, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendInviteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id set to that child. For example, if send_invite_later is
    // missing, the copy-link card and description were found and the error names
    // send_invite_later.
    missingId: {
      id = R.id.send_invite_copy_link;
      MaterialCardView sendInviteCopyLink = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (sendInviteCopyLink == null) {
        break missingId;
      }

      id = R.id.send_invite_description;
      TextView sendInviteDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendInviteDescription == null) {
        break missingId;
      }

      id = R.id.send_invite_later;
      TextView sendInviteLater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendInviteLater == null) {
        break missingId;
      }

      id = R.id.send_invite_share_via;
      MaterialCardView sendInviteShareVia = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (sendInviteShareVia == null) {
        break missingId;
      }

      id = R.id.send_invite_title;
      TextView sendInviteTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendInviteTitle == null) {
        break missingId;
      }

      id = R.id.title_badge;
      ImageView titleBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleBadge == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new FragmentSendInviteBinding((ConstraintLayout) rootView, sendInviteCopyLink,
          sendInviteDescription, sendInviteLater, sendInviteShareVia, sendInviteTitle, titleBadge);
    }
    // The numeric ID becomes its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
