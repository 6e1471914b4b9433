/*
 * Gives typed access to the item_settings row: a LinearLayout root with an icon, a text view, an
 * arrow image and a MaterialButton. The root itself is also exposed as settingsItemLayout, so that
 * field and getRoot() refer to the same view. A binding comes from inflate, which inflates the
 * resource and calls bind, or from bind called directly on an inflated tree. bind requires four
 * child ids to be present below the root.
 */
package co.lanvizo.fable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lanvizo.fable.R;

import com.google.android.material.button.MaterialButton;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingsItemArrow;

  @NonNull
  public final MaterialButton settingsItemButton;

  @NonNull
  public final ImageView settingsItemIcon;

  /**
   * Same object as rootView: bind casts the root instead of searching for it by id.
   */
  @NonNull
  public final LinearLayout settingsItemLayout;

  @NonNull
  public final TextView settingsItemTextview;

  private ItemSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView settingsItemArrow,
      @NonNull MaterialButton settingsItemButton, @NonNull ImageView settingsItemIcon,
      @NonNull LinearLayout settingsItemLayout, @NonNull TextView settingsItemTextview) {
    this.rootView = rootView;
    this.settingsItemArrow = settingsItemArrow;
    this.settingsItemButton = settingsItemButton;
    this.settingsItemIcon = settingsItemIcon;
    this.settingsItemLayout = settingsItemLayout;
    this.settingsItemTextview = settingsItemTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the row root; addView then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Children are checked as arrow, button, icon, then text view. The first id that is not found
    // is the one named in the exception thrown after the block.
    missingId: {
      id = R.id.settings_item_arrow;
      ImageView settingsItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemArrow == null) {
        break missingId;
      }

      id = R.id.settings_item_button;
      MaterialButton settingsItemButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemButton == null) {
        break missingId;
      }

      id = R.id.settings_item_icon;
      ImageView settingsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemIcon == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById only searches descendants. This cast
      // throws ClassCastException if the root is not a LinearLayout, before the text view is
      // looked up.
      LinearLayout settingsItemLayout = (LinearLayout) rootView;

      id = R.id.settings_item_textview;
      TextView settingsItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemTextview == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as settingsItemLayout.
      return new ItemSettingsBinding((LinearLayout) rootView, settingsItemArrow, settingsItemButton,
          settingsItemIcon, settingsItemLayout, settingsItemTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
