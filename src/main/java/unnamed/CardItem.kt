/*
 * Holds one profile as a data class, so equality, hashing and copy follow from its five fields. It
 * returns avata again as imageResource to satisfy ProfileModel.
 */
package unnamed

import com.zenveren.meetadults.ProfileModel

/**
 * One profile: its picture (avata), name, age, last chat message and unread count.
 */
data class CardItem(
    val avata: Int,
    override val name: String,
    override val age: Int,
    val latMessage: ChatMessage,
    val unreadCount: Int
) : ProfileModel {
    override val imageResource: Int
        get() = avata
}
