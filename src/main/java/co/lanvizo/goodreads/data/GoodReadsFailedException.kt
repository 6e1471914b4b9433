/*
 * Exception whose reason text becomes the standard Exception message.
 */
package co.lanvizo.goodreads.data

public class GoodReadsFailedException(reason: String) : Exception(reason)
