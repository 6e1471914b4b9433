/*
 * Carries the create-book-list screen's four navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle under fixed string keys. toBundle and toSavedStateHandle write each
 * property under its own name. fromBundle and fromSavedStateHandle read those same keys back. Both
 * readers require "origin" and turn any absent optional key into null. For origin and listToEdit,
 * the storage call is chosen at runtime by checking whether the declared class implements
 * Parcelable, then Serializable. Renaming a key on the writing side without the reading side makes
 * that argument come back missing or null.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserBookListV2
import java.io.Serializable

/**
 * Only origin lacks a default, so callers must always supply it; the other three default to null.
 */
data class CreateBookListFragmentArgs(
  val origin: AnalyticsOrigin,
  val bookIdToAdd: String? = null,
  val listToEdit: UserBookListV2? = null,
  val mediaType: String? = null
) : NavArgs {
  @Suppress("CHANGING_ARGUMENTS_EXECUTION_ORDER_FOR_NAMED_VARARGS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a class implementing both is stored as a
    // Parcelable. A class implementing neither throws here, so no Bundle is produced without
    // origin.
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // The key is written even when bookIdToAdd is null, and fromBundle reads it back as null
    // either way.
    result.putString("bookIdToAdd", this.bookIdToAdd)
    // Unlike origin, there is no throwing branch here. If UserBookListV2 implements neither
    // interface, listToEdit is simply not written, and fromBundle then yields null for it.
    if (Parcelable::class.java.isAssignableFrom(UserBookListV2::class.java)) {
      // The nullable cast lets a null listToEdit be stored, so the key exists with a null value,
      // which fromBundle accepts.
      result.putParcelable("listToEdit", this.listToEdit as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(UserBookListV2::class.java)) {
      result.putSerializable("listToEdit", this.listToEdit as Serializable?)
    }
    result.putString("mediaType", this.mediaType)
    return result
  }

  @Suppress("CHANGING_ARGUMENTS_EXECUTION_ORDER_FOR_NAMED_VARARGS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Writes exactly the keys toBundle writes, with the same Parcelable-first choice, so
    // fromSavedStateHandle can rebuild an equal instance.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("bookIdToAdd", this.bookIdToAdd)
    if (Parcelable::class.java.isAssignableFrom(UserBookListV2::class.java)) {
      result.set("listToEdit", this.listToEdit as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(UserBookListV2::class.java)) {
      result.set("listToEdit", this.listToEdit as Serializable?)
    }
    result.set("mediaType", this.mediaType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateBookListFragmentArgs {
      // Setting the class loader lets custom Parcelable values such as origin and listToEdit be
      // unmarshalled with this app's classes.
      bundle.classLoader = CreateBookListFragmentArgs::class.java.classLoader
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // The cast works whether origin was stored as a Parcelable or a Serializable. A key that
          // exists but holds null is rejected just like a missing key.
          __origin = bundle.get("origin") as AnalyticsOrigin?
          if (__origin == null) {
            throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      val __bookIdToAdd : String?
      if (bundle.containsKey("bookIdToAdd")) {
        __bookIdToAdd = bundle.getString("bookIdToAdd")
      } else {
        __bookIdToAdd = null
      }
      val __listToEdit : UserBookListV2?
      if (bundle.containsKey("listToEdit")) {
        if (Parcelable::class.java.isAssignableFrom(UserBookListV2::class.java) ||
            Serializable::class.java.isAssignableFrom(UserBookListV2::class.java)) {
          // A null stored value is allowed here, giving the same result as an absent key.
          __listToEdit = bundle.get("listToEdit") as UserBookListV2?
        } else {
          throw UnsupportedOperationException(UserBookListV2::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __listToEdit = null
      }
      val __mediaType : String?
      if (bundle.containsKey("mediaType")) {
        __mediaType = bundle.getString("mediaType")
      } else {
        __mediaType = null
      }
      return CreateBookListFragmentArgs(__origin, __bookIdToAdd, __listToEdit, __mediaType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateBookListFragmentArgs {
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          // Follows the same rules as fromBundle. A missing or null origin throws
          // IllegalArgumentException, and absent optional keys become null.
          __origin = savedStateHandle.get<AnalyticsOrigin?>("origin")
          if (__origin == null) {
            throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      val __bookIdToAdd : String?
      if (savedStateHandle.contains("bookIdToAdd")) {
        __bookIdToAdd = savedStateHandle.get<String?>("bookIdToAdd")
      } else {
        __bookIdToAdd = null
      }
      val __listToEdit : UserBookListV2?
      if (savedStateHandle.contains("listToEdit")) {
        if (Parcelable::class.java.isAssignableFrom(UserBookListV2::class.java) ||
            Serializable::class.java.isAssignableFrom(UserBookListV2::class.java)) {
          // A present key with a null value yields null, the same as when the key is absent.
          __listToEdit = savedStateHandle.get<UserBookListV2?>("listToEdit")
        } else {
          throw UnsupportedOperationException(UserBookListV2::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __listToEdit = null
      }
      val __mediaType : String?
      if (savedStateHandle.contains("mediaType")) {
        __mediaType = savedStateHandle.get<String?>("mediaType")
      } else {
        __mediaType = null
      }
      return CreateBookListFragmentArgs(__origin, __bookIdToAdd, __listToEdit, __mediaType)
    }
  }
}
