/*
 * Navigation arguments for the image viewer. They carry an image URL and an image Uri to and from
 * a Bundle or SavedStateHandle under the keys "imageUrl" and "imageUri", the same keys
 * ImageDetailFragment reads. Both properties are nullable, yet both readers throw
 * IllegalArgumentException when either key is absent, so a writer must store both keys, even with
 * null values. Each method checks whether Uri implements Parcelable or Serializable and picks the
 * matching call. On Android, Uri is Parcelable, so the first branch is taken.
 */
package co.lanvizo.common.ui.chat

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ImageDetailFragmentArgs(
    val imageUrl: String?,
    val imageUri: Uri?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null imageUrl is still written, so the key exists and fromBundle accepts it.
        result.putString("imageUrl", imageUrl)
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            // A null imageUri is stored under its key as well, which satisfies the containsKey
            // check on the reading side.
            result.putParcelable("imageUri", imageUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("imageUri", imageUri as Serializable?)
        } else {
            throw UnsupportedOperationException(Uri::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Null values are stored as keys too, so the contains checks in fromSavedStateHandle pass.
        result["imageUrl"] = imageUrl
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result["imageUri"] = imageUri as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result["imageUri"] = imageUri as Serializable?
        } else {
            throw UnsupportedOperationException(Uri::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageDetailFragmentArgs {
            // Sets the class loader so the parcelled Uri can be unmarshalled when the bundle is
            // read.
            bundle.classLoader = ImageDetailFragmentArgs::class.java.classLoader
            val __imageUrl : String?
            if (bundle.containsKey("imageUrl")) {
                __imageUrl = bundle.getString("imageUrl")
            } else {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("imageUri")) {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }
            // Repeats the write side's type check before reading; with Android's Parcelable Uri it
            // does not throw.
            if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                throw UnsupportedOperationException(
                        Uri::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The untyped get is cast to Uri?. A stored null gives a null imageUri, while a value
            // of any other type throws ClassCastException.
            val __imageUri = bundle.get("imageUri") as Uri?
            return ImageDetailFragmentArgs(__imageUrl, __imageUri)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ImageDetailFragmentArgs {
            val __imageUrl : String?
            if (savedStateHandle.contains("imageUrl")) {
                __imageUrl = savedStateHandle["imageUrl"]
            } else {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            if (!savedStateHandle.contains("imageUri")) {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                throw UnsupportedOperationException(
                        Uri::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Reads the Uri the same way as fromBundle; a missing key has already been rejected
            // above.
            val __imageUri = savedStateHandle["imageUri"] as Uri?
            return ImageDetailFragmentArgs(__imageUrl, __imageUri)
        }
    }
}
