/*
 * Passes the user's id and chosen genre ids to mainModel's first-time-experience genre analytics.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.data.User

internal fun MainActivity.updateFirstTimeExperienceGenresAnalytics(user: User, genresIdList: List<String>) {
    mainModel.updateFirstTimeExperienceGenresAnalytics(user.id, genresIdList)
}
