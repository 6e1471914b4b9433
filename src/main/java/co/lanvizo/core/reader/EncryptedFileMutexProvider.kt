/*
 * Hands out one coroutine Mutex per file path, created on first request and never removed. The
 * lock makes concurrent first requests share a single instance.
 */
package co.lanvizo.core.reader

import kotlinx.coroutines.sync.Mutex

object EncryptedFileMutexProvider {

    private val fileMutexes: MutableMap<String, Mutex> = mutableMapOf()

    fun getMutex(
        filePath: String,
    ): Mutex =
        synchronized(fileMutexes) {
            fileMutexes
                .takeIf { it.containsKey(filePath) }
                ?.run { fileMutexes[filePath]!! }
                ?: run {
                    val mutex = Mutex()
                    fileMutexes[filePath] = mutex
                    mutex
                }
        }
}
