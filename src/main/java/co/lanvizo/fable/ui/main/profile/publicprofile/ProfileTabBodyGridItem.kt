package co.lanvizo.fable.ui.main.profile.publicprofile

import co.lanvizo.fable.ui.main.shared.posts.PostState

/**
 * An item of the profile tab body's `items` rows: the posts tab's post states.
 */
internal typealias ProfileTabBodyGridItem = PostState
