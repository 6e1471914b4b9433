/*
 * Carries the book, the user and the optional start and finished dates to
 * StartFinishedDateFragment in a Bundle, under the same keys in toBundle and fromBundle. bookId
 * and userId are required, and fromBundle throws IllegalArgumentException without them. The dates
 * are read as they are, so a missing key gives null.
 */
package co.lanvizo.fable.ui.main.book.readdates

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for setting when a user started and finished a book; either date may be absent.
 */
data class StartFinishedDateFragmentArgs(
    val bookId: String,
    val userId: String,
    val startDate: String?,
    val finishedDate: String?,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("bookId", this.bookId)
        result.putString("userId", this.userId)
        // A null date is still written under its key, and reading it back gives null, the same as
        // a missing key.
        result.putString("startDate", this.startDate)
        result.putString("finishedDate", this.finishedDate)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StartFinishedDateFragmentArgs {
            bundle.classLoader = StartFinishedDateFragmentArgs::class.java.classLoader
            return StartFinishedDateFragmentArgs(
                bookId = (bundle.getString("bookId"))
                    ?: throw IllegalArgumentException("Required argument \"bookId\" is missing"),
                userId = (bundle.getString("userId"))
                    ?: throw IllegalArgumentException("Required argument \"userId\" is missing"),
                startDate = bundle.getString("startDate"),
                finishedDate = bundle.getString("finishedDate"),
            )
        }
    }
}
