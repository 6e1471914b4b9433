/*
 * Shared sealed parent, letting a handler match over every room event subtype.
 */
package co.lanvizo.core.chatmessage

sealed class RoomEvent
