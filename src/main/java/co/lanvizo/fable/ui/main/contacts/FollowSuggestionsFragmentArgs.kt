/*
 * Holds the single job_id navigation argument for the follow-suggestions screen and converts it to
 * and from a Bundle or a SavedStateHandle under the same "job_id" key. The key must be present in
 * either source, but its value may be null. A source without the key throws when read, while an
 * explicit null passes through as a null jobId.
 */
package co.lanvizo.fable.ui.main.contacts

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FollowSuggestionsFragmentArgs(
    val jobId: String?,
) : NavArgs {
    @SuppressWarnings("CyclomaticComplexMethod")
    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("job_id", this.jobId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("job_id", this.jobId)
        return result
    }

    companion object {
        @JvmStatic
        @SuppressWarnings("CyclomaticComplexMethod")
        fun fromBundle(bundle: Bundle): FollowSuggestionsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = FollowSuggestionsFragmentArgs::class.java.classLoader
            val __jobId : String?
            if (bundle.containsKey("job_id")) {
                __jobId = bundle.getString("job_id")
            } else {
                throw IllegalArgumentException("Required argument \"job_id\" is missing and does not have an android:defaultValue")
            }
            return FollowSuggestionsFragmentArgs(__jobId)
        }

        @JvmStatic
        @SuppressWarnings("CyclomaticComplexMethod")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FollowSuggestionsFragmentArgs {
            val __jobId : String?
            if (savedStateHandle.contains("job_id")) {
                __jobId = savedStateHandle["job_id"]
            } else {
                throw IllegalArgumentException("Required argument \"job_id\" is missing and does not have an android:defaultValue")
            }
            return FollowSuggestionsFragmentArgs(__jobId)
        }
    }
}
