/*
 * Carries one required groupChatId string for the group chat members list screen and converts it
 * to and from a Bundle or a SavedStateHandle under the key "groupChatId". The instance methods
 * write the value out. The companion factories read it back and reject bad input, so writing with
 * toBundle and reading with fromBundle gives an equal object.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupChatMembersListFragmentArgs(
    val groupChatId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("groupChatId", this.groupChatId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("groupChatId", this.groupChatId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupChatMembersListFragmentArgs {
            bundle.classLoader = GroupChatMembersListFragmentArgs::class.java.classLoader
            val __groupChatId : String?
            if (bundle.containsKey("groupChatId")) {
                __groupChatId = bundle.getString("groupChatId")
                if (__groupChatId == null) {
                    throw IllegalArgumentException("Argument \"groupChatId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupChatId\" is missing and does not have an android:defaultValue")
            }
            return GroupChatMembersListFragmentArgs(__groupChatId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GroupChatMembersListFragmentArgs {
            val __groupChatId : String?
            if (savedStateHandle.contains("groupChatId")) {
                // The untyped lookup is read as String? through the declared type of the variable,
                // so a null stored under the key reaches the check below instead of failing here.
                __groupChatId = savedStateHandle["groupChatId"]
                if (__groupChatId == null) {
                    throw IllegalArgumentException("Argument \"groupChatId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupChatId\" is missing and does not have an android:defaultValue")
            }
            return GroupChatMembersListFragmentArgs(__groupChatId)
        }
    }
}
