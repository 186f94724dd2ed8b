package org.brirelia.data.repository.meetings.enums

/**
 * A meeting's state, seen from the user: the backend's status names in lower case.
 */
enum class MeetingStatus {
    /**
     * Names must match the backend's upper-cased status, or valueOf throws.
     */
    PENDING, CONFIRMED, DECLINED_BY_ME, DECLINED_BY_USER
}

/**
 * Who sent the invitation: the user (ME) or the other person (USER).
 */
enum class SentFrom {
    ME, USER
}
