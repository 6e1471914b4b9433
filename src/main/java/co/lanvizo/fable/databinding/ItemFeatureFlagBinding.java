/*
 * Binds the feature-flag row layout, rooted at a ConstraintLayout, to typed fields: three text
 * views, three radio buttons and a radio group. inflate creates the row and hands it to bind. bind
 * resolves the seven children by id in their declared order and throws a NullPointerException
 * naming the first one it cannot find. Once built, the instance only stores references; it keeps
 * no other state and never changes the views.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * View binding for {@code R.layout.item_feature_flag}.
 */
@SuppressWarnings("all")
public final class ItemFeatureFlagBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView flagTitle;

  @NonNull
  public final TextView localPercentage;

  @NonNull
  public final TextView resetLocalExperiment;

  @NonNull
  public final MaterialRadioButton valueOff;

  @NonNull
  public final MaterialRadioButton valueOn;

  @NonNull
  public final MaterialRadioButton valueRemote;

  @NonNull
  public final RadioGroup valueSelector;

  private ItemFeatureFlagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView flagTitle,
      @NonNull TextView localPercentage, @NonNull TextView resetLocalExperiment,
      @NonNull MaterialRadioButton valueOff, @NonNull MaterialRadioButton valueOn,
      @NonNull MaterialRadioButton valueRemote, @NonNull RadioGroup valueSelector) {
    this.rootView = rootView;
    this.flagTitle = flagTitle;
    this.localPercentage = localPercentage;
    this.resetLocalExperiment = resetLocalExperiment;
    this.valueOff = valueOff;
    this.valueOn = valueOn;
    this.valueRemote = valueRemote;
    this.valueSelector = valueSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureFlagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only takes part in inflation here; attaching is a separate addView call, made
    // afterwards and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feature_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureFlagBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so once the block is left early it still names the
    // missing view.
    int id;
    // A null from any lookup jumps past the return to the throw at the end, so exactly one id is
    // reported even if several views are missing.
    missingId: {
      id = R.id.flag_title;
      // The lookup searches beneath rootView, not rootView itself, and its result is checked
      // before the next id is tried.
      TextView flagTitle = ViewBindings.findChildViewById(rootView, id);
      if (flagTitle == null) {
        break missingId;
      }

      id = R.id.local_percentage;
      TextView localPercentage = ViewBindings.findChildViewById(rootView, id);
      if (localPercentage == null) {
        break missingId;
      }

      id = R.id.reset_local_experiment;
      TextView resetLocalExperiment = ViewBindings.findChildViewById(rootView, id);
      if (resetLocalExperiment == null) {
        break missingId;
      }

      id = R.id.value_off;
      MaterialRadioButton valueOff = ViewBindings.findChildViewById(rootView, id);
      if (valueOff == null) {
        break missingId;
      }

      id = R.id.value_on;
      MaterialRadioButton valueOn = ViewBindings.findChildViewById(rootView, id);
      if (valueOn == null) {
        break missingId;
      }

      id = R.id.value_remote;
      MaterialRadioButton valueRemote = ViewBindings.findChildViewById(rootView, id);
      if (valueRemote == null) {
        break missingId;
      }

      id = R.id.value_selector;
      // The group is checked after its three buttons; this order only decides which id the error
      // names when several are absent.
      RadioGroup valueSelector = ViewBindings.findChildViewById(rootView, id);
      if (valueSelector == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type fails here with
      // ClassCastException, even after every lookup has succeeded.
      return new ItemFeatureFlagBinding((ConstraintLayout) rootView, flagTitle, localPercentage,
          resetLocalExperiment, valueOff, valueOn, valueRemote, valueSelector);
    }
    // getResourceName converts the integer id into a readable resource name, so the exception text
    // identifies the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
