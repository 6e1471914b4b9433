package co.lanvizo.features.groupchat

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/* GroupChatInboxOptionsScreen.kt: Group Chat Inbox Options Screen */

internal val groupChatInboxOptionsScreenLambda1: @Composable () -> Unit =  {

	/* GROUP CHAT INBOX OPTIONS SCREEN > DRAG HANDLE */

	BottomSheetDefaults.DragHandle(
		width = FableDimens.grid7pt5,
		height = 6.dp,
		color = FableColors.pewterGreyLight
	)

}
