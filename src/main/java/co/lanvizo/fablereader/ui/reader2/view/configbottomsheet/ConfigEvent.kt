/*
 * Events the config sheet emits; the only one carries the newly chosen scroll direction.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import co.lanvizo.core.reader.data.ScrollDirection

sealed interface ConfigEvent {
    data class OnScrollDirectionChanged(val newScrollDirection: ScrollDirection) : ConfigEvent
}
