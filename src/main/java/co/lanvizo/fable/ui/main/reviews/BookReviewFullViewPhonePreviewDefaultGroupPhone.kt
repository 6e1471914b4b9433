/*
 * Registers the BookReviewFullViewPhonePreview composable with the Showkase browser under "Default
 * Group" as "Phone". The component is created once as a private value, and the public getter
 * returns that same instance on every call.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val BookReviewFullViewPhonePreviewDefaultGroupPhone = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.reviews_BookReviewFullViewPhonePreview_null_DefaultGroup_Phone_0_null",
    group = "Default Group",
    componentName = "Phone",
    componentKDoc = "",
    component = @Composable { BookReviewFullViewPhonePreview() },
    isDefaultStyle = false,
)

public fun getBookReviewFullViewPhonePreviewDefaultGroupPhone(): ShowkaseBrowserComponent =
    BookReviewFullViewPhonePreviewDefaultGroupPhone
