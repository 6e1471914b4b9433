package co.lanvizo.core.reader.redux

/**
 * This lets an action dispatch itself through FableReaderRedux.
 */
fun FableReaderAction.dispatch() {
    FableReaderRedux.dispatch(this)
}
