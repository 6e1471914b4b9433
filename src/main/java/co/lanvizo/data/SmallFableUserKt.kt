@file:JvmName("SmallFableUserKt")

package co.lanvizo.data

/**
 * Return an updated version of this SmallFableUser, where the id and all non-null pic, display_name and pronouns
 * values in newUser override the values in this SmallFableUser. is_editor is kept from this SmallFableUser.
 */
fun SmallFableUser?.updatedWith(newUser: SmallFableUser) : SmallFableUser {
    if (this != null) {
        // Null fields in newUser never clear existing values.
        return this.copy(
            id = newUser.id,
            pic = newUser.pic ?: this.pic,
            display_name = newUser.display_name ?: this.display_name,
            pronouns = newUser.pronouns ?: this.pronouns,
        )
    }
    else {
        // With no receiver, newUser's is_editor is kept as is.
        return newUser
    }
}

/**
 * is_editor is not passed to User.
 */
fun SmallFableUser.toUser() : User {
    return User(
        display_name = display_name,
        pronouns = pronouns,
        id = id,
        pic = pic,
    )
}
