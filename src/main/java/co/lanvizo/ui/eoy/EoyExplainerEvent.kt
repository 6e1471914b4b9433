/*
 * Defines the two taps the explainer card reports to its caller.
 */
package co.lanvizo.ui.eoy

sealed interface EoyExplainerEvent {
  data object CloseTap : EoyExplainerEvent
  data object GetStartedTap : EoyExplainerEvent
}
