/*
 * Declares the name, age and picture id that any profile passed between screens must supply. It is
 * Serializable so it can be put into an Intent extra.
 */
package com.zenveren.meetadults

import java.io.Serializable

/**
 * One profile as ChatActivity and ProfileActivity read it from the "data" extra.
 */
interface ProfileModel : Serializable {
    val name: String
    val age: Int
    val imageResource: Int
}
