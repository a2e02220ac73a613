/*
 * Holds a user record whose fields carry @Alias names for their JSON keys. Equality and hashing
 * use the id, nickname, avatar and barrel.
 */
package user

import json.annotation.Alias

class UserInfo(
    @Alias("member_id") val memberId: Long,
    name: String,
    @Alias("avatar") private var avatar: String,
    @Alias("barrel") private var barrel: Int
) {

    /**
     * Initialised from the constructor's name parameter but stored and aliased as nickname.
     */
    @Alias("nickname")
    private var nickname: String = name

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so an instance of a subclass never equals a UserInfo.
        if (UserInfo::class.java != other?.javaClass) return false
        other as UserInfo
        if (memberId != other.memberId) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false
        if (barrel != other.barrel) return false
        return true
    }

    /**
     * Combines the same four fields that equals compares, so equal objects always share a hash.
     */
    override fun hashCode(): Int {
        var result = memberId.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + barrel.hashCode()
        return result
    }

}
