/*
 * Wraps the duration bottom sheet layout in typed references: a text view, eight radio buttons and
 * a radio group under a LinearLayoutCompat root. inflate creates the view tree and hands it to
 * bind, while bind alone can wrap a tree inflated elsewhere. bind checks ten ids in turn and
 * builds the holder only when all ten are present. Every field is final, so a holder keeps the
 * views it was built with.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class FragmentDurationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView bookCompletion;

  /**
   * choice1 through choice8 map one to one onto the ids choice_1 through choice_8. bind only needs
   * each button under the root and does not check that it sits inside radioGroup.
   */
  @NonNull
  public final AppCompatRadioButton choice1;

  @NonNull
  public final AppCompatRadioButton choice2;

  @NonNull
  public final AppCompatRadioButton choice3;

  @NonNull
  public final AppCompatRadioButton choice4;

  @NonNull
  public final AppCompatRadioButton choice5;

  @NonNull
  public final AppCompatRadioButton choice6;

  @NonNull
  public final AppCompatRadioButton choice7;

  @NonNull
  public final AppCompatRadioButton choice8;

  @NonNull
  public final RadioGroup radioGroup;

  private FragmentDurationBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView bookCompletion, @NonNull AppCompatRadioButton choice1,
      @NonNull AppCompatRadioButton choice2, @NonNull AppCompatRadioButton choice3,
      @NonNull AppCompatRadioButton choice4, @NonNull AppCompatRadioButton choice5,
      @NonNull AppCompatRadioButton choice6, @NonNull AppCompatRadioButton choice7,
      @NonNull AppCompatRadioButton choice8, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.bookCompletion = bookCompletion;
    this.choice1 = choice1;
    this.choice2 = choice2;
    this.choice3 = choice3;
    this.choice4 = choice4;
    this.choice5 = choice5;
    this.choice6 = choice6;
    this.choice7 = choice7;
    this.choice8 = choice8;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDurationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching leave the sheet's root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDurationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, which is
    // the view bind expects. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_duration_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDurationBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks stop at the first null. For example, if choice_3 and radio_group are both missing, id
    // is choice_3 when the block is left.
    missingId: {
      id = R.id.book_completion;
      TextView bookCompletion = ViewBindings.findChildViewById(rootView, id);
      if (bookCompletion == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast to AppCompatRadioButton when it is
      // assigned. A view of another class under this id throws ClassCastException instead of
      // reaching the null check.
      id = R.id.choice_1;
      AppCompatRadioButton choice1 = ViewBindings.findChildViewById(rootView, id);
      if (choice1 == null) {
        break missingId;
      }

      id = R.id.choice_2;
      AppCompatRadioButton choice2 = ViewBindings.findChildViewById(rootView, id);
      if (choice2 == null) {
        break missingId;
      }

      id = R.id.choice_3;
      AppCompatRadioButton choice3 = ViewBindings.findChildViewById(rootView, id);
      if (choice3 == null) {
        break missingId;
      }

      id = R.id.choice_4;
      AppCompatRadioButton choice4 = ViewBindings.findChildViewById(rootView, id);
      if (choice4 == null) {
        break missingId;
      }

      id = R.id.choice_5;
      AppCompatRadioButton choice5 = ViewBindings.findChildViewById(rootView, id);
      if (choice5 == null) {
        break missingId;
      }

      id = R.id.choice_6;
      AppCompatRadioButton choice6 = ViewBindings.findChildViewById(rootView, id);
      if (choice6 == null) {
        break missingId;
      }

      id = R.id.choice_7;
      AppCompatRadioButton choice7 = ViewBindings.findChildViewById(rootView, id);
      if (choice7 == null) {
        break missingId;
      }

      id = R.id.choice_8;
      AppCompatRadioButton choice8 = ViewBindings.findChildViewById(rootView, id);
      if (choice8 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws after all ten lookups succeed.
      return new FragmentDurationBottomSheetBinding((LinearLayoutCompat) rootView, bookCompletion,
          choice1, choice2, choice3, choice4, choice5, choice6, choice7, choice8, radioGroup);
    }
    // id still holds the resource that was last looked up and came back null, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
