package com.zalnerix.common.entities.uimodel.training

import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem

/** The classes or sports being logged for a day: the filter shown and what is ticked. */
class ElementsToAddOrReplace {
    var timeInMillis = 0L
    var filterExerciseControl = FilterControl()
    val elementsSelectedToAddOrReplace = Selected()

    fun clear() = elementsSelectedToAddOrReplace.run { activitiesSelected.clear(); sportsSelected.clear() }

    /** The sub-filter chosen (0: every class, 13: sports), the sub-filters offered and what it lists. */
    class FilterControl(
        var subFilterId: Int = 0,
        var txtSubFilter: String = "",
        var list: MutableList<ExercisesObjectiveFilterItem> = mutableListOf(),
        var elements: List<Activity> = emptyList()
    )

    class Selected(val activitiesSelected: MutableList<Activity> = mutableListOf(), val sportsSelected: MutableList<Activity> = mutableListOf())
}
