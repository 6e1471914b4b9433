/*
 * Saves a profile edit through mainModel, taking the image-and-profile call whenever a uri is
 * present.
 */
package co.lanvizo.fable.ui.main

import android.net.Uri

import co.lanvizo.data.User

suspend fun MainActivity.updateProfile(
    uri: Uri?,
    user: User,
    showSnack: Boolean
) {
    if (uri == null) {
        mainModel.editProfile(user, showSnack) { }
    } else {
        // showSnack is not passed on this path.
        mainModel.editProfileImageAndThenProfileInformation(user, uri)
    }
}
