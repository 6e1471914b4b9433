/*
 * Describes the PositionTrackingOffMessage composable as one Showkase browser entry in the
 * "Reader" group, built once when the file loads and handed out by a getter.
 */
package co.lanvizo.fablereader.ui.reader2.view

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PositionTrackingOffMessageReaderPositionTrackingOffMessage: ShowkaseBrowserComponent = ShowkaseBrowserComponent("co.lanvizo.fablereader.ui.reader2.view_PositionTrackingOffMessage_null_Reader_PositionTrackingOffMessage_0_null", "Reader", "PositionTrackingOffMessage", "", { PositionTrackingOffMessage() }, isDefaultStyle = false)

/**
 * Returns that same shared instance on every call.
 */
fun getPositionTrackingOffMessageReaderPositionTrackingOffMessage(): ShowkaseBrowserComponent
        = PositionTrackingOffMessageReaderPositionTrackingOffMessage
