/*
 * Holds the one required GenreBundle argument for the multi-select genre dialog and converts it to
 * and from a Bundle or a SavedStateHandle under the key "genres". Both writers check GenreBundle's
 * class at runtime, prefer Parcelable over Serializable, and throw UnsupportedOperationException
 * if it implements neither. Both readers throw IllegalArgumentException when the key is missing or
 * holds null, so any instance they return has a non-null genres.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class MultiSelectGenreDialogArgs(
    val genres: GenreBundle
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a GenreBundle that implements both interfaces is stored
        // with putParcelable. The test is on the class rather than the value, so every call takes
        // the same branch.
        if (Parcelable::class.java.isAssignableFrom(GenreBundle::class.java)) {
            @Suppress("UNCHECKED_CAST")
            result.putParcelable("genres", this.genres as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenreBundle::class.java)) {
            @Suppress("UNCHECKED_CAST")
            result.putSerializable("genres", this.genres as Serializable)
        } else {
            throw UnsupportedOperationException(
                GenreBundle::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same type test and order as toBundle, and the same key that
        // fromSavedStateHandle reads.
        if (Parcelable::class.java.isAssignableFrom(GenreBundle::class.java)) {
            @Suppress("UNCHECKED_CAST")
            result.set("genres", this.genres as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenreBundle::class.java)) {
            @Suppress("UNCHECKED_CAST")
            result.set("genres", this.genres as Serializable)
        } else {
            throw UnsupportedOperationException(
                GenreBundle::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MultiSelectGenreDialogArgs {
            // Set before reading so that unparceling the stored value finds GenreBundle through
            // this class's loader.
            bundle.classLoader = MultiSelectGenreDialogArgs::class.java.classLoader
            val __genres: GenreBundle?
            if (bundle.containsKey("genres")) {
                // This only checks that GenreBundle can be stored. The value is then fetched
                // untyped and cast, so a non-null value of another type under "genres" fails with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(GenreBundle::class.java) ||
                    Serializable::class.java.isAssignableFrom(GenreBundle::class.java)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    __genres = bundle.get("genres") as GenreBundle?
                } else {
                    throw UnsupportedOperationException(
                        GenreBundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected here, apart from the
                // missing-key case below, because genres cannot be null.
                if (__genres == null) {
                    throw IllegalArgumentException("Argument \"genres\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"genres\" is missing and does not have an android:defaultValue")
            }
            return MultiSelectGenreDialogArgs(__genres)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MultiSelectGenreDialogArgs {
            val __genres: GenreBundle?
            if (savedStateHandle.contains("genres")) {
                if (Parcelable::class.java.isAssignableFrom(GenreBundle::class.java) ||
                    Serializable::class.java.isAssignableFrom(GenreBundle::class.java)
                ) {
                    // Unlike fromBundle, no class loader is set before this read.
                    __genres = savedStateHandle.get<GenreBundle?>("genres")
                } else {
                    throw UnsupportedOperationException(
                        GenreBundle::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__genres == null) {
                    throw IllegalArgumentException("Argument \"genres\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"genres\" is missing and does not have an android:defaultValue")
            }
            return MultiSelectGenreDialogArgs(__genres)
        }
    }
}
