/*
 * Moves the quote composer screen's six nullable arguments between a typed data class and either a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each property under a string
 * key, and fromBundle and fromSavedStateHandle read it back under the same key, so a key renamed
 * on one side must be renamed on the other. Each key must be present on read, even when its value
 * is null, or an IllegalArgumentException is thrown. quoteParent is stored as Parcelable or
 * Serializable, chosen at runtime by which interface QuoteParent implements. If it implements
 * neither, all four methods throw UnsupportedOperationException.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.composer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.QuoteParent
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class QuoteComposerFragmentArgs(
  val clubId: String?,
  val bookId: String?,
  val sharedText: String?,
  val quoteHeading: String?,
  val quoteKey: String?,
  val quoteParent: QuoteParent?
) : NavArgs {
  /**
   * Null properties are still written, so their keys exist and fromBundle returns null for them
   * instead of throwing.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("clubId", this.clubId)
    result.putString("bookId", this.bookId)
    result.putString("sharedText", this.sharedText)
    // The key "quote_heading" differs from the property name quoteHeading, and every reader must
    // use this spelling.
    result.putString("quote_heading", this.quoteHeading)
    result.putString("quoteKey", this.quoteKey)
    // Parcelable is checked before Serializable, so a QuoteParent implementing both is stored as
    // Parcelable. The cast is to a nullable type, so a null quoteParent is stored as null.
    if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java)) {
      result.putParcelable("quoteParent", this.quoteParent as Parcelable?)
    } else if(Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
      result.putSerializable("quoteParent", this.quoteParent as Serializable?)
    } else {
      throw UnsupportedOperationException(QuoteParent::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same keys and the same Parcelable-then-Serializable choice as toBundle, so
   * fromSavedStateHandle can read what this writes.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("clubId", this.clubId)
    result.set("bookId", this.bookId)
    result.set("sharedText", this.sharedText)
    result.set("quote_heading", this.quoteHeading)
    result.set("quoteKey", this.quoteKey)
    if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java)) {
      result.set("quoteParent", this.quoteParent as Parcelable?)
    } else if(Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
      result.set("quoteParent", this.quoteParent as Serializable?)
    } else {
      throw UnsupportedOperationException(QuoteParent::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuoteComposerFragmentArgs {
      // Points the bundle at this class's loader so a Parcelable QuoteParent can be unparcelled by
      // a loader that can find app classes.
      bundle.classLoader = QuoteComposerFragmentArgs::class.java.classLoader
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __bookId : String?
      if (bundle.containsKey("bookId")) {
        __bookId = bundle.getString("bookId")
      } else {
        throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
      }
      val __sharedText : String?
      if (bundle.containsKey("sharedText")) {
        __sharedText = bundle.getString("sharedText")
      } else {
        throw IllegalArgumentException("Required argument \"sharedText\" is missing and does not have an android:defaultValue")
      }
      val __quoteHeading : String?
      if (bundle.containsKey("quote_heading")) {
        __quoteHeading = bundle.getString("quote_heading")
      } else {
        throw IllegalArgumentException("Required argument \"quote_heading\" is missing and does not have an android:defaultValue")
      }
      val __quoteKey : String?
      if (bundle.containsKey("quoteKey")) {
        __quoteKey = bundle.getString("quoteKey")
      } else {
        throw IllegalArgumentException("Required argument \"quoteKey\" is missing and does not have an android:defaultValue")
      }
      val __quoteParent : QuoteParent?
      if (bundle.containsKey("quoteParent")) {
        // Either interface is accepted here, because Bundle.get returns the stored object whether
        // it was put as Parcelable or as Serializable.
        if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java) ||
            Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
          // The value comes back untyped and is cast to QuoteParent?, so a null value becomes a
          // null quoteParent.
          __quoteParent = bundle.get("quoteParent") as QuoteParent?
        } else {
          throw UnsupportedOperationException(QuoteParent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"quoteParent\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position and must stay in the constructor's order: clubId, bookId,
      // sharedText, quoteHeading, quoteKey, quoteParent.
      return QuoteComposerFragmentArgs(__clubId, __bookId, __sharedText, __quoteHeading, __quoteKey,
          __quoteParent)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuoteComposerFragmentArgs {
      // Reads the same keys as fromBundle. A key set to null by toSavedStateHandle still counts as
      // present.
      val __clubId : String?
      if (savedStateHandle.contains("clubId")) {
        __clubId = savedStateHandle["clubId"]
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __bookId : String?
      if (savedStateHandle.contains("bookId")) {
        __bookId = savedStateHandle["bookId"]
      } else {
        throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
      }
      val __sharedText : String?
      if (savedStateHandle.contains("sharedText")) {
        __sharedText = savedStateHandle["sharedText"]
      } else {
        throw IllegalArgumentException("Required argument \"sharedText\" is missing and does not have an android:defaultValue")
      }
      val __quoteHeading : String?
      if (savedStateHandle.contains("quote_heading")) {
        __quoteHeading = savedStateHandle["quote_heading"]
      } else {
        throw IllegalArgumentException("Required argument \"quote_heading\" is missing and does not have an android:defaultValue")
      }
      val __quoteKey : String?
      if (savedStateHandle.contains("quoteKey")) {
        __quoteKey = savedStateHandle["quoteKey"]
      } else {
        throw IllegalArgumentException("Required argument \"quoteKey\" is missing and does not have an android:defaultValue")
      }
      val __quoteParent : QuoteParent?
      if (savedStateHandle.contains("quoteParent")) {
        if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java) ||
            Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
          // The stored value is returned with the type of the declared QuoteParent? variable, so a
          // null entry gives a null quoteParent.
          __quoteParent = savedStateHandle["quoteParent"]
        } else {
          throw UnsupportedOperationException(QuoteParent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"quoteParent\" is missing and does not have an android:defaultValue")
      }
      return QuoteComposerFragmentArgs(__clubId, __bookId, __sharedText, __quoteHeading, __quoteKey,
          __quoteParent)
    }
  }
}
