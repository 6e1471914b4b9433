/*
 * Registers `PhoneNumberInputPreview` in a Showkase browser under "Default Group", with
 * non-default styling. It pairs a unique component key with the composable lambda to render.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PhoneNumberInputPreviewDefaultGroupPhoneNumberInputPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
      "co.lanvizo.fable.ui.main.clubtrack_PhoneNumberInputPreview_null_DefaultGroup_PhoneNumberInputPreview_0_null",
      "Default Group", "PhoneNumberInputPreview",
      "",
      `ComposableSingletons$PhoneNumberInputPreviewDefaultGroupPhoneNumberInputPreviewKt`.lambda_1 as @Composable () -> Unit,
      isDefaultStyle = false,)
