/*
 * Holds the three navigation arguments of the club highlight detail screen and turns them into a
 * Bundle or SavedStateHandle and back. toBundle and toSavedStateHandle write each value under a
 * fixed string key, and fromBundle and fromSavedStateHandle read those same keys, so a key renamed
 * in one place must be renamed in all four. The highlight is stored as a Parcelable when its class
 * implements Parcelable, otherwise as a Serializable, and otherwise an
 * UnsupportedOperationException is thrown. The readers throw IllegalArgumentException when any key
 * is missing or holds null, because no argument has a default.
 */
package com.gallelio.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import co.lanvizo.core.ReaderHighlightImpl
import java.io.Serializable

data class ClubHighlightDetailFragmentArgs(
    val readerHighlightImpl: ReaderHighlightImpl,
    val clubId: String,
    val isMiniReader: Boolean,
) : NavArgs {
    /**
     * Parcelable is tested before Serializable, so a class implementing both is always written as
     * Parcelable. The test looks at the class, not the instance, so every call takes the same
     * branch.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java)) {
            result.putParcelable("readerHighlightImpl", this.readerHighlightImpl as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java)) {
            result.putSerializable("readerHighlightImpl", this.readerHighlightImpl as Serializable)
        } else {
            throw UnsupportedOperationException(ReaderHighlightImpl::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Keys must match the strings read in fromBundle, or reading back fails with a
        // missing-argument error.
        result.putString("clubId", this.clubId)
        result.putBoolean("isMiniReader", this.isMiniReader)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Mirrors toBundle, but the values are stored as objects in the handle.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java)) {
            result.set("readerHighlightImpl", this.readerHighlightImpl as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java)) {
            result.set("readerHighlightImpl", this.readerHighlightImpl as Serializable)
        } else {
            throw UnsupportedOperationException(ReaderHighlightImpl::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("clubId", this.clubId)
        result.set("isMiniReader", this.isMiniReader)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClubHighlightDetailFragmentArgs {
            // Gives the bundle this class's loader so that the stored highlight object can be
            // unmarshalled when it is read below.
            bundle.classLoader = ClubHighlightDetailFragmentArgs::class.java.classLoader
            val __readerHighlightImpl : ReaderHighlightImpl?
            if (bundle.containsKey("readerHighlightImpl")) {
                if (Parcelable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java) || Serializable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java)) {
                    // The cast is unchecked against the stored value: a non-null value of another
                    // type throws ClassCastException rather than IllegalArgumentException.
                    __readerHighlightImpl =
                        bundle.get("readerHighlightImpl") as ReaderHighlightImpl?
                } else {
                    throw UnsupportedOperationException(ReaderHighlightImpl::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected, because the property is
                // non-null.
                if (__readerHighlightImpl == null) {
                    throw IllegalArgumentException("Argument \"readerHighlightImpl\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"readerHighlightImpl\" is missing and does not have an android:defaultValue")
            }
            val __clubId : String?
            if (bundle.containsKey("clubId")) {
                __clubId = bundle.getString("clubId")
                if (__clubId == null) {
                    throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
            }
            val __isMiniReader : Boolean
            if (bundle.containsKey("isMiniReader")) {
                // No null check is needed here: getBoolean returns a primitive, and it falls back
                // to false if the stored value is not a Boolean.
                __isMiniReader = bundle.getBoolean("isMiniReader")
            } else {
                throw IllegalArgumentException("Required argument \"isMiniReader\" is missing and does not have an android:defaultValue")
            }
            return ClubHighlightDetailFragmentArgs(__readerHighlightImpl, __clubId, __isMiniReader)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ClubHighlightDetailFragmentArgs {
            // Follows the same order and checks as fromBundle, so a handle built by
            // toSavedStateHandle round-trips to an equal instance.
            val __readerHighlightImpl : ReaderHighlightImpl?
            if (savedStateHandle.contains("readerHighlightImpl")) {
                if (Parcelable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java) || Serializable::class.java.isAssignableFrom(ReaderHighlightImpl::class.java)) {
                    __readerHighlightImpl =
                        savedStateHandle.get<ReaderHighlightImpl?>("readerHighlightImpl")
                } else {
                    throw UnsupportedOperationException(ReaderHighlightImpl::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__readerHighlightImpl == null) {
                    throw IllegalArgumentException("Argument \"readerHighlightImpl\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"readerHighlightImpl\" is missing and does not have an android:defaultValue")
            }
            val __clubId : String?
            if (savedStateHandle.contains("clubId")) {
                __clubId = savedStateHandle["clubId"]
                if (__clubId == null) {
                    throw IllegalArgumentException("Argument \"clubId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"clubId\" is missing and does not have an android:defaultValue")
            }
            // The type is nullable here, unlike in fromBundle, because the handle can map a
            // present key to null. That case is rejected below instead of defaulting to false.
            val __isMiniReader : Boolean?
            if (savedStateHandle.contains("isMiniReader")) {
                __isMiniReader = savedStateHandle["isMiniReader"]
                if (__isMiniReader == null) {
                    throw IllegalArgumentException("Argument \"isMiniReader\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isMiniReader\" is missing and does not have an android:defaultValue")
            }
            // Each local has passed its null check above, so all three are smart-cast to non-null
            // types here.
            return ClubHighlightDetailFragmentArgs(__readerHighlightImpl, __clubId, __isMiniReader)
        }
    }
}
