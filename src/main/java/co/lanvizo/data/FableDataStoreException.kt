/*
 * Exception subclass that only passes its reason string to Exception as the message.
 */
package co.lanvizo.data

public class FableDataStoreException(reason: String) : Exception(reason)
