/*
 * Callback for snapped dates that ignores its argument and always returns null.
 */
package co.lanvizo.fable.ui.main.rooms.polls

private object DefaultWheelDayHourPickerLambda : (SnappedDate) -> Nothing? {
    override fun invoke(date: SnappedDate): Nothing? = null
}
