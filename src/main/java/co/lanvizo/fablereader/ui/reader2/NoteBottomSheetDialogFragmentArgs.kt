/*
 * Holds the two required string arguments for the note bottom sheet, a book id and a quote text,
 * and converts them to and from a Bundle or a SavedStateHandle. Each writer stores the values
 * under the same keys its matching reader looks up. A round trip such as toBundle followed by
 * fromBundle therefore gives back an equal instance. The readers never fall back to defaults: a
 * missing key or a key holding null throws IllegalArgumentException, with bookId checked before
 * quoteText.
 */
package co.lanvizo.fablereader.ui.reader2

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NoteBottomSheetDialogFragmentArgs(
  val bookId: String,
  val quoteText: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("bookId", this.bookId)
    result.putString("quoteText", this.quoteText)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("bookId", this.bookId)
    result.set("quoteText", this.quoteText)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NoteBottomSheetDialogFragmentArgs {
      // Sets this class's loader on the bundle before any value is read, so parceled contents are
      // unpacked with the app's loader rather than the framework's.
      bundle.setClassLoader(NoteBottomSheetDialogFragmentArgs::class.java.classLoader)
      val __bookId : String?
      if (bundle.containsKey("bookId")) {
        __bookId = bundle.getString("bookId")
        // A key that is present but was stored as null, as with putString("bookId", null), fails
        // here, with a different message from the missing-key case below.
        if (__bookId == null) {
          throw IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
      }
      val __quoteText : String?
      if (bundle.containsKey("quoteText")) {
        __quoteText = bundle.getString("quoteText")
        if (__quoteText == null) {
          throw IllegalArgumentException("Argument \"quoteText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"quoteText\" is missing and does not have an android:defaultValue")
      }
      return NoteBottomSheetDialogFragmentArgs(__bookId, __quoteText)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NoteBottomSheetDialogFragmentArgs {
      val __bookId : String?
      if (savedStateHandle.contains("bookId")) {
        __bookId = savedStateHandle["bookId"]
        if (__bookId == null) {
          throw IllegalArgumentException("Argument \"bookId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bookId\" is missing and does not have an android:defaultValue")
      }
      val __quoteText : String?
      if (savedStateHandle.contains("quoteText")) {
        __quoteText = savedStateHandle["quoteText"]
        if (__quoteText == null) {
          throw IllegalArgumentException("Argument \"quoteText\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"quoteText\" is missing and does not have an android:defaultValue")
      }
      return NoteBottomSheetDialogFragmentArgs(__bookId, __quoteText)
    }
  }
}
