/*
 * Holds the one required listId navigation argument for the media list detail screen and converts
 * it to and from a Bundle or SavedStateHandle under the same "listId" key.
 */
package co.lanvizo.fable.ui.main.booklist

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MediaListDetailFragmentArgs(
	val listId: String
) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putString("listId", this.listId)
		return result
	}

	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		result.set("listId", this.listId)
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): MediaListDetailFragmentArgs {
			// Points the bundle at this class's loader before any value is read from it.
			bundle.classLoader = MediaListDetailFragmentArgs::class.java.classLoader
			val __listId : String?
			if (bundle.containsKey("listId")) {
				__listId = bundle.getString("listId")
				if (__listId == null) {
					throw IllegalArgumentException("Argument \"listId\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"listId\" is missing and does not have an android:defaultValue")
			}
			return MediaListDetailFragmentArgs(__listId
					)
		}

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
				MediaListDetailFragmentArgs {
			// Applies the same missing and null checks as fromBundle, reading from the
			// SavedStateHandle without setting a class loader.
			val __listId : String?
			if (savedStateHandle.contains("listId")) {
				__listId = savedStateHandle.get<String?>("listId")
				if (__listId == null) {
					throw IllegalArgumentException("Argument \"listId\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"listId\" is missing and does not have an android:defaultValue")
			}
			return MediaListDetailFragmentArgs(__listId
					)
		}
	}
}
