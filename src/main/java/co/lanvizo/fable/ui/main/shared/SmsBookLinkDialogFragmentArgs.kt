package co.lanvizo.fable.ui.main.shared

import android.os.Bundle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book

/**
 * Navigation arguments for the SMS book link dialog: the book to send and where the dialog was
 * opened from. Both are required.
 */
data class SmsBookLinkDialogFragmentArgs(
    val book: Book,
    val origin: AnalyticsOrigin,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putSerializable("book", this.book)
        result.putSerializable("origin", this.origin)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsBookLinkDialogFragmentArgs {
            bundle.classLoader = SmsBookLinkDialogFragmentArgs::class.java.classLoader
            val book = bundle.get("book") as Book?
                ?: throw IllegalArgumentException("Required argument \"book\" is missing or null")
            val origin = bundle.get("origin") as AnalyticsOrigin?
                ?: throw IllegalArgumentException("Required argument \"origin\" is missing or null")
            return SmsBookLinkDialogFragmentArgs(book, origin)
        }
    }
}
