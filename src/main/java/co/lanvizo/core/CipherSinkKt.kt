@file:JvmName("CipherSinkKt")

package co.lanvizo.core

import javax.crypto.Cipher

import okio.Sink

/**
 * @return a [Sink] forwarding bytes to this sink but processed by [cipher] first.
 */
fun Sink.encrypt(cipher: Cipher) = CipherSink(this, cipher)
