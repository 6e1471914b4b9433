/*
 * Carries the group chat id and group size to the members screen, and turns them into and back
 * from a Bundle or a SavedStateHandle under the keys "groupChatId" and "groupSize". Each reader
 * falls back to the constructor defaults, null and 0, when a key is absent, so a missing argument
 * never throws.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ManageChatMembersFragmentArgs(
    val groupChatId: String? = null,
    val groupSize: Int = 0,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("groupChatId", this.groupChatId)
        result.putInt("groupSize", this.groupSize)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("groupChatId", this.groupChatId)
        result.set("groupSize", this.groupSize)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ManageChatMembersFragmentArgs {
            // Sets the bundle's class loader before any read, so values unparcelled from it
            // resolve against the app's classes.
            bundle.classLoader = ManageChatMembersFragmentArgs::class.java.classLoader
            val __groupChatId : String?
            if (bundle.containsKey("groupChatId")) {
                __groupChatId = bundle.getString("groupChatId")
            } else {
                __groupChatId = null
            }
            val __groupSize : Int
            // The key check means a missing size takes the constructor default of 0 rather than
            // whatever getInt would report.
            if (bundle.containsKey("groupSize")) {
                __groupSize = bundle.getInt("groupSize")
            } else {
                __groupSize = 0
            }
            return ManageChatMembersFragmentArgs(__groupChatId, __groupSize)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ManageChatMembersFragmentArgs {
            val __groupChatId : String?
            if (savedStateHandle.contains("groupChatId")) {
                __groupChatId = savedStateHandle["groupChatId"]
            } else {
                __groupChatId = null
            }
            // Nullable because the handle can hold a null under a present key; that case throws
            // below, while an absent key still gives 0.
            val __groupSize : Int?
            if (savedStateHandle.contains("groupSize")) {
                __groupSize = savedStateHandle["groupSize"]
                if (__groupSize == null) {
                    throw IllegalArgumentException("Argument \"groupSize\" of type integer does not support null values")
                }
            } else {
                __groupSize = 0
            }
            return ManageChatMembersFragmentArgs(__groupChatId, __groupSize)
        }
    }
}
