package co.lanvizo.fable.ui.main.nux

/**
 * Events of the Goodreads import step of the onboarding quiz.
 */
sealed class GoodreadsNueEvent : NuxQuizEvent {
    data object StartImportSelected : GoodreadsNueEvent()
    data object MaybeLaterSelected : GoodreadsNueEvent()
}
