/*
 * Item-index callback that ignores its index and always returns null.
 */
package co.lanvizo.fable.ui.main.rooms.polls

private object WheelItemPickerLambda : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? = null
}
