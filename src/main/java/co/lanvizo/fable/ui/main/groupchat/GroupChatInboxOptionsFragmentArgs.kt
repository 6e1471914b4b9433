/*
 * Holds the one required navigation argument, groupChatId, and converts it to and from a Bundle
 * and a SavedStateHandle. Both forms store it under the key "groupChatId". Both readers throw
 * IllegalArgumentException when the key is missing or its value is null, so a built instance
 * always holds a non-null id.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupChatInboxOptionsFragmentArgs(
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
    fun fromBundle(bundle: Bundle): GroupChatInboxOptionsFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.setClassLoader(GroupChatInboxOptionsFragmentArgs::class.java.classLoader)
      val __groupChatId : String?
      if (bundle.containsKey("groupChatId")) {
        __groupChatId = bundle.getString("groupChatId")
        if (__groupChatId == null) {
          throw IllegalArgumentException("Argument \"groupChatId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupChatId\" is missing and does not have an android:defaultValue")
      }
      return GroupChatInboxOptionsFragmentArgs(__groupChatId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GroupChatInboxOptionsFragmentArgs {
      val __groupChatId : String?
      if (savedStateHandle.contains("groupChatId")) {
        // Reads the value as a nullable String so the null check below can reject a stored null.
        __groupChatId = savedStateHandle["groupChatId"]
        if (__groupChatId == null) {
          throw IllegalArgumentException("Argument \"groupChatId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupChatId\" is missing and does not have an android:defaultValue")
      }
      return GroupChatInboxOptionsFragmentArgs(__groupChatId)
    }
  }
}
