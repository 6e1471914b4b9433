/*
 * Holds the optional userId navigation argument for the inbox fragment. It converts the argument
 * to and from a Bundle or a SavedStateHandle under the key "userId". Because a missing key is read
 * as null, a null userId survives both round trips unchanged.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle

data class GroupChatInboxFragmentArgs(
    val userId: String? = null,
) : androidx.navigation.NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("userId", this.userId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("userId", this.userId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupChatInboxFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(GroupChatInboxFragmentArgs::class.java.classLoader)
            val __userId : String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
            } else {
                __userId = null
            }
            return GroupChatInboxFragmentArgs(__userId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupChatInboxFragmentArgs {
            val __userId : String?
            if (savedStateHandle.contains("userId")) {
                // The indexed get is unchecked, so a non-String value stored under "userId" would
                // fail when assigned to the String field.
                __userId = savedStateHandle["userId"]
            } else {
                __userId = null
            }
            return GroupChatInboxFragmentArgs(__userId)
        }
    }
}
