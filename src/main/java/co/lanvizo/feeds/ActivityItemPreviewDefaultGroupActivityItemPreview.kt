/*
 * Registers ActivityItemPreview as a Showkase browser component in the default group, under the
 * given id and name.
 */
package co.lanvizo.feeds

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ActivityItemPreviewDefaultGroupActivityItemPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
            "co.lanvizo.feeds_ActivityItemPreview_null_DefaultGroup_ActivityItemPreview_0_null",
            "Default Group",
            "ActivityItemPreview",
            "",
            { ActivityItemPreview() },
            isDefaultStyle = false,
        )
