/*
 * Models launch-time home feed modals as a sealed set of objects, each deciding from app state
 * whether to appear, drawing its own dialog, and recording a view by dispatching actions. Its one
 * member, EomWrap, appears when the monthly wrap is visible and the user has not dismissed it,
 * completed it or picked only the TV shows category. Its dialog dismisses itself and logs a view,
 * then navigates according to which button was tapped. values() gives callers the modals to
 * iterate over.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

sealed interface LaunchModal {
    suspend fun shouldShow(
        flagManager: FlagManager,
        appStateRepository: AppStateRepository,
        featureManager: FeatureManager,
    ): Boolean

    suspend fun markViewed(
        flagManager: FlagManager,
        dispatch: (Any) -> Unit,
    )

    @Composable
    fun ModalDialog(
        show: Boolean,
        dispatch: (Any) -> Unit,
        track: (FableAnalytics) -> Unit,
        dismiss: () -> Unit,
    )

    val featureFlag: FeatureFlag?

    val forceShow: FeatureFlag?

    data object EomWrap : LaunchModal {
        override suspend fun shouldShow(
            flagManager: FlagManager,
            appStateRepository: AppStateRepository,
            featureManager: FeatureManager,
        ): Boolean {
            // All four checks must pass. Because && stops at the first false, the later repository
            // calls are skipped once one check fails.
            return appStateRepository.monthlyWrapVisible() &&
                !appStateRepository.dismissedCurrentMonthWrapModal() &&
                !appStateRepository.completedCurrentMonthWrap() &&
                !appStateRepository.hasUserOnlySelectedTVShowsCategory()
        }

        override suspend fun markViewed(
            flagManager: FlagManager,
            dispatch: (Any) -> Unit,
        ) {
            // Records the dismissal before saving app state, so the saved copy includes it.
            dispatch(FableAction.BookAction.EomWrapModalDismissed)
            dispatch(FableAction.GlobalAppState.SaveAppStateToDisk)
        }

        // Declared as Nothing?, so this modal can only ever report no feature flag.
        override val featureFlag: Nothing? = null

        override val forceShow: FeatureFlag? = FeatureFlag.FORCE_SHOW_EOM_MODAL

        @Composable
        override fun ModalDialog(
            show: Boolean,
            dispatch: (Any) -> Unit,
            track: (FableAnalytics) -> Unit,
            dismiss: () -> Unit,
        ) {
            EomWrapExplainerCard(show) { event ->
                dismiss()
                track(FableAnalytics.WrapAnalytics.EomModalIntroViewed)
                // Any other event only dismisses the dialog and logs the view.
                if (event == EomWrapExplainerEvent.GetStartedTap) {
                    dispatch(FableNavigation.GoToEomWrap(AnalyticsOrigin.HomeFeedModal))
                } else if (event == EomWrapExplainerEvent.EditFinishedListTap) {
                    dispatch(FableNavigation.GoToBookStatusList(UserBookListV2.SystemType.FINISHED))
                    track(FableAnalytics.WrapAnalytics.EomModalEditFinishedList)
                }
            }
        }
    }

    companion object {
        fun values() = listOf(
            EomWrap,
        )
    }
}
