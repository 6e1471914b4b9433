/*
 * Joins a club-count header, styled for clubs, and the user's club list into one ConcatAdapter
 * that shares stable IDs and view types. The count row's fixed ID and type therefore must not
 * clash with those of the club rows.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS

class YourClubsAdapterWrapper() {
    val clubCountAdapter: ClubCountAdapter = ClubCountAdapter(
        typeId = ClubDirectoryConstants.TYPE_COUNT,
        rowId = ClubDirectoryConstants.ID_COUNT_ROW,
        countStyle = ClubDirectoryConstants.CountStyle.CLUBS
    )

    val clubsAdapter: YourClubsAdapter = YourClubsAdapter()

    val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setStableIdMode(SHARED_STABLE_IDS)
            .setIsolateViewTypes(false).build(),
        clubCountAdapter, clubsAdapter,
    )
}
