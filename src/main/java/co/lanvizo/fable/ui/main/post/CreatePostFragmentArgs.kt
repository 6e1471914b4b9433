/*
 * Converts the post composer's arguments to and from a Bundle. postId and origin must be present
 * or fromBundle throws, while book and imageUri may be absent and come back as null.
 */
package co.lanvizo.fable.ui.main.post

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book

/**
 * Navigation arguments for the post composer; the book and image are optional.
 */
data class CreatePostFragmentArgs(
    val postId: String,
    val origin: AnalyticsOrigin,
    val book: Book?,
    val imageUri: Uri?,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("postId", this.postId)
        result.putSerializable("origin", this.origin)
        // A null book or image Uri is written as a null value under its key and reads back as
        // null.
        result.putSerializable("book", this.book)
        result.putParcelable("imageUri", this.imageUri)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePostFragmentArgs {
            // Setting the class loader before reading lets the Book, AnalyticsOrigin and Uri
            // values unmarshal.
            bundle.classLoader = CreatePostFragmentArgs::class.java.classLoader
            return CreatePostFragmentArgs(
                postId = (bundle.getString("postId"))
                    ?: throw IllegalArgumentException("Required argument \"postId\" is missing"),
                origin = (bundle.getSerializable("origin") as AnalyticsOrigin?)
                    ?: throw IllegalArgumentException("Required argument \"origin\" is missing"),
                book = bundle.getSerializable("book") as Book?,
                imageUri = bundle.getParcelable("imageUri"),
            )
        }
    }
}
