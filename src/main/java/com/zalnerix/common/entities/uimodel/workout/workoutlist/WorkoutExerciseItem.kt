package com.zalnerix.common.entities.uimodel.workout.workoutlist

import com.zalnerix.workout.activities.ExerciseScreen

/** An exercise at its place in a workout, or in its super-series when it is in one. */
data class WorkoutExerciseItem(val positionInWorkout: Int, val exercise: ExerciseScreen, val adStatus: String? = null)
