/*
 * Models the questions API: Question is one asked question with the asker's profile.
 * QuestionRequest is the body sent when posting, and QuestionResponse is the reply for the posted
 * question.
 */
package org.brirelia.presentation.features.schedule.old.api

import com.google.gson.annotations.SerializedName

class Question(val id: Long = 0, val message: String? = null, val profile: Profile = Profile()) {

    class Profile(
        @SerializedName("avatar_url") val avatarUrl: String? = null,
        val name: String? = null,
        val company: String? = null
    )
}

class QuestionRequest(val message: String)

class QuestionResponse(val id: Long = 0, val message: String? = null, @SerializedName("schedule_id") val scheduleId: Long = 0)
