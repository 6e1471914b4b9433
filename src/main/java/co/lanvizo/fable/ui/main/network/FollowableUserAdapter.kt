/*
 * Supplies GenericAdapter with FollowableUserViewHolder rows; every row uses the same view type,
 * so viewType is ignored.
 */
package co.lanvizo.fable.ui.main.network

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.data.SocialConnection
import co.lanvizo.fable.ui.main.shared.GenericAdapter

/**
 * The list of a followers/following page.
 */
class FollowableUserAdapter : GenericAdapter<SocialConnection, FollowableUserViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FollowableUserViewHolder(LayoutInflater.from(parent.context), parent)
}
