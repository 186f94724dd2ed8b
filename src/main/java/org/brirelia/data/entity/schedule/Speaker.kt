package org.brirelia.data.entity.schedule

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A session's speaker; a user id of 0 means the speaker has no profile.
 */
@Parcelize
data class Speaker(
    @SerializedName("user_id") var userId: Long = 0,
    var name: String? = null,
    var company: String? = null,
    @SerializedName("avatar_url") var avatarUrl: String? = null
) : Parcelable
