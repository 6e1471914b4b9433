/*
 * Callback for an item index that does nothing and returns null.
 */
package co.lanvizo.fable.ui.main.rooms.polls

private object WheelItemTextPickerLambda : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? = null
}
