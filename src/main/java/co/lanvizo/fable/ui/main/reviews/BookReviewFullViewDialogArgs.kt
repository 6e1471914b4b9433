/*
 * Holds the arguments for the book review full view dialog and converts them to and from a Bundle
 * and a SavedStateHandle. The two writers store each property under a key equal to its property
 * name, and the two readers look those same keys up, so any key renamed in one method must be
 * renamed in all four. Readers fill absent optional keys with the constructor defaults: null ids
 * and review, userIsClubMod false, clubModType UNKNOWN, isReadOnly true. Only origin is required;
 * if it is missing or null, both readers throw IllegalArgumentException.
 */
package co.lanvizo.fable.ui.main.reviews

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReview
import co.lanvizo.data.ModeratorType
import java.io.Serializable

data class BookReviewFullViewDialogArgs(
  val origin: AnalyticsOrigin,
  val bookId: String? = null,
  val userId: String? = null,
  val review: BookReview? = null,
  val reviewId: String? = null,
  val userIsClubMod: Boolean = false,
  val clubModType: ModeratorType = ModeratorType.UNKNOWN,
  val clubContextId: String? = null,
  val clubBookContextId: String? = null,
  val isReadOnly: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("bookId", this.bookId)
    result.putString("userId", this.userId)
    // The branch is chosen at runtime from BookReview's own type: Parcelable wins over
    // Serializable. If it is neither, the review is skipped without any error, unlike origin. A
    // null review is still written under the key, so fromBundle later finds the key and reads back
    // null.
    if (Parcelable::class.java.isAssignableFrom(BookReview::class.java)) {
      result.putParcelable("review", this.review as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BookReview::class.java)) {
      result.putSerializable("review", this.review as Serializable?)
    }
    result.putString("reviewId", this.reviewId)
    result.putBoolean("userIsClubMod", this.userIsClubMod)
    // clubModType is non-null, so it is cast without the nullable marker. An enum class would take
    // the Serializable branch, because every enum is Serializable.
    if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      result.putParcelable("clubModType", this.clubModType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      result.putSerializable("clubModType", this.clubModType as Serializable)
    }
    result.putString("clubContextId", this.clubContextId)
    result.putString("clubBookContextId", this.clubBookContextId)
    result.putBoolean("isReadOnly", this.isReadOnly)
    // origin is the only property that throws when its type is neither Parcelable nor
    // Serializable, so a bundle is never returned without it.
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Mirrors toBundle key for key and branch for branch, so that fromSavedStateHandle can read back
   * exactly what is written here.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("bookId", this.bookId)
    result.set("userId", this.userId)
    if (Parcelable::class.java.isAssignableFrom(BookReview::class.java)) {
      result.set("review", this.review as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(BookReview::class.java)) {
      result.set("review", this.review as Serializable?)
    }
    result.set("reviewId", this.reviewId)
    result.set("userIsClubMod", this.userIsClubMod)
    if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      result.set("clubModType", this.clubModType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
      result.set("clubModType", this.clubModType as Serializable)
    }
    result.set("clubContextId", this.clubContextId)
    result.set("clubBookContextId", this.clubBookContextId)
    result.set("isReadOnly", this.isReadOnly)
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable)
    } else {
      throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BookReviewFullViewDialogArgs {
      // The bundle's class loader is set before any read so that custom Parcelable values such as
      // a BookReview can be rebuilt with this app's classes; without it, unparcelling can fail
      // with ClassNotFoundException.
      bundle.classLoader = BookReviewFullViewDialogArgs::class.java.classLoader
      val __bookId : String?
      if (bundle.containsKey("bookId")) {
        __bookId = bundle.getString("bookId")
      } else {
        __bookId = null
      }
      val __userId : String?
      if (bundle.containsKey("userId")) {
        __userId = bundle.getString("userId")
      } else {
        __userId = null
      }
      val __review : BookReview?
      if (bundle.containsKey("review")) {
        if (Parcelable::class.java.isAssignableFrom(BookReview::class.java) ||
            Serializable::class.java.isAssignableFrom(BookReview::class.java)) {
          // bundle.get returns an untyped value. The nullable cast lets a stored null through, but
          // a value of any other type fails with ClassCastException.
          __review = bundle.get("review") as BookReview?
        } else {
          throw UnsupportedOperationException(BookReview::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __review = null
      }
      val __reviewId : String?
      if (bundle.containsKey("reviewId")) {
        __reviewId = bundle.getString("reviewId")
      } else {
        __reviewId = null
      }
      val __userIsClubMod : Boolean
      if (bundle.containsKey("userIsClubMod")) {
        // getBoolean also yields false for a key stored with null, so here a null flag quietly
        // becomes false. fromSavedStateHandle throws in that case instead.
        __userIsClubMod = bundle.getBoolean("userIsClubMod")
      } else {
        __userIsClubMod = false
      }
      val __clubModType : ModeratorType?
      if (bundle.containsKey("clubModType")) {
        if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java) ||
            Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
          __clubModType = bundle.get("clubModType") as ModeratorType?
          if (__clubModType == null) {
            throw IllegalArgumentException("Argument \"clubModType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ModeratorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __clubModType = ModeratorType.UNKNOWN
      }
      val __clubContextId : String?
      if (bundle.containsKey("clubContextId")) {
        __clubContextId = bundle.getString("clubContextId")
      } else {
        __clubContextId = null
      }
      val __clubBookContextId : String?
      if (bundle.containsKey("clubBookContextId")) {
        __clubBookContextId = bundle.getString("clubBookContextId")
      } else {
        __clubBookContextId = null
      }
      val __isReadOnly : Boolean
      if (bundle.containsKey("isReadOnly")) {
        __isReadOnly = bundle.getBoolean("isReadOnly")
      } else {
        // The default here is true, matching the constructor, so a caller that leaves the key out
        // gets a read-only view.
        __isReadOnly = true
      }
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = bundle.get("origin") as AnalyticsOrigin?
          if (__origin == null) {
            throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // origin has no default. A bundle without it cannot produce args, which is why the writers
        // refuse to omit it.
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      // The constructor takes origin first and then the remaining values in declaration order,
      // which differs from the order they are read above.
      return BookReviewFullViewDialogArgs(__origin, __bookId, __userId, __review, __reviewId,
          __userIsClubMod, __clubModType, __clubContextId, __clubBookContextId, __isReadOnly)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BookReviewFullViewDialogArgs {
      // No class loader step is needed here, because the handle keeps values as objects rather
      // than parcelling them at this point.
      val __bookId : String?
      if (savedStateHandle.contains("bookId")) {
        __bookId = savedStateHandle["bookId"]
      } else {
        __bookId = null
      }
      val __userId : String?
      if (savedStateHandle.contains("userId")) {
        __userId = savedStateHandle["userId"]
      } else {
        __userId = null
      }
      val __review : BookReview?
      if (savedStateHandle.contains("review")) {
        if (Parcelable::class.java.isAssignableFrom(BookReview::class.java) ||
            Serializable::class.java.isAssignableFrom(BookReview::class.java)) {
          __review = savedStateHandle["review"]
        } else {
          throw UnsupportedOperationException(BookReview::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __review = null
      }
      val __reviewId : String?
      if (savedStateHandle.contains("reviewId")) {
        __reviewId = savedStateHandle["reviewId"]
      } else {
        __reviewId = null
      }
      // These are typed as nullable Boolean because the handle's indexed get can return null. For
      // example, a stored isReadOnly of null throws below, whereas an absent key gives true.
      val __userIsClubMod : Boolean?
      if (savedStateHandle.contains("userIsClubMod")) {
        __userIsClubMod = savedStateHandle["userIsClubMod"]
        if (__userIsClubMod == null) {
          throw IllegalArgumentException("Argument \"userIsClubMod\" of type boolean does not support null values")
        }
      } else {
        __userIsClubMod = false
      }
      val __clubModType : ModeratorType?
      if (savedStateHandle.contains("clubModType")) {
        if (Parcelable::class.java.isAssignableFrom(ModeratorType::class.java) ||
            Serializable::class.java.isAssignableFrom(ModeratorType::class.java)) {
          __clubModType = savedStateHandle["clubModType"]
          // As in fromBundle, clubModType must be either absent, which gives UNKNOWN, or non-null.
          if (__clubModType == null) {
            throw IllegalArgumentException("Argument \"clubModType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ModeratorType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __clubModType = ModeratorType.UNKNOWN
      }
      val __clubContextId : String?
      if (savedStateHandle.contains("clubContextId")) {
        __clubContextId = savedStateHandle["clubContextId"]
      } else {
        __clubContextId = null
      }
      val __clubBookContextId : String?
      if (savedStateHandle.contains("clubBookContextId")) {
        __clubBookContextId = savedStateHandle["clubBookContextId"]
      } else {
        __clubBookContextId = null
      }
      val __isReadOnly : Boolean?
      if (savedStateHandle.contains("isReadOnly")) {
        __isReadOnly = savedStateHandle["isReadOnly"]
        if (__isReadOnly == null) {
          throw IllegalArgumentException("Argument \"isReadOnly\" of type boolean does not support null values")
        }
      } else {
        __isReadOnly = true
      }
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = savedStateHandle["origin"]
          if (__origin == null) {
            throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A handle without origin is rejected, exactly as fromBundle rejects a bundle without it.
        throw IllegalArgumentException("Required argument \"origin\" is missing and does not have an android:defaultValue")
      }
      return BookReviewFullViewDialogArgs(__origin, __bookId, __userId, __review, __reviewId,
          __userIsClubMod, __clubModType, __clubContextId, __clubBookContextId, __isReadOnly)
    }
  }
}
