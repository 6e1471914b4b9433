/*
 * Logs Ably debug messages through Timber only while the LOG_ABLY feature flag is on.
 */
package co.lanvizo.core

import co.lanvizo.core.di.FableGraph
import timber.log.Timber

object AblyLog {

    fun d(message: String) {
        if (FableGraph.app.featureManager.isEnabled(FeatureFlag.LOG_ABLY)) Timber.d(message)
    }
}
