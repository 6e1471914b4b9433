package co.lanvizo.fable.ui.main.search

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Lists the series search result preview in the Showkase browser under "Default Group".
 */
val PreviewSeriesSearchResultDefaultGroupPreviewSeriesSearchResult : ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            "co.lanvizo.fable.ui.main.search_PreviewSeriesSearchResult_null_DefaultGroup_PreviewSeriesSearchResult_0_null",
            "Default Group",
            "PreviewSeriesSearchResult",
            "",
            { PreviewSeriesSearchResult() },
            isDefaultStyle = false,
)
