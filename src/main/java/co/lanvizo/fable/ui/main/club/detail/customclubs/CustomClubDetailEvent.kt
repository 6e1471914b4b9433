/*
 * An empty marker type that header events implement so they share one supertype.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs

interface CustomClubDetailEvent
