package co.lanvizo.features.groupchat

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/* GroupChatMembersListScreen.kt: Group Chat Members List Screen */

internal val groupChatMembersListScreenLambda1: @Composable () -> Unit =  {}

/* GroupChatMembersListScreen.kt: Group Chat Members List Screen */

internal val groupChatMembersListScreenLambda2: @Composable () -> Unit =  {

	/* GROUP CHAT MEMBERS LIST SCREEN > BACK BUTTON: BACK BUTTON */

	Icon(
		painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_x_black),
		contentDescription = stringResource(id = co.lanvizo.ui.R.string.back_button),
		modifier = Modifier
			.size(FableDimens.grid3),
		tint = FableColors.Legacy.fullDark
	)

}
