/*
 * Holds one reassignable ReaderAnalytics, defaulting to no club data, not preview, and an empty
 * book id.
 */
package co.lanvizo.redux

import co.lanvizo.common.Common

object ReaderAnalyticsHelper {

    var singleton: ReaderAnalytics = object : ReaderAnalytics {
        override var clubData: ClubData? = null
        override var isPreview: Boolean = false
        override var bookId: String = ""
        // Forwards actions to Common's dispatch.
        override var dispatch: (action: Any) -> Unit = Common::dispatch
    }
}
