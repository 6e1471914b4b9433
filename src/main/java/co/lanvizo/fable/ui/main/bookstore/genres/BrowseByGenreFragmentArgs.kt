/*
 * Holds the one required navigation argument, genreId, and converts it to and from a Bundle or a
 * SavedStateHandle under the same "genreId" key. Both factories reject a missing key or a null
 * value with IllegalArgumentException. Any instance they build therefore carries a non-null genre
 * id. For example, a Bundle holding genreId "abc" gives an instance whose genreId is "abc".
 */
package co.lanvizo.fable.ui.main.bookstore.genres

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BrowseByGenreFragmentArgs(
    val genreId: String
) : NavArgs {
    /**
     * The result can be read back by fromBundle, because both use the key "genreId".
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("genreId", this.genreId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("genreId", this.genreId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrowseByGenreFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.setClassLoader(BrowseByGenreFragmentArgs::class.java.classLoader)
            val __genreId : String?
            if (bundle.containsKey("genreId")) {
                __genreId = bundle.getString("genreId")
                if (__genreId == null) {
                    throw IllegalArgumentException("Argument \"genreId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"genreId\" is missing and does not have an android:defaultValue")
            }
            return BrowseByGenreFragmentArgs(__genreId)
        }

        /**
         * Follows the same rules as fromBundle, but reads from a SavedStateHandle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BrowseByGenreFragmentArgs {
            // The variable is nullable only for this check; after it, the constructor receives a
            // non-null String.
            val __genreId : String?
            if (savedStateHandle.contains("genreId")) {
                __genreId = savedStateHandle["genreId"]
                if (__genreId == null) {
                    throw IllegalArgumentException("Argument \"genreId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"genreId\" is missing and does not have an android:defaultValue")
            }
            return BrowseByGenreFragmentArgs(__genreId)
        }
    }
}
