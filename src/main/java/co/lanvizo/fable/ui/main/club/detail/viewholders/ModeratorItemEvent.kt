/*
 * Moderator-row click events, which are also ClubDetailEvent values for the club detail handler.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import co.lanvizo.fable.ui.main.club.detail.main.ClubDetailEvent

interface ModeratorItemEvent: ClubDetailEvent {
    object OnMembersClick : ModeratorItemEvent
    object OnModeratorClick: ModeratorItemEvent
}
