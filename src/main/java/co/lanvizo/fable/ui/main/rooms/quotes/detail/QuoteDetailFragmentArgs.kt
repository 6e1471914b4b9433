/*
 * Carries the two navigation arguments of a quote detail screen and moves them in and out of a
 * Bundle or a SavedStateHandle under the keys "quoteId" and "quoteParent". The write methods pick
 * Parcelable or Serializable storage for quoteParent by checking at runtime which interface
 * QuoteParent implements. The read methods accept either kind. Both read methods need both keys
 * present and reject a null quoteId. Writers and readers must use the same key strings.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.QuoteParent
import java.io.Serializable

/**
 * quoteParent may be null, but its key must still be present when reading.
 */
data class QuoteDetailFragmentArgs(
  val quoteId: String,
  val quoteParent: QuoteParent?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("quoteId", this.quoteId)
    // Parcelable is checked first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java)) {
      result.putParcelable("quoteParent", this.quoteParent as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
      result.putSerializable("quoteParent", this.quoteParent as Serializable?)
    } else {
      // This throws for a QuoteParent type that implements neither interface, even when
      // quoteParent itself is null.
      throw UnsupportedOperationException(QuoteParent::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("quoteId", this.quoteId)
    if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java)) {
      result.set("quoteParent", this.quoteParent as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
      result.set("quoteParent", this.quoteParent as Serializable?)
    } else {
      throw UnsupportedOperationException(QuoteParent::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): QuoteDetailFragmentArgs {
      // Setting the loader before any read lets a Parcelable QuoteParent be recreated with this
      // class's loader.
      bundle.classLoader = QuoteDetailFragmentArgs::class.java.classLoader
      val __quoteId : String?
      if (bundle.containsKey("quoteId")) {
        __quoteId = bundle.getString("quoteId")
        // A present key holding null is rejected here, unlike quoteParent, where null is kept.
        if (__quoteId == null) {
          throw IllegalArgumentException("Argument \"quoteId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"quoteId\" is missing and does not have an android:defaultValue")
      }
      val __quoteParent : QuoteParent?
      if (bundle.containsKey("quoteParent")) {
        if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java) ||
            Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
          // Bundle.get returns an untyped value, and the cast fails if the stored value is not a
          // QuoteParent.
          __quoteParent = bundle.get("quoteParent") as QuoteParent?
        } else {
          throw UnsupportedOperationException(QuoteParent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Only a missing key fails, so fromBundle(toBundle()) round-trips args whose quoteParent
        // is null.
        throw IllegalArgumentException("Required argument \"quoteParent\" is missing and does not have an android:defaultValue")
      }
      return QuoteDetailFragmentArgs(__quoteId, __quoteParent)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): QuoteDetailFragmentArgs {
      // No class loader step is needed because the handle keeps values as objects.
      val __quoteId : String?
      if (savedStateHandle.contains("quoteId")) {
        __quoteId = savedStateHandle["quoteId"]
        if (__quoteId == null) {
          throw IllegalArgumentException("Argument \"quoteId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"quoteId\" is missing and does not have an android:defaultValue")
      }
      val __quoteParent : QuoteParent?
      if (savedStateHandle.contains("quoteParent")) {
        if (Parcelable::class.java.isAssignableFrom(QuoteParent::class.java) ||
            Serializable::class.java.isAssignableFrom(QuoteParent::class.java)) {
          // The generic get is an unchecked cast, so a wrongly typed value is not caught here.
          __quoteParent = savedStateHandle["quoteParent"]
        } else {
          throw UnsupportedOperationException(QuoteParent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"quoteParent\" is missing and does not have an android:defaultValue")
      }
      return QuoteDetailFragmentArgs(__quoteId, __quoteParent)
    }
  }
}
