/*
 * Waits for the subscription state to change and returns the user that waitForSubscription yields.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.User

internal suspend fun MainModel.fetchUserAfterSubscriptionChange(): User? {
    return waitForSubscription()
}
