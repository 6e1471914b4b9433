/*
 * Builds NavDirections for the four actions leaving the group chat conversation screen. Each
 * factory in the companion wraps its arguments in a private data class. That class's arguments
 * getter writes them into a new Bundle keyed by parameter name. The public-profile defaults match
 * those of its data class, so a call with no arguments yields a null userId, tab position 0 and
 * fromBottomNav true. Because these are data classes, two directions with equal arguments compare
 * equal.
 */
package co.lanvizo.fable.ui.main.groupchat

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import java.io.Serializable

class GroupChatConversationFragmentDirections private constructor() {
  companion object {
    fun groupChatConversationToPublicProfile(
      userId: String? = null,
      tabPosition: Int = 0,
      tabName: String? = null,
      fromBottomNav: Boolean = true,
      origin: AnalyticsOrigin? = null
    ): NavDirections = GroupChatConversationToPublicProfile(userId, tabPosition, tabName,
        fromBottomNav, origin)

    fun groupChatConversationToImageDetail(imageUrl: String?, imageUri: Uri?): NavDirections =
        GroupChatConversationToImageDetail(imageUrl, imageUri)

    fun groupChatConversationToOptions(groupChatId: String): NavDirections =
        GroupChatConversationToOptions(groupChatId)

    fun groupChatConversationToMembers(groupChatId: String): NavDirections =
        GroupChatConversationToMembers(groupChatId)
  }

  private data class GroupChatConversationToPublicProfile(
    val userId: String? = null,
    val tabPosition: Int = 0,
    val tabName: String? = null,
    val fromBottomNav: Boolean = true,
    val origin: AnalyticsOrigin? = null
  ) : NavDirections {
    override val actionId: Int = R.id.group_chat_conversation_to_public_profile

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("userId", this.userId)
        result.putInt("tabPosition", this.tabPosition)
        result.putString("tabName", this.tabName)
        result.putBoolean("fromBottomNav", this.fromBottomNav)
        // This chain has no else, unlike the Uri branch below, so if AnalyticsOrigin implemented
        // neither interface the "origin" key would be left out instead of throwing. A null origin
        // is cast to a nullable type and stored as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putSerializable("origin", this.origin as Serializable?)
        }
        return result
      }
  }

  private data class GroupChatConversationToImageDetail(
    val imageUrl: String?,
    val imageUri: Uri?
  ) : NavDirections {
    override val actionId: Int = R.id.group_chat_conversation_to_image_detail

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("imageUrl", this.imageUrl)
        // Uri implements Parcelable, so the first branch always holds and the image is stored as a
        // nullable Parcelable; nothing here requires imageUrl or imageUri to be non-null.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("imageUri", this.imageUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("imageUri", this.imageUri as Serializable?)
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The options and members directions both carry only the non-null groupChatId under the same key
   * and differ solely in actionId.
   */
  private data class GroupChatConversationToOptions(
    val groupChatId: String
  ) : NavDirections {
    override val actionId: Int = R.id.group_chat_conversation_to_options

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("groupChatId", this.groupChatId)
        return result
      }
  }

  private data class GroupChatConversationToMembers(
    val groupChatId: String
  ) : NavDirections {
    override val actionId: Int = R.id.group_chat_conversation_to_members

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("groupChatId", this.groupChatId)
        return result
      }
  }
}
