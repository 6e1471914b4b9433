/*
 * Polls a GoodReads book-import job and turns its status, feature flags and persisted dismissal
 * flags into a list of prompts that the UI reads from a StateFlow. launchImportCheckJob fetches
 * jobs on the IO dispatcher and passes the first book-import job to setStateFromFableJob, which
 * rebuilds the prompt list and emits a fresh GoodReadsUIState. handleEvent reacts to prompt clicks
 * by navigating, tracking analytics, saving dismissal flags and editing the same list in place.
 * The prompt list, popup flag and import counters are mutable fields shared by both paths, and
 * emitState snapshots them after each change.
 */
package co.lanvizo.goodreads

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FlagManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.FableJob
import co.lanvizo.data.isUnattemptedOrFailed
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GoodReadsModule(
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val dispatch: (FableAction) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) {

    enum class Prompt {
        Import,
        Resync,
        Success,
        Failed,
        Running
    }

    private var shouldShowGoodReadsImportResyncPopup = false
    // The counters go into every emitted state but only change when a successful, undismissed
    // import is seen, so otherwise they keep their last values.
    private var totalBooksImported = 0
    private var totalReviewsImported = 0

    private val _state: MutableStateFlow<GoodReadsUIState> = MutableStateFlow(GoodReadsUIState())
    val state: StateFlow<GoodReadsUIState>
        get() = _state.asStateFlow()

    private val goodReadsImportRepository = FableGraph.repository.goodReadsImportRepository

    // Lets a second launch call see that polling is already active; the loop sets it back to null
    // when it ends.
    private var importRecheckJob: Job? = null

    // setStateFromFableJob clears and rebuilds this list, while clicks edit it in place; each
    // dismissal click also stores a flag so the next rebuild does not add that prompt again.
    private val prompts = mutableListOf<Prompt>()

    suspend fun handleEvent(event: GoodReadsPromptEvent) {
        when (event) {
            is GoodReadsPromptEvent.OnGoodReadsImportPromptClick,
            GoodReadsPromptEvent.OnGoodReadsImportResyncClick,
            GoodReadsPromptEvent.OnGoodReadsImportFailedTryAgainClick -> {
                FableLog.log("Import Start Module")
                // Only the resync click reports the footer origin; the first-import click and the
                // retry-after-failure click both report the header.
                val origin = if (event == GoodReadsPromptEvent.OnGoodReadsImportResyncClick) {
                    AnalyticsOrigin.GoodReadsFooter
                } else {
                    AnalyticsOrigin.GoodReadsHeader
                }
                dispatch(FableNavigation.GoToGoodReadsDataImport)
                track(FableAnalytics.GoodReadsImport.ImportStart(origin))
            }
            is GoodReadsPromptEvent.OnGoodReadsImportPromptCloseButtonClick -> {
                flagManager.updateFlag(
                    FableFlag.GOODREADS_DATA_IMPORT_DISMISSED_OR_FINISHED,
                    true
                )
                // Swaps Import for Resync right away instead of waiting for the next poll to
                // rebuild the list.
                prompts.remove(Prompt.Import)
                prompts.add(Prompt.Resync)

                emitState()
            }
            is GoodReadsPromptEvent.OnGoodReadsImportResyncInfoClick -> {
                shouldShowGoodReadsImportResyncPopup = true
                emitState()
                track(FableAnalytics.GoodReadsImport.FAQOpened)
            }
            is GoodReadsPromptEvent.OnGoodReadsImportResyncOkClick -> {
                shouldShowGoodReadsImportResyncPopup = false
                emitState()
            }
            is GoodReadsPromptEvent.OnGoodReadsImportFailedCloseClick -> {
                flagManager.updateFlag(
                    FableFlag.GOODREADS_DATA_IMPORT_FAILED_PROMPT_DISMISSED,
                    true
                )
                prompts.remove(Prompt.Failed)
                emitState()
            }
            is GoodReadsPromptEvent.OnGoodReadsImportSuccessCloseClick -> {
                flagManager.updateFlag(
                    FableFlag.GOODREADS_DATA_IMPORT_SUCCESS_PROMPT_DISMISSED,
                    true
                )
                prompts.remove(Prompt.Success)
                emitState()
            }
        }
    }

    suspend fun launchImportCheckJob() {
        // coroutineScope waits for its launched child, so this call suspends until polling ends;
        // if an earlier loop is still active, it returns at once.
        coroutineScope {
            importRecheckJob?.let {
                if (it.isActive) return@coroutineScope
            }

            importRecheckJob = launch {
                // Network failures add up over the whole loop and a success never resets them; a
                // terminal job sets the counter to 4, past the limit of 3, which ends the loop and
                // skips the clearing step below.
                var keepCheckingAndFailures = 0
                while (keepCheckingAndFailures < NETWORK_FAILURE_RETRY_LIMIT) {
                    val jobsResponse = withContext(Dispatchers.IO) {
                        goodReadsImportRepository.getJobs(FableJob.TYPE.BOOK_IMPORT.value, 1)
                    }
                    when (jobsResponse) {
                        is NetworkResponse.Success -> {
                            val goodReadsImportJob: FableJob? = jobsResponse.body.results
                                .firstOrNull { job -> job.isBookImport }

                            // setStateFromFableJob returns false once the job is neither running
                            // nor pending.
                            if (!setStateFromFableJob(goodReadsImportJob)) {
                                // We have reached a terminal state
                                keepCheckingAndFailures = 4
                            }
                            // This delay also runs after a terminal state, so the loop exits about
                            // 5 seconds later.
                            delay(IMPORT_RECHECK_DELAY)
                        }
                        else -> {
                            // Set a limit on retries
                            keepCheckingAndFailures += 1
                            delay(NETWORK_FAILURE_RETRY_DELAY)
                        }
                    }
                }

                // True only when the failure limit ends the loop: fail, success with a running
                // job, fail, fail gives 3, so the prompts are emptied and emitted.
                if (keepCheckingAndFailures == NETWORK_FAILURE_RETRY_LIMIT) {
                    prompts.clear()
                    emitState()
                }

                importRecheckJob = null
            }
        }
    }

    // Returns true while the job is running or pending, which tells the poll loop to keep going.
    suspend fun setStateFromFableJob(goodReadsImportJob: FableJob?): Boolean = coroutineScope {
        val importKillSwitch =
            FableGraph.app.featureManager.isEnabled(FeatureFlag.GOODREADS_IMPORT_KILL_SWITCH)
        val isUITestMode =
            FableGraph.app.featureManager.isEnabled(FeatureFlag.GOODREADS_UI_TEST_MODE)

        // With the kill switch on and test mode off, the list stays empty and an empty prompt list
        // is emitted.
        prompts.clear()
        if (isUITestMode) {
            // UI test mode takes precedence over the import kill switch
            prompts.addAll(Prompt.values())
        } else if (!importKillSwitch) {
            addActivePrompts(goodReadsImportJob)
        }
        emitState()
        return@coroutineScope goodReadsImportJob?.isRunning == true ||
            goodReadsImportJob?.isPending == true
    }

    private suspend fun addActivePrompts(goodReadsImportJob: FableJob?) {
        val importCompletedOrDismissed =
            flagManager.getValue(FableFlag.GOODREADS_DATA_IMPORT_DISMISSED_OR_FINISHED) as Boolean
        val importSuccessPromptDismissed =
            flagManager.getValue(FableFlag.GOODREADS_DATA_IMPORT_SUCCESS_PROMPT_DISMISSED) as Boolean
        val importFailedPromptDismissed =
            flagManager.getValue(FableFlag.GOODREADS_DATA_IMPORT_FAILED_PROMPT_DISMISSED) as Boolean

        // The job may be null here; the extension is called on the nullable value.
        val isProbablyFirstImport = goodReadsImportJob.isUnattemptedOrFailed()
        val promptForFirstImport = isProbablyFirstImport && !importCompletedOrDismissed
        val wasSuccessfulImport = goodReadsImportJob?.isCompleteAndSuccessful == true
        val wasFailedImport = goodReadsImportJob?.isFailed == true
        val importRunningOrPending = goodReadsImportJob?.isRunning == true ||
            goodReadsImportJob?.isPending == true

        if (promptForFirstImport) {
            prompts.add(Prompt.Import)
            track(FableAnalytics.GoodReadsImport.ContextualPromptSeen)
        }

        if (wasFailedImport && !importFailedPromptDismissed) {
            prompts.add(Prompt.Failed)
        }

        if (wasSuccessfulImport && !importSuccessPromptDismissed) {
            prompts.add(Prompt.Success)
            // If results, counters or a count is missing, the count falls back to 0.
            totalBooksImported = goodReadsImportJob?.results?.counters?.book ?: 0
            totalReviewsImported = goodReadsImportJob?.results?.counters?.review ?: 0
        }

        if (importRunningOrPending) {
            prompts.add(Prompt.Running)
        }

        // Resync is added when nothing is running or pending and no first-import prompt is shown,
        // or when nothing else was added. A running job yields only Running. A successful job
        // whose success prompt was dismissed adds nothing above, so it yields only Resync.
        if ((!importRunningOrPending && !promptForFirstImport) || prompts.isEmpty()) {
            prompts.add(Prompt.Resync)
        }
    }

    // toList copies the prompts, so later edits to the mutable list do not change a state that was
    // already emitted.
    private suspend fun emitState() {
        _state.emit(
            GoodReadsUIState(
                prompts.toList(),
                shouldShowGoodReadsImportResyncPopup,
                totalBooksImported,
                totalReviewsImported
            )
        )
    }

    // The delays are milliseconds for coroutine delay; the limit counts failed job fetches per
    // poll loop.
    companion object {
        private const val NETWORK_FAILURE_RETRY_DELAY = 1000L
        private const val IMPORT_RECHECK_DELAY = 5000L
        private const val NETWORK_FAILURE_RETRY_LIMIT = 3
    }
}
