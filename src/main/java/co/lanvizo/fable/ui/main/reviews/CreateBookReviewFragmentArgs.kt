/*
 * Carries the ten inputs of the create-review screen and converts them to and from a Bundle and a
 * SavedStateHandle under fixed string keys. toBundle and toSavedStateHandle write every field, and
 * fromBundle and fromSavedStateHandle read them back, so each key name must match across all four
 * methods. An object-typed field is stored as Parcelable when its class implements that interface,
 * else as Serializable, else the call throws. The readers require every key to be present, even
 * for nullable fields, and reject null only for book, startedFrom and, on the handle path,
 * milestoneNum.
 */
package co.lanvizo.fable.ui.main.reviews

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import java.io.Serializable

/**
 * The nullable fields may hold null, but their keys are still written and later required when
 * reading; book and startedFrom must never be null when read back, and milestoneNum is a plain Int
 * with no null state.
 */
data class CreateBookReviewFragmentArgs(
  val book: Book,
  val priorReview: co.lanvizo.data.BookReview?,
  val priorReviewId: String?,
  val priorReviewUserId: String?,
  val clubId: String?,
  val clubBookId: String?,
  val startedFrom: AnalyticsOrigin,
  val returnToRoomId: String?,
  val milestone: co.lanvizo.data.Milestone?,
  val milestoneNum: Int
) : NavArgs {
  /**
   * Builds a new Bundle with one entry per field, so fromBundle on the result gives an equal
   * instance as long as each object type passes the Parcelable or Serializable check. Nullable
   * values are written as null entries rather than skipped, which keeps containsKey true for the
   * reader.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a class that implements both interfaces is stored as
    // Parcelable; the check looks at the declared class, not at the runtime value.
    if (Parcelable::class.java.isAssignableFrom(Book::class.java)) {
      result.putParcelable("book", this.book as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Book::class.java)) {
      result.putSerializable("book", this.book as Serializable)
    } else {
      // Reached only if Book implements neither interface; the partly filled Bundle is then
      // dropped and nothing is returned.
      throw UnsupportedOperationException(Book::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(co.lanvizo.data.BookReview::class.java)) {
      // The nullable cast lets a null priorReview pass through, so putParcelable stores a key
      // mapped to null.
      result.putParcelable("priorReview", this.priorReview as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(co.lanvizo.data.BookReview::class.java)) {
      result.putSerializable("priorReview", this.priorReview as Serializable?)
    } else {
      throw UnsupportedOperationException(co.lanvizo.data.BookReview::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // putString with a null value still creates the key, and fromBundle depends on that because it
    // throws when a key is absent.
    result.putString("priorReviewId", this.priorReviewId)
    result.putString("priorReviewUserId", this.priorReviewUserId)
    result.putString("clubId", this.clubId)
    result.putString("clubBookId", this.clubBookId)
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("startedFrom", this.startedFrom as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("startedFrom", this.startedFrom as Serializable)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("returnToRoomId", this.returnToRoomId)
    if (Parcelable::class.java.isAssignableFrom(co.lanvizo.data.Milestone::class.java)) {
      result.putParcelable("milestone", this.milestone as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(co.lanvizo.data.Milestone::class.java)) {
      result.putSerializable("milestone", this.milestone as Serializable?)
    } else {
      throw UnsupportedOperationException(co.lanvizo.data.Milestone::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Stored as a primitive int, so this entry cannot hold null in the Bundle.
    result.putInt("milestoneNum", this.milestoneNum)
    return result
  }

  /**
   * Writes the same keys as toBundle into a fresh SavedStateHandle, using set for every field. The
   * type checks mirror toBundle, so a type that fails there fails here too; milestoneNum is boxed
   * as an Int.
   */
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
    if (Parcelable::class.java.isAssignableFrom(co.lanvizo.data.BookReview::class.java)) {
      result.set("priorReview", this.priorReview as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(co.lanvizo.data.BookReview::class.java)) {
      result.set("priorReview", this.priorReview as Serializable?)
    } else {
      throw UnsupportedOperationException(co.lanvizo.data.BookReview::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // set with a null value still puts the key into the handle, so contains returns true for it in
    // fromSavedStateHandle.
    result.set("priorReviewId", this.priorReviewId)
    result.set("priorReviewUserId", this.priorReviewUserId)
    result.set("clubId", this.clubId)
    result.set("clubBookId", this.clubBookId)
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("startedFrom", this.startedFrom as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("startedFrom", this.startedFrom as Serializable)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("returnToRoomId", this.returnToRoomId)
    if (Parcelable::class.java.isAssignableFrom(co.lanvizo.data.Milestone::class.java)) {
      result.set("milestone", this.milestone as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(co.lanvizo.data.Milestone::class.java)) {
      result.set("milestone", this.milestone as Serializable?)
    } else {
      throw UnsupportedOperationException(co.lanvizo.data.Milestone::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // fromSavedStateHandle reads this back as Int? and rejects a null, since the boxed value could
    // be null if set elsewhere.
    result.set("milestoneNum", this.milestoneNum)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateBookReviewFragmentArgs {
      // Setting the class loader before any read lets the Bundle resolve app-defined Parcelable
      // and Serializable classes when it unparcels its contents.
      bundle.setClassLoader(CreateBookReviewFragmentArgs::class.java.classLoader)
      // Declared nullable so the value can be checked for null after the cast, before it is passed
      // to the non-null constructor parameter.
      val __book : Book?
      if (bundle.containsKey("book")) {
        if (Parcelable::class.java.isAssignableFrom(Book::class.java) ||
            Serializable::class.java.isAssignableFrom(Book::class.java)) {
          // The cast throws ClassCastException if the stored value is of another type; a stored
          // null casts to null and is caught by the check below.
          __book = bundle.get("book") as Book?
        } else {
          throw UnsupportedOperationException(Book::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Example: a Bundle from toBundle always has a non-null book, but a hand-built Bundle with
        // "book" mapped to null stops here.
        if (__book == null) {
          throw IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Every key is required, including nullable ones, so a Bundle missing any one of the ten
        // keys fails here or in a later branch.
        throw IllegalArgumentException("Required argument \"book\" is missing and does not have an android:defaultValue")
      }
      val __priorReview : co.lanvizo.data.BookReview?
      if (bundle.containsKey("priorReview")) {
        if (Parcelable::class.java.isAssignableFrom(co.lanvizo.data.BookReview::class.java) ||
            Serializable::class.java.isAssignableFrom(co.lanvizo.data.BookReview::class.java)) {
          // No null check follows because priorReview is nullable; a present key mapped to null
          // yields a null field.
          __priorReview = bundle.get("priorReview") as co.lanvizo.data.BookReview?
        } else {
          throw UnsupportedOperationException(co.lanvizo.data.BookReview::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"priorReview\" is missing and does not have an android:defaultValue")
      }
      val __priorReviewId : String?
      if (bundle.containsKey("priorReviewId")) {
        // getString returns null both for a null entry and for a value that is not a String, so
        // either case gives a null priorReviewId.
        __priorReviewId = bundle.getString("priorReviewId")
      } else {
        throw IllegalArgumentException("Required argument \"priorReviewId\" is missing and does not have an android:defaultValue")
      }
      val __priorReviewUserId : String?
      if (bundle.containsKey("priorReviewUserId")) {
        __priorReviewUserId = bundle.getString("priorReviewUserId")
      } else {
        throw IllegalArgumentException("Required argument \"priorReviewUserId\" is missing and does not have an android:defaultValue")
      }
      val __clubId : String?
      if (bundle.containsKey("clubId")) {
        __clubId = bundle.getString("clubId")
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __clubBookId : String?
      if (bundle.containsKey("clubBookId")) {
        __clubBookId = bundle.getString("clubBookId")
      } else {
        throw IllegalArgumentException("Required argument \"clubBookId\" is missing and does not have an android:defaultValue")
      }
      val __startedFrom : AnalyticsOrigin?
      if (bundle.containsKey("startedFrom")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __startedFrom = bundle.get("startedFrom") as AnalyticsOrigin?
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // startedFrom is non-null in the constructor, so a null here is rejected just as for book.
        if (__startedFrom == null) {
          throw IllegalArgumentException("Argument \"startedFrom\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"startedFrom\" is missing and does not have an android:defaultValue")
      }
      val __returnToRoomId : String?
      if (bundle.containsKey("returnToRoomId")) {
        __returnToRoomId = bundle.getString("returnToRoomId")
      } else {
        throw IllegalArgumentException("Required argument \"returnToRoomId\" is missing and does not have an android:defaultValue")
      }
      val __milestone : co.lanvizo.data.Milestone?
      if (bundle.containsKey("milestone")) {
        if (Parcelable::class.java.isAssignableFrom(co.lanvizo.data.Milestone::class.java) ||
            Serializable::class.java.isAssignableFrom(co.lanvizo.data.Milestone::class.java)) {
          __milestone = bundle.get("milestone") as co.lanvizo.data.Milestone?
        } else {
          throw UnsupportedOperationException(co.lanvizo.data.Milestone::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"milestone\" is missing and does not have an android:defaultValue")
      }
      val __milestoneNum : Int
      if (bundle.containsKey("milestoneNum")) {
        // getInt returns 0 for a null entry or a non-int value, so such a Bundle yields
        // milestoneNum 0 instead of failing.
        __milestoneNum = bundle.getInt("milestoneNum")
      } else {
        throw IllegalArgumentException("Required argument \"milestoneNum\" is missing and does not have an android:defaultValue")
      }
      // Every branch above either assigned its local or threw, so all ten locals are definitely
      // set here and are passed in constructor order.
      return CreateBookReviewFragmentArgs(__book, __priorReview, __priorReviewId, __priorReviewUserId,
          __clubId, __clubBookId, __startedFrom, __returnToRoomId, __milestone, __milestoneNum)
    }

    /**
     * Reads the same ten keys from a SavedStateHandle with the same presence and null rules as
     * fromBundle. It adds a null check for milestoneNum because the handle stores it boxed.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateBookReviewFragmentArgs {
      val __book : Book?
      if (savedStateHandle.contains("book")) {
        if (Parcelable::class.java.isAssignableFrom(Book::class.java) ||
            Serializable::class.java.isAssignableFrom(Book::class.java)) {
          __book = savedStateHandle.get<Book?>("book")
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
      val __priorReview : co.lanvizo.data.BookReview?
      if (savedStateHandle.contains("priorReview")) {
        if (Parcelable::class.java.isAssignableFrom(co.lanvizo.data.BookReview::class.java) ||
            Serializable::class.java.isAssignableFrom(co.lanvizo.data.BookReview::class.java)) {
          // As in fromBundle, a present key mapped to null is accepted and gives a null
          // priorReview.
          __priorReview = savedStateHandle.get<co.lanvizo.data.BookReview?>("priorReview")
        } else {
          throw UnsupportedOperationException(co.lanvizo.data.BookReview::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"priorReview\" is missing and does not have an android:defaultValue")
      }
      val __priorReviewId : String?
      if (savedStateHandle.contains("priorReviewId")) {
        __priorReviewId = savedStateHandle.get<String?>("priorReviewId")
      } else {
        throw IllegalArgumentException("Required argument \"priorReviewId\" is missing and does not have an android:defaultValue")
      }
      val __priorReviewUserId : String?
      if (savedStateHandle.contains("priorReviewUserId")) {
        __priorReviewUserId = savedStateHandle.get<String?>("priorReviewUserId")
      } else {
        throw IllegalArgumentException("Required argument \"priorReviewUserId\" is missing and does not have an android:defaultValue")
      }
      val __clubId : String?
      if (savedStateHandle.contains("clubId")) {
        __clubId = savedStateHandle.get<String?>("clubId")
      } else {
        throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
      }
      val __clubBookId : String?
      if (savedStateHandle.contains("clubBookId")) {
        __clubBookId = savedStateHandle.get<String?>("clubBookId")
      } else {
        throw IllegalArgumentException("Required argument \"clubBookId\" is missing and does not have an android:defaultValue")
      }
      val __startedFrom : AnalyticsOrigin?
      if (savedStateHandle.contains("startedFrom")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __startedFrom = savedStateHandle.get<AnalyticsOrigin?>("startedFrom")
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__startedFrom == null) {
          throw IllegalArgumentException("Argument \"startedFrom\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"startedFrom\" is missing and does not have an android:defaultValue")
      }
      val __returnToRoomId : String?
      if (savedStateHandle.contains("returnToRoomId")) {
        __returnToRoomId = savedStateHandle.get<String?>("returnToRoomId")
      } else {
        throw IllegalArgumentException("Required argument \"returnToRoomId\" is missing and does not have an android:defaultValue")
      }
      val __milestone : co.lanvizo.data.Milestone?
      if (savedStateHandle.contains("milestone")) {
        if (Parcelable::class.java.isAssignableFrom(co.lanvizo.data.Milestone::class.java) ||
            Serializable::class.java.isAssignableFrom(co.lanvizo.data.Milestone::class.java)) {
          __milestone = savedStateHandle.get<co.lanvizo.data.Milestone?>("milestone")
        } else {
          throw UnsupportedOperationException(co.lanvizo.data.Milestone::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"milestone\" is missing and does not have an android:defaultValue")
      }
      val __milestoneNum : Int?
      if (savedStateHandle.contains("milestoneNum")) {
        __milestoneNum = savedStateHandle.get<Int?>("milestoneNum")
        // Example: a handle whose "milestoneNum" was set to null passes the contains check but
        // stops here, whereas the Bundle path would return 0 for the same null entry.
        if (__milestoneNum == null) {
          throw IllegalArgumentException("Argument \"milestoneNum\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"milestoneNum\" is missing and does not have an android:defaultValue")
      }
      // __milestoneNum is smart-cast to Int after the null check above, so it can be passed as the
      // non-null parameter.
      return CreateBookReviewFragmentArgs(__book, __priorReview, __priorReviewId, __priorReviewUserId,
          __clubId, __clubBookId, __startedFrom, __returnToRoomId, __milestone, __milestoneNum)
    }
  }
}
