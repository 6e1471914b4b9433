/*
 * Registers the short single-line ExpandableTextPreview with the Showkase browser under the
 * "Default Group" group, keyed by a fixed component key.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ExpandableTextPreviewDefaultGroupExpandableTextPreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.ui.views_ExpandableTextPreview_null_DefaultGroup_ExpandableTextPreview_0_null",
    group = "Default Group",
    componentName = "ExpandableTextPreview",
    componentKDoc = "",
    component = { ExpandableTextPreview() },
    isDefaultStyle = false
)
