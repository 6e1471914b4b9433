/*
 * Three singleton tap events in a sealed set, allowing exhaustive when matching.
 */
package co.lanvizo.ui.shelfie

sealed interface ShelfieExplainerEvent {
    data object CloseTap: ShelfieExplainerEvent
    data object GetStartedTap: ShelfieExplainerEvent
    data object EditFinishedListTap: ShelfieExplainerEvent
}
