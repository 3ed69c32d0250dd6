package unnamed

import java.io.Serializable

/**
 * A chat line; isIncoming is true when the other person wrote it.
 */
data class ChatMessage(val text: String, val isIncoming: Boolean) : Serializable
