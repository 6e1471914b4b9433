/*
 * Derives a total reading time and a time-of-day value from habits and hands both, with the user
 * id, to mainModel's reading-goal update.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.Habits
import co.lanvizo.data.User
import co.lanvizo.data.getTimeOfDayInMinutes
import co.lanvizo.data.getTotalReadingTime

suspend fun MainActivity.updateReadingGoal(
    user: User,
    habits: Habits,
    showSnack: Boolean
) {
    mainModel.updateReadingGoal(
        user.id,
        getTotalReadingTime(habits),
        getTimeOfDayInMinutes(habits),
        showSnack
    )
}
