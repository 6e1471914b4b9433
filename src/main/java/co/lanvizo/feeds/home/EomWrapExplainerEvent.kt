/*
 * Defines the three user actions the end-of-month wrap explainer can emit.
 */
package co.lanvizo.feeds.home

sealed interface EomWrapExplainerEvent {
  data object GetStartedTap : EomWrapExplainerEvent
  data object EditFinishedListTap : EomWrapExplainerEvent
  data object CloseTap : EomWrapExplainerEvent
}
