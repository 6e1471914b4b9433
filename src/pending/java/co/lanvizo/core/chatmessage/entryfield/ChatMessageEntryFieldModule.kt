package co.lanvizo.core.chatmessage.entryfield

/**
 * Private, so no code outside this file can reference these values.
 */
private const val TEXT = "text"
private const val IMAGE = "image"
