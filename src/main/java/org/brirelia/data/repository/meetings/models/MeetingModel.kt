/*
 * Holds one meeting as an immutable value that implements MeetingsRepository.IMeetingModel, so
 * callers can work through the interface while equality and copy come from the data class.
 */
package org.brirelia.data.repository.meetings.models

import org.brirelia.data.repository.meetings.MeetingsRepository
import org.brirelia.data.repository.meetings.enums.MeetingStatus
import org.brirelia.data.repository.meetings.enums.SentFrom

/**
 * Only eventId, location and meetingTimeZone may be null; every other field must be supplied.
 */
data class MeetingModel(
    override val id: String,
    override val sentFrom: SentFrom,
    override val status: MeetingStatus,
    override val eventId: String?,
    override val location: String?,
    override val timeStart: Long,
    override val timeEnd: Long,
    override val meetingTimeZone: String?,
    override val requestMessage: String,
    override val responseMessage: String,
    override val user: MeetingsRepository.IMeetingUserModel,
    override val eventName: String
): MeetingsRepository.IMeetingModel
