/*
 * Lifecycle signals the fragment forwards to its view model's handleLifecycleEvent.
 */
package co.lanvizo.goodreads.data

interface GoodReadsImportSubmitLifecycleEvent {
    data object OnPause : GoodReadsImportSubmitLifecycleEvent
    data object OnResume : GoodReadsImportSubmitLifecycleEvent
    data object OnDestroy : GoodReadsImportSubmitLifecycleEvent
}
