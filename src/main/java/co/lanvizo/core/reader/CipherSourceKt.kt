/*
 * Wraps this source so that reads return bytes run through the cipher.
 */
@file:JvmName("CipherSourceKt")

package co.lanvizo.core.reader

import javax.crypto.Cipher
import okio.Source

fun Source.cipher(cipher: Cipher): CipherSource = CipherSource(this, cipher)
