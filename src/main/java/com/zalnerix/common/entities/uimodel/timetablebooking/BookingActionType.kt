package com.zalnerix.common.entities.uimodel.timetablebooking

/** What an induction task asks of the member: book an appointment, or join a group. */
enum class BookingActionType { BOOK_APPOINTMENT, JOIN_GROUP }
