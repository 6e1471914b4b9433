/*
 * Exception subclass with no state beyond the reason message handed to Exception.
 */
package co.lanvizo.fable.ui.main.exceptions

class NavigationModuleException(reason: String) : Exception(reason)
