/*
 * Registers FreeEbookItemsPreviewPhone as a Showkase browser component in "Default Group". It has
 * an empty KDoc and non-default styling, and draws its content through the stored lambda above.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FreeEbookItemsPreviewPhoneDefaultGroupFreeEbookItemsPreviewPhone:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.fable.ui.main.bookstore.freeebooks_FreeEbookItemsPreviewPhone_null_DefaultGroup_FreeEbookItemsPreviewPhone_0_null",
    group = "Default Group",
    componentName = "FreeEbookItemsPreviewPhone",
    componentKDoc = "",
    component = ComposableSingletonsFreeEbookItemsPreviewPhoneDefaultGroupFreeEbookItemsPreviewPhoneKt.lambda_1,
    isDefaultStyle = false
)
