/*
 * Carries the five arguments of the share-quote bottom sheet and converts them to and from a
 * Bundle and a SavedStateHandle under the same five string keys. toBundle and toSavedStateHandle
 * write every field, null ones included, so each key is present afterwards. fromBundle and
 * fromSavedStateHandle require every key to be present. A missing key throws
 * IllegalArgumentException even for a nullable field, while a stored null is accepted only for
 * quoteHeading, quoteKey and quoteParent. QuoteParent must be Parcelable or Serializable;
 * otherwise the writers throw UnsupportedOperationException, and so do the readers once they reach
 * the quoteParent key.
 */
package co.lanvizo.fable.ui.main.rooms.quotes

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.QuoteParent
import java.io.Serializable

/**
 * bookId and quoteText are the only fields that can never be null; the other three may be null but
 * must still be supplied to the readers.
 */
data class ShareQuoteBottomSheetDialogFragmentArgs(
    val bookId:String,
    val quoteText:String,
    val quoteHeading:String?,
    val quoteKey:String?,
    val quoteParent:QuoteParent?,
): NavArgs {

    /**
     * Nullable fields are put even when null, so the key exists and fromBundle, which checks
     * containsKey before reading, accepts the result.
     */
    fun toBundle() = Bundle().also {
        it.putString("bookId",bookId)
        it.putString("quoteText",quoteText)
        it.putString("quoteHeading",quoteHeading)
        it.putString("quoteKey",quoteKey)
        // The test is on the QuoteParent class, not on the value, so every call takes the same
        // branch and a null quoteParent is still stored. Parcelable is tested first, so a type
        // implementing both interfaces is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java)) {
            it.putParcelable("quoteParent", quoteParent as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
            it.putSerializable("quoteParent", quoteParent as Serializable?)
        } else {
            throw UnsupportedOperationException(QuoteParent::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    }

    /**
     * Both branches below make the same assignment, so the type check here only serves to reject a
     * QuoteParent that is neither Parcelable nor Serializable.
     */
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().also {
        it["bookId"] = bookId
        it["quoteText"] = quoteText
        it["quoteHeading"] = quoteHeading
        it["quoteKey"] = quoteKey

        if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java)) {
            it["quoteParent"] = quoteParent
        } else if (Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
            it["quoteParent"] = quoteParent
        } else {
            throw UnsupportedOperationException(QuoteParent::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareQuoteBottomSheetDialogFragmentArgs {
            // The class loader is set so that Parcelable values of app classes, such as a
            // QuoteParent, can be rebuilt when the bundle is read.
            bundle.classLoader = ShareQuoteBottomSheetDialogFragmentArgs::class.java.classLoader
            val bookId: String
            // containsKey separates the two failures. With no key the method throws the
            // missing-argument error; with a key mapped to null, the elvis throws the non-null
            // error.
            if (bundle.containsKey("bookId")) {
                bookId = bundle.getString("bookId")
                    ?: throw IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
            }

            val quoteText :String
            if (bundle.containsKey("quoteText")) {
                quoteText = bundle.getString("quoteText")
                    ?: throw IllegalArgumentException("Argument \"quoteText\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"quoteText\" is missing and does not have an android:defaultValue")
            }

            val quoteHeading : String?
            if (bundle.containsKey("quoteHeading")) {
                quoteHeading = bundle.getString("quoteHeading")
            } else {
                throw IllegalArgumentException("Required argument \"quoteHeading\" is missing and does not have an android:defaultValue")
            }

            val quoteKey : String?
            if (bundle.containsKey("quoteKey")) {
                quoteKey = bundle.getString("quoteKey")
            } else {
                throw IllegalArgumentException("Required argument \"quoteKey\" is missing and does not have an android:defaultValue")
            }

            val quoteParent : QuoteParent?
            if (bundle.containsKey("quoteParent")) {
                // This check only runs when the key is present, so a missing quoteParent key
                // raises IllegalArgumentException instead.
                if (!Parcelable::class.java.isAssignableFrom(QuoteParent::class.java) &&
                    !Serializable::class.java.isAssignableFrom(QuoteParent::class.java)
                ) {
                    throw UnsupportedOperationException(
                        QuoteParent::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The value is read untyped and then cast, so a stored value of another type fails
                // with ClassCastException, while a stored null gives a null quoteParent.
                quoteParent = bundle[
                        "quoteParent"] as QuoteParent?
            } else {
                throw IllegalArgumentException("Required argument \"quoteParent\" is missing and does not have an android:defaultValue")
            }

            return ShareQuoteBottomSheetDialogFragmentArgs(bookId,quoteText,quoteHeading,quoteKey,quoteParent)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShareQuoteBottomSheetDialogFragmentArgs {
            val bookId : String
            if (savedStateHandle.contains("bookId")) {
                bookId = savedStateHandle.get<String>("bookId")
                    ?: throw IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
            }

            val quoteText: String
            if (savedStateHandle.contains("quoteText")) {
                quoteText = savedStateHandle.get<String>("quoteText")
                    ?: throw IllegalArgumentException("Argument \"quoteText\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"quoteText\" is missing and does not have an android:defaultValue")
            }

            val quoteHeading : String?
            if (savedStateHandle.contains("quoteHeading")) {
                quoteHeading = savedStateHandle.get<String>("quoteHeading")
            } else {
                throw IllegalArgumentException("Required argument \"quoteHeading\" is missing and does not have an android:defaultValue")
            }

            val quoteKey : String?
            if (savedStateHandle.contains("quoteKey")) {
                quoteKey = savedStateHandle.get<String>("quoteKey")
            } else {
                throw IllegalArgumentException("Required argument \"quoteKey\" is missing and does not have an android:defaultValue")
            }

            val quoteParent : QuoteParent?
            if (savedStateHandle.contains("quoteParent")) {
                if (!Parcelable::class.java.isAssignableFrom(QuoteParent::class.java) &&
                    !Serializable::class.java.isAssignableFrom(QuoteParent::class.java)
                ) {
                    throw UnsupportedOperationException(
                        QuoteParent::class.java.name.toString() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The value is returned as stored, since toSavedStateHandle puts quoteParent in
                // without converting it, whichever interface QuoteParent implements.
                quoteParent = savedStateHandle["quoteParent"]
            } else {
                throw IllegalArgumentException("Required argument \"quoteParent\" is missing and does not have an android:defaultValue")
            }

            // The arguments are passed in constructor order; all five keys must have been present
            // to get this far.
            return ShareQuoteBottomSheetDialogFragmentArgs(bookId,quoteText,quoteHeading,quoteKey,quoteParent)
        }
    }
}
