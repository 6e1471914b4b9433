/*
 * Packs the reader screen's eight navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle, using the same snake_case keys in both directions. The two writers store every
 * field. The two readers demand that every key be present, because no argument has a default. They
 * accept a stored null only for the five nullable fields. The storage form of origin is chosen at
 * runtime from the interfaces AnalyticsOrigin implements. book_chapters goes out as a Parcelable
 * array and is cast back to Chapter element by element on the way in.
 */
package co.lanvizo.fablereader.ui.reader2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Chapter
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * As a data class holding an Array, equals and hashCode compare bookChapters by reference, so two
 * instances with equal chapters in different arrays are not equal.
 */
data class FableReaderFragmentArgs(
  val license: String,
  val clubId: String?,
  val clubBookId: String?,
  val bookId: String,
  val miniReaderCfi: String?,
  val discussionReadCfi: String?,
  val origin: AnalyticsOrigin?,
  val bookChapters: Array<Chapter>
) : NavArgs {
  /**
   * Every key is written even when its value is null, which is what lets fromBundle's containsKey
   * checks pass for the nullable fields.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("license", this.license)
    result.putString("club_id", this.clubId)
    result.putString("club_book_id", this.clubBookId)
    result.putString("book_id", this.bookId)
    result.putString("mini_reader_cfi", this.miniReaderCfi)
    result.putString("discussion_read_cfi", this.discussionReadCfi)
    // The interface check runs on the class, not the value, so a null origin still takes the
    // Parcelable or Serializable branch and is stored as a present key with a null value. If
    // AnalyticsOrigin implemented neither interface, every call would throw here, even with origin
    // null.
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable?)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Array<Chapter> is accepted here because Chapter is a Parcelable type; the array goes in
    // as-is.
    result.putParcelableArray("book_chapters", this.bookChapters)
    return result
  }

  /**
   * Mirrors toBundle key for key, so fromSavedStateHandle can read back exactly what this writes.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("license", this.license)
    result.set("club_id", this.clubId)
    result.set("club_book_id", this.clubBookId)
    result.set("book_id", this.bookId)
    result.set("mini_reader_cfi", this.miniReaderCfi)
    result.set("discussion_read_cfi", this.discussionReadCfi)
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable?)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // SavedStateHandle.set rejects value types it cannot save; a Parcelable array is one it
    // accepts.
    result.set("book_chapters", this.bookChapters)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FableReaderFragmentArgs {
      // Without this loader, a Bundle rebuilt from a parcel may fail to find the app's Chapter and
      // origin classes when their values are first read.
      bundle.classLoader = FableReaderFragmentArgs::class.java.classLoader
      val __license : String
      // containsKey is true for a key stored with null. For example, putString("license", null)
      // passes this check, then getString returns null and the elvis throws the non-null error
      // instead.
      if (bundle.containsKey("license")) {
        __license = bundle.getString("license") ?:
            throw IllegalArgumentException("Argument \"license\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"license\" is missing and does not have an android:defaultValue")
      }
      val __clubId : String?
      if (bundle.containsKey("club_id")) {
        // For nullable fields, an absent key still throws while a stored null is accepted, so a
        // caller building the Bundle by hand must put every key.
        __clubId = bundle.getString("club_id")
      } else {
        throw IllegalArgumentException("Required argument \"club_id\" is missing and does not have an android:defaultValue")
      }
      val __clubBookId : String?
      if (bundle.containsKey("club_book_id")) {
        __clubBookId = bundle.getString("club_book_id")
      } else {
        throw IllegalArgumentException("Required argument \"club_book_id\" is missing and does not have an android:defaultValue")
      }
      val __bookId : String
      if (bundle.containsKey("book_id")) {
        __bookId = bundle.getString("book_id") ?:
            throw IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue")
      }
      val __miniReaderCfi : String?
      if (bundle.containsKey("mini_reader_cfi")) {
        __miniReaderCfi = bundle.getString("mini_reader_cfi")
      } else {
        throw IllegalArgumentException("Required argument \"mini_reader_cfi\" is missing and does not have an android:defaultValue")
      }
      val __discussionReadCfi : String?
      if (bundle.containsKey("discussion_read_cfi")) {
        __discussionReadCfi = bundle.getString("discussion_read_cfi")
      } else {
        throw IllegalArgumentException("Required argument \"discussion_read_cfi\" is missing and does not have an android:defaultValue")
      }
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // The untyped get is cast to AnalyticsOrigin?, so a value of another type fails with
          // ClassCastException rather than IllegalArgumentException.
          __origin = bundle.get("origin") as AnalyticsOrigin?
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      val __bookChapters : Array<Chapter>?
      if (bundle.containsKey("book_chapters")) {
        // getParcelableArray returns a Parcelable array, not a Chapter array, so the elements are
        // cast one by one into a new typed array. For example, three stored chapters give a new
        // Array<Chapter> of size 3, and an empty array gives an empty one. Any element that is not
        // a Chapter throws ClassCastException.
        var __bookChaptersCopy = bundle.getParcelableArray("book_chapters")
        __bookChapters = if (__bookChaptersCopy != null) {
          __bookChaptersCopy.map { _item -> _item as Chapter }.toTypedArray()
        } else {
          null
        }
      } else {
        throw IllegalArgumentException("Required argument \"book_chapters\" is missing and does not have an android:defaultValue")
      }
      // Reached only when the key exists but holds null; an empty array is not rejected.
      if (__bookChapters == null) {
        throw IllegalArgumentException("Argument \"book_chapters\" is marked as non-null but was passed a null value.")
      }
      return FableReaderFragmentArgs(__license, __clubId, __clubBookId, __bookId, __miniReaderCfi,
          __discussionReadCfi, __origin, __bookChapters)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FableReaderFragmentArgs {
      // Same rules as fromBundle, minus the class-loader step. Values come back as stored by
      // toSavedStateHandle, or as restored by the handle after process recreation.
      val __license : String?
      if (savedStateHandle.contains("license")) {
        __license = savedStateHandle["license"]
        if (__license == null) {
          throw IllegalArgumentException("Argument \"license\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"license\" is missing and does not have an android:defaultValue")
      }
      val __clubId : String?
      if (savedStateHandle.contains("club_id")) {
        __clubId = savedStateHandle["club_id"]
      } else {
        throw IllegalArgumentException("Required argument \"club_id\" is missing and does not have an android:defaultValue")
      }
      val __clubBookId : String?
      if (savedStateHandle.contains("club_book_id")) {
        __clubBookId = savedStateHandle["club_book_id"]
      } else {
        throw IllegalArgumentException("Required argument \"club_book_id\" is missing and does not have an android:defaultValue")
      }
      val __bookId : String?
      if (savedStateHandle.contains("book_id")) {
        __bookId = savedStateHandle["book_id"]
        if (__bookId == null) {
          throw IllegalArgumentException("Argument \"book_id\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"book_id\" is missing and does not have an android:defaultValue")
      }
      val __miniReaderCfi : String?
      if (savedStateHandle.contains("mini_reader_cfi")) {
        __miniReaderCfi = savedStateHandle["mini_reader_cfi"]
      } else {
        throw IllegalArgumentException("Required argument \"mini_reader_cfi\" is missing and does not have an android:defaultValue")
      }
      val __discussionReadCfi : String?
      if (savedStateHandle.contains("discussion_read_cfi")) {
        __discussionReadCfi = savedStateHandle["discussion_read_cfi"]
      } else {
        throw IllegalArgumentException("Required argument \"discussion_read_cfi\" is missing and does not have an android:defaultValue")
      }
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = savedStateHandle["origin"]
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      val __bookChapters : Array<Chapter>?
      if (savedStateHandle.contains("book_chapters")) {
        // Stored chapters are read as Parcelable array elements and cast to Chapter. A null
        // element fails the non-null cast and throws.
        var __bookChaptersCopy = savedStateHandle.get<Array<Parcelable?>>("book_chapters")
        __bookChapters = if (__bookChaptersCopy != null) {
          __bookChaptersCopy.map { _item -> _item as Chapter }.toTypedArray()
        } else {
          null
        }
      } else {
        throw IllegalArgumentException("Required argument \"book_chapters\" is missing and does not have an android:defaultValue")
      }
      if (__bookChapters == null) {
        throw IllegalArgumentException("Argument \"book_chapters\" is marked as non-null but was passed a null value")
      }
      return FableReaderFragmentArgs(__license, __clubId, __clubBookId, __bookId, __miniReaderCfi,
          __discussionReadCfi, __origin, __bookChapters)
    }
  }
}
