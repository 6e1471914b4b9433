/*
 * Exposes the Specialized bookstore text style to the Showkase typography browser.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val bookstoreSpecializedBookstore =
  ShowkaseBrowserTypography(
    "Specialized",
    "Bookstore",
    "",
    FableTextStyles.Specialized.bookstore
  )
