/*
 * Inflates or binds the fragment_feature_flags layout, whose root is a MaterialCardView, and
 * exposes fourteen of its descendant views as typed final fields. The inflate overloads delegate
 * to bind, which resolves each ID in field declaration order and constructs the binding only when
 * every lookup succeeds. A single missing view aborts with a NullPointerException carrying that
 * view's resource name, so callers never receive a partly filled binding. Instances hold no other
 * state; all fields are fixed at construction.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentFeatureFlagsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final TextInputLayout customOfferingLayout;

  @NonNull
  public final TextInputEditText customOfferingName;

  @NonNull
  public final SwitchMaterial debugRevenuecatOfferingSwitch;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final TextView featureFlagsTitle;

  @NonNull
  public final RecyclerView flagsRecycler;

  @NonNull
  public final MaterialButton logOutKeepEnvironment;

  @NonNull
  public final TextView notExpectedFlags;

  @NonNull
  public final TextView notExpectedHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout topAppBar;

  @NonNull
  public final SwitchMaterial useStagingSwitch;

  @NonNull
  public final TextView versionCode;

  private FragmentFeatureFlagsBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView appTitle, @NonNull TextInputLayout customOfferingLayout,
      @NonNull TextInputEditText customOfferingName,
      @NonNull SwitchMaterial debugRevenuecatOfferingSwitch, @NonNull TextView deviceId,
      @NonNull TextView featureFlagsTitle, @NonNull RecyclerView flagsRecycler,
      @NonNull MaterialButton logOutKeepEnvironment, @NonNull TextView notExpectedFlags,
      @NonNull TextView notExpectedHeader, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout topAppBar, @NonNull SwitchMaterial useStagingSwitch,
      @NonNull TextView versionCode) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.customOfferingLayout = customOfferingLayout;
    this.customOfferingName = customOfferingName;
    this.debugRevenuecatOfferingSwitch = debugRevenuecatOfferingSwitch;
    this.deviceId = deviceId;
    this.featureFlagsTitle = featureFlagsTitle;
    this.flagsRecycler = flagsRecycler;
    this.logOutKeepEnvironment = logOutKeepEnvironment;
    this.notExpectedFlags = notExpectedFlags;
    this.notExpectedHeader = notExpectedHeader;
    this.toolbar = toolbar;
    this.topAppBar = topAppBar;
    this.useStagingSwitch = useStagingSwitch;
    this.versionCode = versionCode;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureFlagsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureFlagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is given; whether the root is added is decided
    // only by the attachToParent check that follows.
    View root = inflater.inflate(R.layout.fragment_feature_flags, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent reaches this call and throws
      // NullPointerException, so the two arguments must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureFlagsBinding bind(@NonNull View rootView) {
    // Breaks out of the block to report the first missing required view.
    int id;
    missingId: {
      id = R.id.app_title;
      // findChildViewById is generic, so the found view is cast to the declared type at this
      // assignment. A view with this ID but of another class throws ClassCastException instead of
      // taking the missing-view path.
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.custom_offering_layout;
      TextInputLayout customOfferingLayout = ViewBindings.findChildViewById(rootView, id);
      if (customOfferingLayout == null) {
        break missingId;
      }

      id = R.id.custom_offering_name;
      TextInputEditText customOfferingName = ViewBindings.findChildViewById(rootView, id);
      if (customOfferingName == null) {
        break missingId;
      }

      // Lookups run in field declaration order, so when several views are absent the reported ID
      // is the earliest one. For example, if both this switch and version_code are missing, only
      // this switch's ID appears in the message.
      id = R.id.debug_revenuecat_offering_switch;
      SwitchMaterial debugRevenuecatOfferingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugRevenuecatOfferingSwitch == null) {
        break missingId;
      }

      id = R.id.device_id;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.feature_flags_title;
      TextView featureFlagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagsTitle == null) {
        break missingId;
      }

      id = R.id.flags_recycler;
      RecyclerView flagsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flagsRecycler == null) {
        break missingId;
      }

      id = R.id.log_out_keep_environment;
      MaterialButton logOutKeepEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (logOutKeepEnvironment == null) {
        break missingId;
      }

      id = R.id.not_expected_flags;
      TextView notExpectedFlags = ViewBindings.findChildViewById(rootView, id);
      if (notExpectedFlags == null) {
        break missingId;
      }

      id = R.id.not_expected_header;
      TextView notExpectedHeader = ViewBindings.findChildViewById(rootView, id);
      if (notExpectedHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_app_bar;
      AppBarLayout topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.use_staging_switch;
      SwitchMaterial useStagingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (useStagingSwitch == null) {
        break missingId;
      }

      id = R.id.version_code;
      TextView versionCode = ViewBindings.findChildViewById(rootView, id);
      if (versionCode == null) {
        break missingId;
      }

      // The cast of rootView assumes the layout root is a MaterialCardView. Calling bind on any
      // other view type throws ClassCastException here, after all fourteen lookups have succeeded.
      return new FragmentFeatureFlagsBinding((MaterialCardView) rootView, appTitle,
          customOfferingLayout, customOfferingName, debugRevenuecatOfferingSwitch, deviceId,
          featureFlagsTitle, flagsRecycler, logOutKeepEnvironment, notExpectedFlags,
          notExpectedHeader, toolbar, topAppBar, useStagingSwitch, versionCode);
    }
    // Reached only by a break, so id names the view whose lookup returned null. getResourceName
    // resolves it through the root's Resources and throws Resources.NotFoundException if the ID is
    // unknown there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
