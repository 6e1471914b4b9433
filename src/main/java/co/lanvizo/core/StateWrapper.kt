/*
 * Keeps the latest value and the one before it, so callers can detect a change.
 */
package co.lanvizo.core

data class StateWrapper<T>(
  var current: T? = null,
  var previous: T? = null,
) {
  fun update(newState: T) {
    previous = current
    current = newState
  }

  /**
   * Compares by equals, so updating with an equal value reports no change.
   */
  fun needsUpdate(): Boolean = previous != current

  fun clear() {
    previous = null
    current = null
  }
}
