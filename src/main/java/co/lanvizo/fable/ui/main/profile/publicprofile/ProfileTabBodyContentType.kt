package co.lanvizo.fable.ui.main.profile.publicprofile

/**
 * Default content type for the profile grid body items: always null.
 */
internal object ProfileTabBodyContentType : (ProfileTabBodyGridItem) -> Any? {
    /**
     * Every item gets the same null type, so the grid treats them as one content type.
     */
    override fun invoke(item: ProfileTabBodyGridItem): Any? = null
}
