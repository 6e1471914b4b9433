/*
 * Names the two steps of the date flow, one for each date being chosen.
 */
package co.lanvizo.fable.ui.main.book.readdates

enum class StartFinishedScreenState {
    START_DATE, FINISHED_DATE
}
