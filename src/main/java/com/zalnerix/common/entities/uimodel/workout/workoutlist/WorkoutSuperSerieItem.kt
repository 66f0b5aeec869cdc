package com.zalnerix.common.entities.uimodel.workout.workoutlist

import com.zalnerix.workout.activities.ExerciseScreen

/** A super-series at its place in a workout. */
data class WorkoutSuperSerieItem(val positionInWorkout: Int, val serie: ExerciseScreen)
