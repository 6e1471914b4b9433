/*
 * Extension functions that add origin fields to an analytics property map. Each writes
 * starting_from, then the ids for featured lists, genre pages, folio details or list-details
 * media. Any other origin adds nothing further.
 */
@file:JvmName("AnalyticsOriginKt")

package co.lanvizo.data

/**
 * Writes through the map's set operator, so existing keys are replaced; a FeaturedList origin, for
 * example, adds list_id and list_name.
 */
fun MutableMap<String, Any>.includeOriginDetails(origin: AnalyticsOrigin) {
    this["starting_from"] = origin.apiName

    when(origin) {
        is AnalyticsOrigin.FeaturedList -> {
            this["list_id"] = origin.listId
            this["list_name"] = origin.listName
        }
        is AnalyticsOrigin.GenrePage -> {
            this["genre_id"] = origin.genreId
        }
        is AnalyticsOrigin.FolioDetails -> {
            this["folio_id"] = origin.folioId
        }
        is AnalyticsOrigin.ListDetailsMedia -> {
            this["list_id"] = origin.sourceListId
        }
        else -> {}
    }
}

/**
 * Same as includeOriginDetails, except that list ids go under source_list_id and source_list_name.
 */
fun MutableMap<String, Any>.includeOriginDetailsForListOps(origin: AnalyticsOrigin) {
    this["starting_from"] = origin.apiName

    when(origin) {
        is AnalyticsOrigin.FeaturedList -> {
            this["source_list_id"] = origin.listId
            this["source_list_name"] = origin.listName
        }
        is AnalyticsOrigin.GenrePage -> {
            this["genre_id"] = origin.genreId
        }
        is AnalyticsOrigin.FolioDetails -> {
            this["folio_id"] = origin.folioId
        }
        is AnalyticsOrigin.ListDetailsMedia -> {
            this["source_list_id"] = origin.sourceListId
        }
        else -> {}
    }
}
