/*
 * Binds the fragment_reading_benefits layout, whose scroll-view root holds five text views, three
 * image views and a material button, to typed fields. inflate creates the view tree from the
 * layout and passes its root to bind. bind looks up the nine children by ID and calls the private
 * constructor only when all are found, so a returned binding never holds a null field. If a child
 * is missing, the lookups stop there and a NullPointerException naming that resource is thrown.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class FragmentReadingBenefitsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton readingBenefitsAction;

  @NonNull
  public final TextView readingBenefitsFirst;

  @NonNull
  public final ImageView readingBenefitsImage;

  @NonNull
  public final ImageView readingBenefitsProgress;

  /**
   * This is declared as an ImageView, like readingBenefitsProgress, so callers get image methods
   * rather than ProgressBar ones.
   */
  @NonNull
  public final ImageView readingBenefitsProgressBar;

  @NonNull
  public final TextView readingBenefitsSecond;

  @NonNull
  public final TextView readingBenefitsSubtitle;

  @NonNull
  public final TextView readingBenefitsThird;

  @NonNull
  public final TextView readingBenefitsTitle;

  private FragmentReadingBenefitsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton readingBenefitsAction, @NonNull TextView readingBenefitsFirst,
      @NonNull ImageView readingBenefitsImage, @NonNull ImageView readingBenefitsProgress,
      @NonNull ImageView readingBenefitsProgressBar, @NonNull TextView readingBenefitsSecond,
      @NonNull TextView readingBenefitsSubtitle, @NonNull TextView readingBenefitsThird,
      @NonNull TextView readingBenefitsTitle) {
    this.rootView = rootView;
    this.readingBenefitsAction = readingBenefitsAction;
    this.readingBenefitsFirst = readingBenefitsFirst;
    this.readingBenefitsImage = readingBenefitsImage;
    this.readingBenefitsProgress = readingBenefitsProgress;
    this.readingBenefitsProgressBar = readingBenefitsProgressBar;
    this.readingBenefitsSecond = readingBenefitsSecond;
    this.readingBenefitsSubtitle = readingBenefitsSubtitle;
    this.readingBenefitsThird = readingBenefitsThird;
    this.readingBenefitsTitle = readingBenefitsTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout_ attributes are not turned into layout
    // parameters until the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout attributes become layout parameters; false
    // keeps the inflater from attaching, which leaves that to the check below.
    View root = inflater.inflate(R.layout.fragment_reading_benefits, parent, false);
    // When this is true, parent must be non-null; the view goes to the end of the parent's
    // children with the parameters produced above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingBenefitsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing ID.
    // For example, if reading_benefits_image is absent, the action and the first text were found,
    // id equals R.id.reading_benefits_image, and the message names that resource.
    missingId: {
      id = R.id.reading_benefits_action;
      MaterialButton readingBenefitsAction = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsAction == null) {
        break missingId;
      }

      id = R.id.reading_benefits_first;
      TextView readingBenefitsFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsFirst == null) {
        break missingId;
      }

      id = R.id.reading_benefits_image;
      ImageView readingBenefitsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsImage == null) {
        break missingId;
      }

      id = R.id.reading_benefits_progress;
      ImageView readingBenefitsProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsProgress == null) {
        break missingId;
      }

      id = R.id.reading_benefits_progress_bar;
      ImageView readingBenefitsProgressBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsProgressBar == null) {
        break missingId;
      }

      id = R.id.reading_benefits_second;
      TextView readingBenefitsSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsSecond == null) {
        break missingId;
      }

      id = R.id.reading_benefits_subtitle;
      TextView readingBenefitsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsSubtitle == null) {
        break missingId;
      }

      id = R.id.reading_benefits_third;
      TextView readingBenefitsThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsThird == null) {
        break missingId;
      }

      id = R.id.reading_benefits_title;
      TextView readingBenefitsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (readingBenefitsTitle == null) {
        break missingId;
      }

      // The root cast expects a ScrollView at the top of the layout. The casts above expect each
      // ID's view to match its field type, and a mismatch raises ClassCastException instead of the
      // missing-view error.
      return new FragmentReadingBenefitsBinding((ScrollView) rootView, readingBenefitsAction,
          readingBenefitsFirst, readingBenefitsImage, readingBenefitsProgress,
          readingBenefitsProgressBar, readingBenefitsSecond, readingBenefitsSubtitle,
          readingBenefitsThird, readingBenefitsTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the message
    // names the layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
