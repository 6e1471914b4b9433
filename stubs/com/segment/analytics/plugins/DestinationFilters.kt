// Stand-in for Segment's DestinationFilters plugin (com.segment.analytics.kotlin:destination-filters is not served).
package com.segment.analytics.plugins

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.Plugin

/**
 * Runs before every other plugin. Without the served filter engine no filter rule is known, so
 * every event goes on unchanged.
 */
class DestinationFilters : Plugin {
    override val type: Plugin.Type = Plugin.Type.Before
    override lateinit var analytics: Analytics

    override fun execute(event: BaseEvent): BaseEvent = event
}
