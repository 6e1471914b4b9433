/*
 * Carries the navigation arguments for the remove-from-library dialog: a required book id and an
 * optional media type. It converts to and from a Bundle or a SavedStateHandle under the keys
 * bookId and mediaType, and both readers apply the same rules to those keys.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class RemoveBookFromLibraryConfirmDialogArgs(
  public val bookId: String,
  public val mediaType: String? = null,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // mediaType is written even when null, so a round trip through fromBundle finds the key and
    // reads null back.
    result.putString("bookId", this.bookId)
    result.putString("mediaType", this.mediaType)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("bookId", this.bookId)
    result.set("mediaType", this.mediaType)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RemoveBookFromLibraryConfirmDialogArgs {
      // The class loader is set before any value is read, so the bundle unparcels with this
      // class's loader.
      bundle.setClassLoader(RemoveBookFromLibraryConfirmDialogArgs::class.java.classLoader)
      val __bookId : String?
      if (bundle.containsKey("bookId")) {
        __bookId = bundle.getString("bookId")
        if (__bookId == null) {
          throw IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
      }
      val __mediaType : String?
      if (bundle.containsKey("mediaType")) {
        __mediaType = bundle.getString("mediaType")
      } else {
        __mediaType = null
      }
      return RemoveBookFromLibraryConfirmDialogArgs(__bookId, __mediaType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RemoveBookFromLibraryConfirmDialogArgs {
      val __bookId : String?
      if (savedStateHandle.contains("bookId")) {
        __bookId = savedStateHandle["bookId"]
        if (__bookId == null) {
          throw IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
      }
      val __mediaType : String?
      if (savedStateHandle.contains("mediaType")) {
        __mediaType = savedStateHandle["mediaType"]
      } else {
        __mediaType = null
      }
      return RemoveBookFromLibraryConfirmDialogArgs(__bookId, __mediaType)
    }
  }
}
