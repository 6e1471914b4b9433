/*
 * Keeps the edit-profile state in a ViewModel: a StateWrapper of User, a last-update time starting
 * at 0, and an optional image Uri.
 */
package co.lanvizo.fable.ui.main.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import co.lanvizo.core.StateWrapper
import co.lanvizo.data.User

class EditProfileViewModel() : ViewModel() {
    var userWrapper: StateWrapper<User> = StateWrapper()
    var lastUserUpdateTime: Long = 0
    var imageUriLiveData: Uri? = null
}
