/*
 * Holds the optional timeout flag for the import-error screen and round-trips it through a Bundle
 * or a SavedStateHandle under the "timeout" key. A missing key is not an error: both readers fall
 * back to false, the same as the constructor default.
 */
package co.lanvizo.fable.ui.main.contacts

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ImportErrorFragmentArgs(
    val timeout: Boolean = false,
) : NavArgs {
    @SuppressWarnings("CyclomaticComplexMethod")
    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("timeout", this.timeout)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("timeout", this.timeout)
        return result
    }

    companion object {
        @JvmStatic
        @SuppressWarnings("CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): ImportErrorFragmentArgs {
            bundle.classLoader = ImportErrorFragmentArgs::class.java.classLoader
            val __timeout : Boolean
            // Checking the key first keeps the fallback explicit; absent means false, matching the
            // constructor default.
            if (bundle.containsKey("timeout")) {
                __timeout = bundle.getBoolean("timeout")
            } else {
                __timeout = false
            }
            return ImportErrorFragmentArgs(__timeout)
        }

        @JvmStatic
        @SuppressWarnings("CyclomaticComplexMethod")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImportErrorFragmentArgs {
            // Nullable because reading the handle can return null. The key can be present with a
            // null value, which the non-null constructor parameter cannot take.
            val __timeout : Boolean?
            if (savedStateHandle.contains("timeout")) {
                __timeout = savedStateHandle["timeout"]
                // A present but null timeout is rejected, while an absent one becomes false.
                if (__timeout == null) {
                    throw IllegalArgumentException("Argument \"timeout\" of type boolean does not support null values")
                }
            } else {
                __timeout = false
            }
            return ImportErrorFragmentArgs(__timeout)
        }
    }
}
