package calendar

import com.zalnerix.common.entities.api.training.Exercise
import events.CalendarEvent

/** What the profile's calendar tab asks its host to open. */
interface ProfileActionsListener {
    fun navigateToExerciseDetails(exercise: Exercise)
    fun navigateToWorkoutDetails(idWorkout: String)
    fun onSessionClick(sessionClicked: CalendarEvent)
    fun navigateToCalendarDate(fullDate: Long)
}
