/*
 * Names the phases of a load, telling retrying errors from stopped ones.
 */
package co.lanvizo.network

enum class LoadingState {
    IDLE,
    LOADING,
    ERROR_RETRYING,
    ERROR_STOPPED,
}
