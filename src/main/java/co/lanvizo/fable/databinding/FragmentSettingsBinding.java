/*
 * Binds the fragment_settings layout, whose constraint-layout root holds a back image, a divider
 * view, email, header and version text, and a recycler list, to typed fields. inflate builds the
 * view tree and passes its root to bind, which looks up the six children by ID. bind creates the
 * binding through the private constructor only when all six are found. The first missing child
 * stops the lookups and is reported by resource name in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root constraint layout, private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * This is typed as a plain View, so any view class with this ID satisfies the binding.
   */
  @NonNull
  public final View settingsDivider;

  @NonNull
  public final TextView settingsEmailAddress;

  @NonNull
  public final TextView settingsHeader;

  @NonNull
  public final RecyclerView settingsItemsList;

  @NonNull
  public final TextView settingsVersion;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull View settingsDivider, @NonNull TextView settingsEmailAddress,
      @NonNull TextView settingsHeader, @NonNull RecyclerView settingsItemsList,
      @NonNull TextView settingsVersion) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.settingsDivider = settingsDivider;
    this.settingsEmailAddress = settingsEmailAddress;
    this.settingsHeader = settingsHeader;
    this.settingsItemsList = settingsItemsList;
    this.settingsVersion = settingsVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the view is returned unattached, without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; false leaves attaching to the step
    // below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id at the failed lookup. For example, if settings_header is absent after
    // the back button, divider and email were found, the error names settings_header.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.settings_divider;
      // There is no cast here, so unlike the other lookups this one cannot throw
      // ClassCastException.
      View settingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsDivider == null) {
        break missingId;
      }

      id = R.id.settings_email_address;
      TextView settingsEmailAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsEmailAddress == null) {
        break missingId;
      }

      id = R.id.settings_header;
      TextView settingsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      id = R.id.settings_items_list;
      RecyclerView settingsItemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (settingsItemsList == null) {
        break missingId;
      }

      id = R.id.settings_version;
      TextView settingsVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsVersion == null) {
        break missingId;
      }

      // All six children were found at this point; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, backBtn, settingsDivider,
          settingsEmailAddress, settingsHeader, settingsItemsList, settingsVersion);
    }
    // This is reached only through a break, so id names the missing child's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
