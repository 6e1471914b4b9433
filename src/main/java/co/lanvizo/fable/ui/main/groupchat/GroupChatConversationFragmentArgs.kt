/*
 * Carries the single required groupChatId argument for the group chat conversation screen and
 * converts it to and from a Bundle or a SavedStateHandle under the same key. Both readers reject a
 * missing key, and a key mapped to null, with IllegalArgumentException, so a constructed instance
 * always holds a non-null id.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupChatConversationFragmentArgs(
  val groupChatId: String
) : NavArgs {
  /**
   * toBundle and toSavedStateHandle write the same key that fromBundle and fromSavedStateHandle
   * read, so each pair round-trips an instance unchanged.
   */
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
    fun fromBundle(bundle: Bundle): GroupChatConversationFragmentArgs {
      // Setting the class loader before any read lets the Bundle unmarshal values whose classes
      // come from this app's loader.
      bundle.setClassLoader(GroupChatConversationFragmentArgs::class.java.classLoader)
      val __groupChatId : String?
      if (bundle.containsKey("groupChatId")) {
        __groupChatId = bundle.getString("groupChatId")
        // containsKey alone is not enough, because a key explicitly stored with a null string
        // passes it, so the value is checked again.
        if (__groupChatId == null) {
          throw IllegalArgumentException("Argument \"groupChatId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupChatId\" is missing and does not have an android:defaultValue")
      }
      return GroupChatConversationFragmentArgs(__groupChatId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GroupChatConversationFragmentArgs {
      val __groupChatId : String?
      if (savedStateHandle.contains("groupChatId")) {
        __groupChatId = savedStateHandle["groupChatId"]
        if (__groupChatId == null) {
          throw IllegalArgumentException("Argument \"groupChatId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupChatId\" is missing and does not have an android:defaultValue")
      }
      return GroupChatConversationFragmentArgs(__groupChatId)
    }
  }
}
