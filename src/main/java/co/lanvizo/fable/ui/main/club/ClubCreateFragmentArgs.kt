/*
 * Converts three optional navigation arguments (a book, a club and an analytics origin) between a
 * typed value and the two containers Android navigation uses, a Bundle and a SavedStateHandle. The
 * to-methods write each field under the keys "book", "club" and "origin", and the from-methods
 * read the same keys back, so a key renamed on one side must be renamed on the other. Each field
 * is stored as Parcelable when its type implements it, and otherwise as Serializable. A missing
 * key reads back as null, the same as the constructor default.
 */
package co.lanvizo.fable.ui.main.club

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import java.io.Serializable

/**
 * All three fields default to null, so an empty Bundle yields an instance equal to
 * ClubCreateFragmentArgs().
 */
data class ClubCreateFragmentArgs(
  public val book: Book? = null,
  public val club: Club? = null,
  public val origin: AnalyticsOrigin? = null,
) : NavArgs {
  @Suppress("DEPRECATION")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The type test runs on the declared class, not the value, so every call takes the same
    // branch, and Parcelable wins if a type implements both. A type implementing neither is left
    // out of the Bundle entirely.
    if (Parcelable::class.java.isAssignableFrom(Book::class.java)) {
      // A null book is still written, so the key is present and reads back as null.
      result.putParcelable("book", this.book as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Book::class.java)) {
      result.putSerializable("book", this.book as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.putParcelable("club", this.club as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.putSerializable("club", this.club as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putParcelable("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.putSerializable("origin", this.origin as Serializable?)
    }
    return result
  }

  @Suppress("DEPRECATION")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Mirrors toBundle key for key so fromSavedStateHandle can read the result, and a null field
    // is still set under its key.
    if (Parcelable::class.java.isAssignableFrom(Book::class.java)) {
      result.set("book", this.book as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Book::class.java)) {
      result.set("book", this.book as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
      result.set("origin", this.origin as Serializable?)
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): ClubCreateFragmentArgs {
      // The class loader is set before any get so that parcelled app types such as Book can be
      // rebuilt when the Bundle is unparcelled.
      bundle.setClassLoader(ClubCreateFragmentArgs::class.java.classLoader)
      val __book : Book?
      if (bundle.containsKey("book")) {
        if (Parcelable::class.java.isAssignableFrom(Book::class.java) ||
            Serializable::class.java.isAssignableFrom(Book::class.java)) {
          // The cast fails with ClassCastException if another type was stored under this key, and
          // a stored null yields null.
          __book = bundle.get("book") as Book?
        } else {
          // This is thrown only when the key is present, so a Bundle without it still succeeds
          // even if the type cannot be stored.
          throw UnsupportedOperationException(Book::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __book = null
      }
      val __club : Club?
      if (bundle.containsKey("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          __club = bundle.get("club") as Club?
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __club = null
      }
      val __origin : AnalyticsOrigin?
      if (bundle.containsKey("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = bundle.get("origin") as AnalyticsOrigin?
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      return ClubCreateFragmentArgs(__book, __club, __origin)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ClubCreateFragmentArgs {
      // Follows the same rules as fromBundle, without the class loader step, because
      // SavedStateHandle has no class loader to set.
      val __book : Book?
      if (savedStateHandle.contains("book")) {
        if (Parcelable::class.java.isAssignableFrom(Book::class.java) ||
            Serializable::class.java.isAssignableFrom(Book::class.java)) {
          // The value is read as Any? and then cast, so a value of another type under "book" fails
          // here rather than at the call site.
          __book = savedStateHandle.get<Any?>("book") as Book?
        } else {
          throw UnsupportedOperationException(Book::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __book = null
      }
      val __club : Club?
      if (savedStateHandle.contains("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          __club = savedStateHandle.get<Any?>("club") as Club?
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __club = null
      }
      val __origin : AnalyticsOrigin?
      if (savedStateHandle.contains("origin")) {
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          __origin = savedStateHandle.get<Any?>("origin") as AnalyticsOrigin?
        } else {
          throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __origin = null
      }
      return ClubCreateFragmentArgs(__book, __club, __origin)
    }
  }
}
