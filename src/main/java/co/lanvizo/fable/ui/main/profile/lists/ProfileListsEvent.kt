/*
 * Events sent by a profile lists screen: lifecycle steps, a list tap and an app state update, with
 * the start events carrying a user ID.
 */
package co.lanvizo.fable.ui.main.profile.lists

import android.view.View
import co.lanvizo.data.UserBookListV2

sealed interface ProfileListsEvent {
  data class OnResume(val errorMessageAnchorView: View?) : ProfileListsEvent
  data class OnListClick(val bookList: UserBookListV2) : ProfileListsEvent
  object OnAppStateUpdate : ProfileListsEvent
  data class OnStartCompose(val userId: String): ProfileListsEvent
  data class OnStart(val userId: String): ProfileListsEvent
}
