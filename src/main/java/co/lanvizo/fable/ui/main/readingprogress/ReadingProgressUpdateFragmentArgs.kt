/*
 * Converts the reading progress screen's single book argument between a typed object and either a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write the book, and fromBundle and
 * fromSavedStateHandle read it back. Both readers throw IllegalArgumentException when the key is
 * absent or holds null. The storage form is chosen at run time by checking Book's class against
 * Parcelable and Serializable. A Book that implements neither makes every method throw
 * UnsupportedOperationException.
 */
package co.lanvizo.fable.ui.main.readingprogress

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Book
import java.io.Serializable

/**
 * All arguments are required and have no defaults. Each value is stored as Parcelable or
 * Serializable, whichever its type implements (Parcelable first), under the same key in all four
 * methods.
 */
data class ReadingProgressUpdateFragmentArgs(
    val book: Book,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a Book that implements both interfaces is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Book::class.java)) {
            result.putParcelable("book", this.book as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Book::class.java)) {
            result.putSerializable("book", this.book as Serializable)
        } else {
            throw UnsupportedOperationException(Book::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Book::class.java)) {
            result.set("book", this.book as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Book::class.java)) {
            result.set("book", this.book as Serializable)
        } else {
            throw UnsupportedOperationException(Book::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReadingProgressUpdateFragmentArgs {
            // The class loader is set before reading so the Book class can be resolved when the
            // bundle unparcels its contents.
            bundle.setClassLoader(ReadingProgressUpdateFragmentArgs::class.java.classLoader)
            val __book : Book?
            if (bundle.containsKey("book")) {
                if (Parcelable::class.java.isAssignableFrom(Book::class.java) ||
                    Serializable::class.java.isAssignableFrom(Book::class.java)) {
                    // get returns the value whichever form it was stored in. The cast to Book?
                    // lets a stored null through so the check below can report it with its own
                    // message.
                    __book = bundle.get("book") as Book?
                } else {
                    throw UnsupportedOperationException(Book::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported separately from a missing key.
                if (__book == null) {
                    throw IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"book\" is missing and does not have an android:defaultValue")
            }
            return ReadingProgressUpdateFragmentArgs(__book)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReadingProgressUpdateFragmentArgs {
            val __book : Book?
            if (savedStateHandle.contains("book")) {
                if (Parcelable::class.java.isAssignableFrom(Book::class.java) ||
                    Serializable::class.java.isAssignableFrom(Book::class.java)) {
                    // The generic get infers Book? from the declared type, so no explicit cast is
                    // written here.
                    __book = savedStateHandle["book"]
                } else {
                    throw UnsupportedOperationException(Book::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__book == null) {
                    throw IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"book\" is missing and does not have an android:defaultValue")
            }
            return ReadingProgressUpdateFragmentArgs(__book)
        }
    }
}
