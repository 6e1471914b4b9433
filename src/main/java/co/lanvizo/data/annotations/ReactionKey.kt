/*
 * Maps reaction emoji to reaction kinds, both for JSON through serial names and for plain strings
 * through fromString.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReactionKey(val value: String){
	@SerialName("🥰")
	Heart("🥰"),
	@SerialName("😭")
	Cry("😭"),
	@SerialName("🤔")
	Think("🤔"),
	@SerialName("😱")
	Scream("😱"),
	@SerialName("🤣")
	Laugh("🤣"),
	@SerialName("👍")
	ThumbsUp("👍"),
	@SerialName("😑")
	Frustrated("😑"),
	@SerialName("😊")
	Happy("😊"),
	@SerialName("😡")
	Mad("😡"),
	@SerialName("😰")
	Worry("😰"),
	@SerialName("unknown")
	Unknown("unknown")
	;

	companion object {

		fun fromString(key: String): ReactionKey {
			return when (key) {
				Heart.value -> Heart
				Cry.value -> Cry
				Think.value -> Think
				Scream.value -> Scream
				Laugh.value -> Laugh
				ThumbsUp.value -> ThumbsUp
				Frustrated.value -> Frustrated
				Happy.value -> Happy
				Mad.value -> Mad
				Worry.value -> Worry
				Unknown.value -> Unknown
				"😍" -> Heart
				"😮" -> Scream
				else -> error("Reaction key: $key not handled")
			}
		}
	}
}
