/*
 * Records an attempted-rate-the-app event, may show a snackbar whose action dispatches a reset of
 * the app review dialog timer, then asks the main model to show the review dialog.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.FeatureFlag
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.R
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource

/**
 * Show the App Review dialog.
 */
internal suspend fun MainActivity.showAppReviewDialog(origin: AnalyticsOrigin) {
    Common.track(FableAnalytics.App.AttemptedRateTheApp(origin))
    // The snackbar appears only when the RATE_THE_APP_SNACKS flag is enabled, and the dialog
    // request below runs either way.
    if (featureManager.isEnabled(FeatureFlag.RATE_THE_APP_SNACKS)) {
        showSnackbar(
            messageText = TextResource.fromStringId(R.string.attempted_rate_the_app),
            actionText = TextResource.fromStringId(R.string.attempted_rate_the_app_reset),
            action = {
                Common.dispatch(FableNavigation.ResetAppReviewDialogTimer)
            },
        )
    }
    mainModel.showAppReviewDialog(this)
}
