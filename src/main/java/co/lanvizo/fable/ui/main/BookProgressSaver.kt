/*
 * Collects book progress values. For each non-null value it logs the value and dispatches a
 * SaveBookPosition action through Common. Null emissions are ignored.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common
import co.lanvizo.data.BookProgressSyncData
import co.lanvizo.redux.FableAction

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

object BookProgressSaver : FlowCollector<BookProgressSyncData?> {
    override suspend fun emit(value: BookProgressSyncData?) {
        if (value != null) {
            Timber.d("book progress. about to fire off save book position: $value")
            Common.dispatch(FableAction.ReaderAction.SaveBookPosition(value))
        }
    }
}
