/*
 * Marker annotation whose binary retention keeps it in class files but not available to
 * reflection.
 */
package co.lanvizo.fable.ui.main.rooms.polls

@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalSnapperApi
