/*
 * Exception logged when a reading goal cannot be loaded.
 */
package co.lanvizo.fable.ui.main.profile

class ReadingGoalException(reason: String) : Exception(reason)
