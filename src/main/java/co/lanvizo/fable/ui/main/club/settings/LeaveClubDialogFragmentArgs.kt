/*
 * Moves a Club and a userId in and out of a Bundle or a SavedStateHandle under the keys "club" and
 * "userId". The two write methods choose Parcelable or Serializable storage for the club by
 * testing the Club class at runtime, and throw UnsupportedOperationException if it is neither. The
 * two read factories need both keys to be present and non-null, and throw IllegalArgumentException
 * otherwise. So values written by toBundle can be read back by fromBundle, and the same holds for
 * toSavedStateHandle and fromSavedStateHandle.
 */
package co.lanvizo.fable.ui.main.club.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.data.Club
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class LeaveClubDialogFragmentArgs(
  val club: Club,
  val userId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a Club that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.putParcelable("club", this.club as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.putSerializable("club", this.club as Serializable)
    } else {
      throw UnsupportedOperationException(Club::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // userId needs no type branch, because both containers store a String directly.
    result.putString("userId", this.userId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
      result.set("club", this.club as Serializable)
    } else {
      throw UnsupportedOperationException(Club::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("userId", this.userId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LeaveClubDialogFragmentArgs {
      // The bundle needs this class's loader to rebuild a parcelled Club; without it, reading the
      // app class can fail.
      bundle.classLoader = LeaveClubDialogFragmentArgs::class.java.classLoader
      val __club : Club?
      if (bundle.containsKey("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          // Bundle.get returns the value in either stored form, so one cast covers both branches;
          // a value of another type fails here with ClassCastException.
          __club = bundle.get("club") as Club?
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so the
        // non-null constructor parameter always gets a value.
        if (__club == null) {
          throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
      }
      val __userId : String?
      if (bundle.containsKey("userId")) {
        // getString returns null both for a stored null and for a value that is not a String, so
        // either case ends in the exception below.
        __userId = bundle.getString("userId")
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      return LeaveClubDialogFragmentArgs(__club, __userId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LeaveClubDialogFragmentArgs {
      val __club : Club?
      if (savedStateHandle.contains("club")) {
        if (Parcelable::class.java.isAssignableFrom(Club::class.java) ||
            Serializable::class.java.isAssignableFrom(Club::class.java)) {
          __club = savedStateHandle.get<Club?>("club")
        } else {
          throw UnsupportedOperationException(Club::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__club == null) {
          throw IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"club\" is missing and does not have an android:defaultValue")
      }
      val __userId : String?
      if (savedStateHandle.contains("userId")) {
        // The declared String? type fixes the generic type, so a value that is not a String raises
        // ClassCastException here instead of giving null as in fromBundle.
        __userId = savedStateHandle["userId"]
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      return LeaveClubDialogFragmentArgs(__club, __userId)
    }
  }
}
