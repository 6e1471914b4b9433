/*
 * Declares an empty interface with no members, usable as a shared supertype.
 */
package co.lanvizo.fable.ui.main.club.detail.main

interface ClubDetailEvent
