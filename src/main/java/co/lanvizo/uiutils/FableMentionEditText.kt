/*
 * A compound view that wraps a Spyglass mentions editor and places a reversed vertical
 * RecyclerView of user suggestions under it. Typing an '@' word makes the WordTokenizer hand a
 * QueryToken to onQueryReceived, which clears the list and passes the first keyword to the host's
 * query callback. The host replies through setPossibleUserMentions, and that list flows through
 * onReceiveSuggestionsResult into the adapter, which shows or hides the list. Tapping a row
 * inserts the mention and reports the selection. getTaggedText turns mention spans into tag
 * markup. setOnMentionQueryChanged must be called before any explicit query arrives, because
 * onQueryChanged is lateinit.
 */
package co.lanvizo.uiutils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.lanvizo.data.ModeratorType
import co.lanvizo.data.UserMention
import co.lanvizo.ui.R
import co.lanvizo.ui.loadProfileImage
import co.lanvizo.ui.toDisplayName
import co.lanvizo.ui.databinding.ItemUserSuggestionBinding
import co.lanvizo.ui.databinding.MentionsEditTextBinding

import coil.Coil
import coil.request.ImageRequest

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import com.mcxiaoke.koi.ext.KoiTextWatcher

class FableMentionEditText: LinearLayout, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager {

    /**
     * Assigned in init, which every constructor calls, so members that use it are usable once
     * construction ends.
     */
    lateinit var binding: MentionsEditTextBinding
    var adapter: UserMentionAdapter? = null
    /**
     * Invoked from onQueryReceived; if no callback has been set, the read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onQueryChanged: (String) -> Unit
    private var onMentionSelected: ((UserMention) -> Unit)? = null
    private lateinit var query: String
    private var possibleUserMentions: List<UserMention> = listOf()
    /**
     * Set by the text watcher when the text ends with '@', and read on the next text change.
     */
    private var lastCharacterWasExplicit = false
    /**
     * The most recent token from the tokenizer; setPossibleUserMentions wraps its results with
     * this token.
     */
    var queryToken = QueryToken("@")
    /**
     * Cache of spans read by getTaggedText; it is replaced only when the editor holds a span that
     * is not in it.
     */
    private var localMentionsSpans: MutableList<MentionSpan> = mutableListOf()

    private val tokenizerConfig = WordTokenizerConfig.Builder()
        .setExplicitChars("@")
        .build()
    /**
     * Text length after the previous change; Int.MIN_VALUE makes the shrink test fail until one
     * change has been seen.
     */
    private var lastStartCount = Int.MIN_VALUE

    var hintText: String = ""
        set(value) {
            field = value
            // Writes straight to the editor, so this needs binding; init reassigns the property to
            // push the default hint after inflation.
            binding.editor.hint = value
        }

    var clubModType: ModeratorType = ModeratorType.UNKNOWN
        set(value) {
            field = value
            // Every row is rebound so moderator names pick up the new type.
            adapter?.clubModType = value
            adapter?.notifyDataSetChanged()
        }

    companion object {
        /**
         * Warning shows once the length reaches this value: 4000 characters shows it, 3999 hides
         * it.
         */
        const val MAX_CHAR_LIMIT = 4000
        const val CLUB_STRING = "club"
        const val CHANNEL_STRING = "channel"
        const val MODERATOR_STRING = "moderator"
    }

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int): super(context, attrs, defStyle, defStyleRes) {
        init()
    }

    private fun init() {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout as a child of this LinearLayout.
        val root = MentionsEditTextBinding.inflate(inflater, this, true)
        binding = root

        // reverseLayout is true, so item 0 is drawn at the bottom and later items stack upward.
        root.mentionsRecyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        // Property initializers have already run at this point, so the adapter starts with an
        // empty list and ModeratorType.UNKNOWN.
        adapter = UserMentionAdapter(possibleUserMentions, clubModType) {
            onClickUserMention(it)
        }
        root.mentionsRecyclerview.adapter = adapter

        root.editor.setTokenizer(WordTokenizer(tokenizerConfig))
        root.editor.setQueryTokenReceiver(this)
        root.editor.setSuggestionsVisibilityManager(this)

        hintText = hintText

        root.editor.addTextChangedListener(object : KoiTextWatcher() {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Text shrank right after an explicit '@': hide the stale suggestions
                if (lastCharacterWasExplicit) {
                    // Example: "hi @" (length 4) with the flag set, then a backspace gives length
                    // 3; since 4 >= 3 the suggestions clear.
                    if (lastStartCount >= text.length) {
                        setData(listOf())
                    }
                }
                // Blank text leaves the flag from the previous change unchanged.
                if (text.isNotBlank()) {
                    lastCharacterWasExplicit = text.last() == '@'
                }

                lastStartCount = text.length

                if (lastStartCount >= MAX_CHAR_LIMIT) {
                    root.warningText.visibility = View.VISIBLE
                } else {
                    root.warningText.visibility = View.GONE
                }
            }
        })
    }

    private fun onClickUserMention(userMention: UserMention) {
        // The mention is inserted before the list is cleared and hidden; focus returns to the
        // editor after the tap on a row.
        binding.editor.insertMention(userMention)
        setData(listOf())
        displaySuggestions(false)
        binding.editor.requestFocus()
        onMentionSelected?.invoke(userMention)
    }

    fun setOnMentionSelected(onMentionSelected: (UserMention) -> Unit) {
        this.onMentionSelected = onMentionSelected
    }

    fun setOnMentionQueryChanged(onQueryChanged: (String) -> Unit) {
        this.onQueryChanged = onQueryChanged
    }

    private fun setData(mData: List<Suggestible>) {
        (binding.mentionsRecyclerview.adapter as UserMentionAdapter).suggestions = mData
        binding.mentionsRecyclerview.adapter?.notifyDataSetChanged()
    }

    fun setPossibleUserMentions(possibleUserMentions: List<UserMention>) {
        this.possibleUserMentions = possibleUserMentions
            .map {
                if (it.userId == CHANNEL_STRING || it.userId == CLUB_STRING || it.isModerator) {
                } else {
                }
                it
            }
        adapter?.notifyDataSetChanged()
        // Sends the new list as a result for the current token, so a non-empty list becomes
        // visible and an empty one hides it.
        onReceiveSuggestionsResult(SuggestionsResult(queryToken, this.possibleUserMentions), "BUCKET")
    }

    override fun onQueryReceived(queryToken: QueryToken): MutableList<String> {
        this.queryToken = queryToken
        if (queryToken.isExplicit) {
            // Only the first space-separated word is forwarded: keywords "ann smith" give the
            // query "ann". Non-explicit tokens just clear the list.
            query = queryToken.keywords.split(" ")[0]
            onQueryChanged(query)
        }
        setData(listOf())
        // Returns an empty list; suggestions arrive only when the host calls
        // setPossibleUserMentions.
        return arrayListOf()
    }

    /**
     * The bucket name is not used.
     */
    override fun onReceiveSuggestionsResult(result: SuggestionsResult, bucket: String) {
        val suggestions = result.suggestions
        setData(suggestions)
        displaySuggestions(suggestions.size > 0)
    }

    override fun displaySuggestions(display: Boolean) {
        // INVISIBLE rather than GONE, so the list keeps its layout space while hidden.
        binding.mentionsRecyclerview.visibility = if (display) View.VISIBLE else View.INVISIBLE
    }

    override fun isDisplayingSuggestions(): Boolean {
        return (binding.mentionsRecyclerview.visibility == View.VISIBLE)
    }

    fun updateUserMentionsForModerator(
        currentUserId: String,
        currentUserPic: String?,
        currentUserDisplayName: String?,
        clubCreatorId: String
    ) {
        // Only the club creator counts as moderator. For the creator, a "club" entry that uses the
        // current user's picture and name is appended when none is present yet.
        val isModerator = (currentUserId == clubCreatorId)
        if (isModerator && possibleUserMentions.none { it.userId == CLUB_STRING }) {
            val clubMentionAllUser = UserMention(
                CLUB_STRING,
                false,
                pic = currentUserPic,
                defaultName = currentUserDisplayName
            )
            possibleUserMentions = possibleUserMentions + clubMentionAllUser
        }
        // Every flag is recomputed, so a mention flagged earlier loses the flag when its id
        // differs from clubCreatorId.
        possibleUserMentions.forEach { mention ->
            mention.isModerator = mention.userId == clubCreatorId
        }
        adapter?.notifyDataSetChanged()
    }

    fun getTaggedText(): String {
        // Edits are made on a copy, so the editor's own text stays unchanged.
        val extractedString = MentionsEditable(binding.editor.mentionsText)
        // Refreshes the cache when the editor holds a span the cache lacks; otherwise the earlier
        // cache is kept.
        if ((binding.editor.mentionsText.mentionSpans - localMentionsSpans.toSet()).isNotEmpty()) {
            localMentionsSpans = binding.editor.mentionsText.mentionSpans
        }
        // Replace each "@displayName" with its tag markup
        localMentionsSpans.forEach { span ->
            val spanMention = span.mention as UserMention
            val extractedSubstring = "@${spanMention.displayName}"
            val beginPosition = extractedString.indexOf(extractedSubstring)
            val endPosition = beginPosition + extractedSubstring.length
            // Example: userId "u1" gives "<@u1>"; "club" or "channel" gives "<!channel>";
            // "moderator" gives "<!moderator>".
            val mentionRepresentation = when (spanMention.userId) {
                CLUB_STRING, CHANNEL_STRING -> {
                    "<!channel>"
                }
                MODERATOR_STRING -> {
                    "<!${spanMention.userId}>"
                }
                else -> {
                    "<@${spanMention.userId}>"
                }
            }
            // The substring is replaced only when indexOf found it; a mention whose "@name" text
            // is absent returns -1 and is skipped.
            if (beginPosition > -1 && endPosition > -1) {
                extractedString.replace(beginPosition, endPosition, mentionRepresentation)
            }
        }
        return extractedString.toString()
    }

    fun setTokenizerConfig(config: WordTokenizerConfig) {
        // Swaps in a new tokenizer, so the explicit characters that start a query come from the
        // given config.
        binding.editor.setTokenizer(WordTokenizer(config))
    }

    /**
     * Shows Suggestible items and reports taps on UserMention rows through onSuggestionClick.
     */
    class UserMentionAdapter(
        var suggestions: List<Suggestible>,
        var clubModType: ModeratorType,
        private val onSuggestionClick: (UserMention) -> Unit
    ) :
        RecyclerView.Adapter<UserMentionAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = ItemUserSuggestionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // A holder is created with the current clubModType and receives the latest one on
            // every bind.
            return ViewHolder(itemBinding, clubModType)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            val suggestion = suggestions[position]
            // Only UserMention items are bound; the adapter's current clubModType is copied to the
            // holder before each bind.
            if (suggestion is UserMention) {
                val userMention: UserMention = suggestion
                viewHolder.clubModType = clubModType
                viewHolder.bind(userMention, onSuggestionClick)
            }
        }

        override fun getItemCount(): Int {
            return suggestions.size
        }

        class ViewHolder(val binding: ItemUserSuggestionBinding, var clubModType: ModeratorType) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(userMention: UserMention, onSuggestionClick: (UserMention) -> Unit) {
                val pic = userMention.pic
                var displayName = userMention.displayName
                // The "club" row shows the at_mention_prefix string formatted with "club", hides
                // both badges, and loads a fixed drawable through Coil.
                if (userMention.userId == CLUB_STRING) {
                    binding.userName.text = binding.root.resources.getString(
                        R.string.at_mention_prefix,
                        userMention.userId
                    )
                    binding.modBadge.visibility = View.GONE
                    binding.editorBadge.visibility = View.GONE
                    val userImage = binding.userImage
                    Coil.imageLoader(userImage.context).enqueue(
                        ImageRequest.Builder(userImage.context)
                            .data(R.drawable.reading_club_badge)
                            .target(userImage)
                            .build()
                    )
                } else {
                    // Moderators get a name built by clubModType.toDisplayName; the moderator
                    // badge outranks the editor badge when both flags are set.
                    if (userMention.isModerator) {
                        displayName = clubModType.toDisplayName(binding.root.resources, displayName)
                    }
                    binding.userName.text = displayName
                    if (userMention.isModerator) {
                        binding.modBadge.visibility = View.VISIBLE
                        binding.editorBadge.visibility = View.GONE
                    } else if (userMention.isEditor) {
                        binding.editorBadge.visibility = View.VISIBLE
                        binding.modBadge.visibility = View.GONE
                    } else {
                        binding.modBadge.visibility = View.GONE
                        binding.editorBadge.visibility = View.GONE
                    }
                    binding.userImage.loadProfileImage(pic)
                }
                // The listener is set again on every bind, so a recycled holder reports the
                // mention it currently shows.
                binding.root.setOnClickListener {
                    onSuggestionClick(userMention)
                }
            }
        }
    }

}
