/*
 * Lets any FableAnalytics event pass itself to Tracking.sendIfNotSent, using the app graph's
 * tracking unless another is given.
 */
@file:JvmName("FableAnalyticsKt")

package co.lanvizo.analytics

import co.lanvizo.core.Tracking
import co.lanvizo.core.di.FableGraph

fun FableAnalytics.sendIfNotSent(tracking: Tracking = FableGraph.app.tracking) =
    tracking.sendIfNotSent(this)
