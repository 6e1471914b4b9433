/*
 * Hands out the standard coroutine dispatchers for main, default, IO and unconfined work;
 * implementations may override any of them to supply others.
 */
package co.lanvizo.common.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
  fun main(): CoroutineDispatcher = Dispatchers.Main
  fun default(): CoroutineDispatcher = Dispatchers.Default
  fun io(): CoroutineDispatcher = Dispatchers.IO
  fun unconfined(): CoroutineDispatcher = Dispatchers.Unconfined
}
