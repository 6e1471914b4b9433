/*
 * Events the Twitter link view model handles: start, link, button press.
 */
package co.lanvizo.fable.ui.main.settings.social.twitter

sealed interface TwitterLinkEvent {
    object Start : TwitterLinkEvent
    object LinkAccount : TwitterLinkEvent
    object ButtonPress : TwitterLinkEvent
}
