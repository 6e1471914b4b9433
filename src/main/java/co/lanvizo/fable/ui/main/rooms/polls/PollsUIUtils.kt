/*
 * Turns the error string resource in a PollActions into an app-wide alert dialog dispatch, and
 * does nothing when no error is set.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import android.content.Context
import co.lanvizo.common.Common
import co.lanvizo.redux.FableAction

object PollsUIUtils {

    fun handleActions(current: Context, actions: PollActions) {
        actions.showErrorStringRes?.let {
            Common.dispatch(FableAction.UI.ShowAlertMessageDialog(current.getString(it)))
        }
    }
}
