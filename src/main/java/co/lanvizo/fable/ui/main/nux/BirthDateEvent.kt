/*
 * Birth-date step events: start, a picked Long date, and continue.
 */
package co.lanvizo.fable.ui.main.nux

sealed class BirthDateEvent : NuxQuizEvent {
    data object OnStart : BirthDateEvent()
    data class DateSelected(val date: Long) : BirthDateEvent()
    data object Continue : BirthDateEvent()
}
