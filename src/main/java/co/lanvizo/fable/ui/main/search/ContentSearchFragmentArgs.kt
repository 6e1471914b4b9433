/*
 * Carries the arguments of a content search screen between navigation destinations and converts
 * them to and from a Bundle or a SavedStateHandle. Each of the eight properties has a default, and
 * each reader falls back to that default when its key is absent. The two writers store every
 * property under its own name, and the two readers look up the same names, so a key renamed on one
 * side silently turns into the default on the other. The origin and contentType values go in as
 * Parcelable or Serializable, chosen at runtime from what their classes implement.
 */
package co.lanvizo.fable.ui.main.search

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ContentType
import java.io.Serializable

/**
 * Defaults here must agree with the fallbacks in fromBundle and fromSavedStateHandle; for example,
 * a missing indexToAddForInPoll reads back as -1 in both, matching this constructor.
 */
data class ContentSearchFragmentArgs(
  val clubIdToPostSelectionTo: String? = null,
  val indexToAddForInPoll: Int = -1,
  val bookListIdToAddSelectionTo: String? = null,
  val postIdToAddSelectionTo: String? = null,
  val origin: AnalyticsOrigin? = null,
  val contentType: ContentType = ContentType.BOOK,
  val freeEbooksOnly: Boolean = false,
  val searchBookInPreviewMode: Boolean = false
) : NavArgs {
  /**
   * Each cast below runs only in the branch whose isAssignableFrom check passed, so the warning
   * for casts that look impossible is suppressed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // A null property is still written, as a null value under its key, so containsKey is true on
    // reading and getString hands the null back unchanged.
    result.putString("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
    result.putInt("indexToAddForInPoll", this.indexToAddForInPoll)
    result.putString("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
    result.putString("postIdToAddSelectionTo", this.postIdToAddSelectionTo)
    // Parcelable is checked first, so a class implementing both interfaces is stored as
    // Parcelable; if it implements neither, no origin key is written and readers get null.
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable?)
    }
    else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable?)
    }
    // contentType is non-null, so the cast is to a non-null Parcelable, unlike the nullable cast
    // used for origin.
    if (Parcelable::class.java.isAssignableFrom(ContentType::class.java)) {
      result.putParcelable("contentType", this.contentType as Parcelable)
    }
    else if (Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
      result.putSerializable("contentType", this.contentType as Serializable)
    }
    result.putBoolean("freeEbooksOnly", this.freeEbooksOnly)
    result.putBoolean("searchBookInPreviewMode", this.searchBookInPreviewMode)
    return result
  }

  /**
   * Writes the same keys and applies the same Parcelable-before-Serializable choice as toBundle,
   * so both readers see the same layout.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("clubIdToPostSelectionTo", this.clubIdToPostSelectionTo)
    result.set("indexToAddForInPoll", this.indexToAddForInPoll)
    result.set("bookListIdToAddSelectionTo", this.bookListIdToAddSelectionTo)
    result.set("postIdToAddSelectionTo", this.postIdToAddSelectionTo)
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable?)
    }
    else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(ContentType::class.java)) {
      result.set("contentType", this.contentType as Parcelable)
    }
    else if (Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
      result.set("contentType", this.contentType as Serializable)
    }
    result.set("freeEbooksOnly", this.freeEbooksOnly)
    result.set("searchBookInPreviewMode", this.searchBookInPreviewMode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContentSearchFragmentArgs {
      // Setting the class loader lets the later bundle.get calls unparcel the app's own Parcelable
      // classes for origin and contentType.
      bundle.classLoader = ContentSearchFragmentArgs::class.java.classLoader
      val __clubIdToPostSelectionTo : String?
      if (bundle.containsKey("clubIdToPostSelectionTo")) {
        __clubIdToPostSelectionTo = bundle.getString("clubIdToPostSelectionTo")
      } else {
        __clubIdToPostSelectionTo = null
      }
      val __indexToAddForInPoll : Int
      if (bundle.containsKey("indexToAddForInPoll")) {
        // Bundle.getInt returns 0 when the key holds null or a non-Int value, so a present but
        // null entry becomes 0 rather than -1.
        __indexToAddForInPoll = bundle.getInt("indexToAddForInPoll")
      } else {
        __indexToAddForInPoll = -1
      }
      val __bookListIdToAddSelectionTo : String?
      if (bundle.containsKey("bookListIdToAddSelectionTo")) {
        __bookListIdToAddSelectionTo = bundle.getString("bookListIdToAddSelectionTo")
      } else {
        __bookListIdToAddSelectionTo = null
      }
      val __postIdToAddSelectionTo : String?
      if (bundle.containsKey("postIdToAddSelectionTo")) {
        __postIdToAddSelectionTo = bundle.getString("postIdToAddSelectionTo")
      } else {
        __postIdToAddSelectionTo = null
      }
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        // The type check runs only when the key is present; an origin class that is neither
        // Parcelable nor Serializable then throws UnsupportedOperationException instead of being
        // read.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // A stored value of some other class makes this cast throw ClassCastException; a stored
          // null becomes a null origin.
          __origin = bundle.get("origin") as AnalyticsOrigin?
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      val __contentType : ContentType
      if (bundle.containsKey("contentType")) {
        if (Parcelable::class.java.isAssignableFrom(ContentType::class.java) ||
            Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
          // A null stored under contentType throws IllegalArgumentException, whereas a missing key
          // falls back to ContentType.BOOK below.
          __contentType = bundle.get("contentType") as ContentType?
              ?: throw IllegalArgumentException("Argument \"contentType\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(ContentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __contentType = ContentType.BOOK
      }
      val __freeEbooksOnly : Boolean
      if (bundle.containsKey("freeEbooksOnly")) {
        __freeEbooksOnly = bundle.getBoolean("freeEbooksOnly")
      } else {
        __freeEbooksOnly = false
      }
      val __searchBookInPreviewMode : Boolean
      if (bundle.containsKey("searchBookInPreviewMode")) {
        __searchBookInPreviewMode = bundle.getBoolean("searchBookInPreviewMode")
      } else {
        __searchBookInPreviewMode = false
      }
      return ContentSearchFragmentArgs(__clubIdToPostSelectionTo, __indexToAddForInPoll,
          __bookListIdToAddSelectionTo, __postIdToAddSelectionTo, __origin, __contentType,
          __freeEbooksOnly, __searchBookInPreviewMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContentSearchFragmentArgs {
      // Reads the layout written by toSavedStateHandle; values come back as the objects that were
      // set, so no class loader is assigned here.
      val __clubIdToPostSelectionTo : String?
      if (savedStateHandle.contains("clubIdToPostSelectionTo")) {
        __clubIdToPostSelectionTo = savedStateHandle.get<String?>("clubIdToPostSelectionTo")
      } else {
        __clubIdToPostSelectionTo = null
      }
      val __indexToAddForInPoll : Int?
      if (savedStateHandle.contains("indexToAddForInPoll")) {
        // Unlike fromBundle, where getInt turns a stored null into 0, a null here for this Int
        // argument throws IllegalArgumentException.
        __indexToAddForInPoll = savedStateHandle.get<Int?>("indexToAddForInPoll")
        if (__indexToAddForInPoll == null) {
          throw IllegalArgumentException("Argument \"indexToAddForInPoll\" of type integer does not support null values")
        }
      } else {
        __indexToAddForInPoll = -1
      }
      val __bookListIdToAddSelectionTo : String?
      if (savedStateHandle.contains("bookListIdToAddSelectionTo")) {
        __bookListIdToAddSelectionTo = savedStateHandle.get<String?>("bookListIdToAddSelectionTo")
      } else {
        __bookListIdToAddSelectionTo = null
      }
      val __postIdToAddSelectionTo : String?
      if (savedStateHandle.contains("postIdToAddSelectionTo")) {
        __postIdToAddSelectionTo = savedStateHandle.get<String?>("postIdToAddSelectionTo")
      } else {
        __postIdToAddSelectionTo = null
      }
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // get does not check the stored value's class at this point; a mismatch surfaces only
          // when the value is used as an AnalyticsOrigin.
          __origin = savedStateHandle.get<AnalyticsOrigin?>("origin")
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      val __contentType : ContentType?
      if (savedStateHandle.contains("contentType")) {
        if (Parcelable::class.java.isAssignableFrom(ContentType::class.java) ||
            Serializable::class.java.isAssignableFrom(ContentType::class.java)) {
          // As in fromBundle, only a present key holding null throws; an absent key yields
          // ContentType.BOOK.
          __contentType = savedStateHandle.get<ContentType?>("contentType")
              ?: throw IllegalArgumentException("Argument \"contentType\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(ContentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __contentType = ContentType.BOOK
      }
      val __freeEbooksOnly : Boolean?
      if (savedStateHandle.contains("freeEbooksOnly")) {
        // A stored null throws rather than becoming false; for example, a handle holding
        // freeEbooksOnly as null fails here, while an empty handle returns false.
        __freeEbooksOnly = savedStateHandle.get<Boolean?>("freeEbooksOnly")
        if (__freeEbooksOnly == null) {
          throw IllegalArgumentException("Argument \"freeEbooksOnly\" of type boolean does not support null values")
        }
      } else {
        __freeEbooksOnly = false
      }
      val __searchBookInPreviewMode : Boolean?
      if (savedStateHandle.contains("searchBookInPreviewMode")) {
        // Follows the same null rule as freeEbooksOnly, so only an absent key yields the default
        // false.
        __searchBookInPreviewMode = savedStateHandle.get<Boolean?>("searchBookInPreviewMode")
        if (__searchBookInPreviewMode == null) {
          throw IllegalArgumentException("Argument \"searchBookInPreviewMode\" of type boolean does not support null values")
        }
      } else {
        __searchBookInPreviewMode = false
      }
      // Arguments are passed by position, so their order must follow the constructor's property
      // order; swapping the two String ids would compile but exchange their values.
      return ContentSearchFragmentArgs(__clubIdToPostSelectionTo, __indexToAddForInPoll,
          __bookListIdToAddSelectionTo, __postIdToAddSelectionTo, __origin, __contentType,
          __freeEbooksOnly, __searchBookInPreviewMode)
    }
  }
}
