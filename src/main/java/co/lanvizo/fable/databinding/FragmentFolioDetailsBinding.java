/*
 * Inflates or binds the fragment_folio_details layout and exposes eighteen required views, under a
 * MaterialCardView root, as public final fields. Both inflate overloads hand the inflated root to
 * bind, which resolves the IDs one after another in field order and only then calls the private
 * constructor. If any lookup returns null, bind stops at that point and throws a
 * NullPointerException whose message carries the ID's resource name. Because construction is
 * all-or-nothing, a binding instance never has a null view field.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentFolioDetailsBinding implements ViewBinding {
  /**
   * Private, exposed only through getRoot, which returns it already typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ImageButton backBtn;

  /**
   * content_root and folio_info_container are two separate ConstraintLayouts, each resolved by its
   * own ID. This differs from the summary binding, where the container field is the root itself.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextView curatedBy;

  @NonNull
  public final TextView curatorBio;

  @NonNull
  public final TextView curatorName;

  @NonNull
  public final ImageView curatorPhoto;

  @NonNull
  public final TextView curatorPronouns;

  @NonNull
  public final TextView curatorTitle;

  @NonNull
  public final RecyclerView folioBooksRecyclerView;

  @NonNull
  public final ImageView folioCoverImage;

  @NonNull
  public final TextView folioDescription;

  @NonNull
  public final ConstraintLayout folioInfoContainer;

  @NonNull
  public final ImageView folioSecondaryImage;

  @NonNull
  public final TextView folioTitle;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final TextView readMoreBtn;

  /**
   * Called only from bind, with each argument already checked for null.
   */
  private FragmentFolioDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView audioTitle, @NonNull ImageButton backBtn,
      @NonNull ConstraintLayout contentRoot, @NonNull TextView curatedBy,
      @NonNull TextView curatorBio, @NonNull TextView curatorName, @NonNull ImageView curatorPhoto,
      @NonNull TextView curatorPronouns, @NonNull TextView curatorTitle,
      @NonNull RecyclerView folioBooksRecyclerView, @NonNull ImageView folioCoverImage,
      @NonNull TextView folioDescription, @NonNull ConstraintLayout folioInfoContainer,
      @NonNull ImageView folioSecondaryImage, @NonNull TextView folioTitle,
      @NonNull ProgressBar loadingSpinner, @NonNull ImageButton playPauseButton,
      @NonNull TextView readMoreBtn) {
    this.rootView = rootView;
    this.audioTitle = audioTitle;
    this.backBtn = backBtn;
    this.contentRoot = contentRoot;
    this.curatedBy = curatedBy;
    this.curatorBio = curatorBio;
    this.curatorName = curatorName;
    this.curatorPhoto = curatorPhoto;
    this.curatorPronouns = curatorPronouns;
    this.curatorTitle = curatorTitle;
    this.folioBooksRecyclerView = folioBooksRecyclerView;
    this.folioCoverImage = folioCoverImage;
    this.folioDescription = folioDescription;
    this.folioInfoContainer = folioInfoContainer;
    this.folioSecondaryImage = folioSecondaryImage;
    this.folioTitle = folioTitle;
    this.loadingSpinner = loadingSpinner;
    this.playPauseButton = playPauseButton;
    this.readMoreBtn = readMoreBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the exact view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentFolioDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFolioDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is deferred to the
    // explicit check below.
    View root = inflater.inflate(R.layout.fragment_folio_details, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after attaching. If a view is missing, bind throws while the root stays added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFolioDetailsBinding bind(@NonNull View rootView) {
    // Breaks out of the block to report the first missing required view.
    int id;
    missingId: {
      id = R.id.audio_title;
      // Each lookup assigns id first, so the failure path below can report exactly which view was
      // absent. For example, if curator_photo is missing, the six lookups before it succeed and
      // the message names curator_photo.
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.curated_by;
      TextView curatedBy = ViewBindings.findChildViewById(rootView, id);
      if (curatedBy == null) {
        break missingId;
      }

      id = R.id.curator_bio;
      TextView curatorBio = ViewBindings.findChildViewById(rootView, id);
      if (curatorBio == null) {
        break missingId;
      }

      id = R.id.curator_name;
      TextView curatorName = ViewBindings.findChildViewById(rootView, id);
      if (curatorName == null) {
        break missingId;
      }

      id = R.id.curator_photo;
      ImageView curatorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (curatorPhoto == null) {
        break missingId;
      }

      id = R.id.curator_pronouns;
      TextView curatorPronouns = ViewBindings.findChildViewById(rootView, id);
      if (curatorPronouns == null) {
        break missingId;
      }

      id = R.id.curator_title;
      TextView curatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (curatorTitle == null) {
        break missingId;
      }

      id = R.id.folio_books_recycler_view;
      RecyclerView folioBooksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (folioBooksRecyclerView == null) {
        break missingId;
      }

      id = R.id.folio_cover_image;
      // An image view is resolved like the rest: a view with this ID that is not an ImageView
      // throws ClassCastException at the assignment rather than being reported as missing.
      ImageView folioCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (folioCoverImage == null) {
        break missingId;
      }

      id = R.id.folio_description;
      TextView folioDescription = ViewBindings.findChildViewById(rootView, id);
      if (folioDescription == null) {
        break missingId;
      }

      id = R.id.folio_info_container;
      ConstraintLayout folioInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (folioInfoContainer == null) {
        break missingId;
      }

      id = R.id.folio_secondary_image;
      ImageView folioSecondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (folioSecondaryImage == null) {
        break missingId;
      }

      id = R.id.folio_title;
      TextView folioTitle = ViewBindings.findChildViewById(rootView, id);
      if (folioTitle == null) {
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

      id = R.id.read_more_btn;
      TextView readMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (readMoreBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a MaterialCardView; otherwise ClassCastException is
      // thrown here, after all eighteen lookups succeed.
      return new FragmentFolioDetailsBinding((MaterialCardView) rootView, audioTitle, backBtn,
          contentRoot, curatedBy, curatorBio, curatorName, curatorPhoto, curatorPronouns,
          curatorTitle, folioBooksRecyclerView, folioCoverImage, folioDescription,
          folioInfoContainer, folioSecondaryImage, folioTitle, loadingSpinner, playPauseButton,
          readMoreBtn);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/name string and throws Resources.NotFoundException if the root's Resources do
    // not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
