/*
 * Registers ContentScreenPreview in the Showkase browser under the ReaderNavigateByContent group,
 * with a unique key built from package, function and group names, and not marked as the default
 * style.
 */
package co.lanvizo.fablereader.ui.reader2

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ContentScreenPreviewReaderNavigateByContentContentScreenPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.fablereader.ui.reader2_ContentScreenPreview_null_ReaderNavigateByContent_ContentScreenPreview_0_null",
    group = "ReaderNavigateByContent",
    componentName = "ContentScreenPreview",
    componentKDoc = "",
    component = { ContentScreenPreview() },
    isDefaultStyle = false,
  )
