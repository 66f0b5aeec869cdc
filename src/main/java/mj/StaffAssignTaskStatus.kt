package mj

import com.zalnerix.common.entities.api.home.DiaryBooking

/** Where fetching a booked service stands. */
sealed class StaffAssignTaskStatus {
    object Loading : StaffAssignTaskStatus()
    data class Success(val service: DiaryBooking) : StaffAssignTaskStatus()
    object Error : StaffAssignTaskStatus()
}
