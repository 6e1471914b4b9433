/*
 * Carries the single integer argument "selection_id" for the duration bottom sheet, converting
 * between a typed NavArgs value and either a Bundle or a SavedStateHandle. toBundle and
 * toSavedStateHandle write the value under that key, and the companion readers take it back out.
 * Both readers throw IllegalArgumentException when the key is absent, so the key must be written
 * before the sheet reads its arguments.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DurationBottomSheetFragmentArgs(val selectionId: Int) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("selection_id", this.selectionId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("selection_id", this.selectionId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DurationBottomSheetFragmentArgs {
            bundle.classLoader = DurationBottomSheetFragmentArgs::class.java.classLoader
            val selectionId: Int
            // Bundle.getInt returns 0 for a missing key, so without this check a missing argument
            // would look like selection 0.
            if (bundle.containsKey("selection_id")) {
                selectionId = bundle.getInt("selection_id")
            } else {
                throw IllegalArgumentException("Required argument \"selection_id\" is missing and does not have an android:defaultValue")
            }

            return DurationBottomSheetFragmentArgs(selectionId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DurationBottomSheetFragmentArgs {
            val selectionId: Int?
            if (savedStateHandle.contains("selection_id")) {
                selectionId = savedStateHandle["selection_id"]
                // A SavedStateHandle can hold null under a key that is present, so the value is
                // read as Int? and null is rejected to keep selectionId non-null.
                if (selectionId == null) {
                    throw IllegalArgumentException("Argument \"selection_id\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selection_id\" is missing and does not have an android:defaultValue")
            }

            return DurationBottomSheetFragmentArgs(selectionId)
        }
    }
}
