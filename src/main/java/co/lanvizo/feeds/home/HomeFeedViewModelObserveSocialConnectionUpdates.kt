/*
 * Folds each non-null social connection update from the database into the view model's
 * follow-status map, then re-emits state.
 */
package co.lanvizo.feeds.home

internal suspend fun HomeFeedViewModel.observeSocialConnectionUpdates() {
    databaseSocialConnectionRepository.mostRecentSocialConnectionUpdateFlow().collect { connection ->
        if (connection != null) {
            // A null is_following is recorded as false, and a repeated id replaces its earlier
            // entry.
            recentlyUpdatedConnections = recentlyUpdatedConnections +
                    (
                            connection.id to (
                                    connection.is_following
                                        ?: false
                                    )
                            )
            emitState()
        }
    }
}
