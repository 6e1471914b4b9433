package co.lanvizo.fable.ui.main.streaks.managestreaks

/**
 * Events of the streak history screen.
 */
sealed interface ManageStreaksEvent {
    data object OnStart : ManageStreaksEvent

    data object OnClose : ManageStreaksEvent

    data class OnStreakDayTap(val date: String?, val isEdited: Boolean) : ManageStreaksEvent
}
