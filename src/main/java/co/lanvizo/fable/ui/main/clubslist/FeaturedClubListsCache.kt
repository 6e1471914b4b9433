/*
 * Adapters that wrap each list snapshot in a Ref.ObjectRef holder and forward it to
 * ClubDirectoryViewModel's cache methods, or forward a failed list to its snackbar. Each call
 * builds a fresh holder, so no holder is shared between calls.
 */
package co.lanvizo.fable.ui.main.clubslist

import co.lanvizo.data.ClubList
import co.lanvizo.data.ContentfulClubList
import kotlin.jvm.internal.Ref

// The steps FetchClubsFromSlugs runs around its fetches, joined to the cache and snackbar helpers of the view model.

private fun ref(lists: List<ClubList>) = Ref.ObjectRef<List<ClubList>>().apply { element = lists }

internal suspend fun refreshFeaturedClubs(viewModel: ClubDirectoryViewModel, lists: List<ClubList>) =
    viewModel.cacheClubListHeaders(ref(lists))

internal suspend fun updateFeaturedClub(viewModel: ClubDirectoryViewModel, index: Int, lists: List<ClubList>) =
    viewModel.updateClubListAtIndex(index, ref(lists))

/**
 * Forwards to the same view model method as updateFeaturedClub, with the same arguments.
 */
internal suspend fun updateFeaturedClubFallback(viewModel: ClubDirectoryViewModel, index: Int, lists: List<ClubList>) =
    viewModel.updateClubListAtIndex(index, ref(lists))

internal fun notifyFeaturedClubFailed(viewModel: ClubDirectoryViewModel, list: ContentfulClubList) =
    viewModel.showPopulationFailureSnackbar(list)

internal suspend fun finishFeaturedClubs(viewModel: ClubDirectoryViewModel, lists: List<ClubList>) =
    viewModel.cacheClubLists(ref(lists))
