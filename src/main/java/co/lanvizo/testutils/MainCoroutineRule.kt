/*
 * Provides a JUnit rule that installs a test dispatcher as Dispatchers.Main before each test and
 * restores the real main dispatcher afterwards.
 */
package co.lanvizo.testutils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain

import org.junit.rules.TestWatcher
import org.junit.runner.Description

/**
 * A JUnit TestRule that swaps the main coroutine dispatcher for testing.
 *
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MainCoroutineRule(
    private val dispatcher: TestDispatcher = StandardTestDispatcher(),
) : TestWatcher() {

    override fun starting(description: Description) {
        super.starting(description)
        // With the default StandardTestDispatcher, coroutines launched on Main run only when the
        // test advances its scheduler.
        Dispatchers.setMain(dispatcher)
    }

    override fun finished(description: Description) {
        super.finished(description)
        // finished runs whether the test passed or failed, so the next test does not inherit this
        // dispatcher.
        Dispatchers.resetMain()
    }
}
