package com.zalnerix.common.entities.uimodel.health.weight

object WeightDataMapper {

    /** A scale reading's rows: BMI, fat, muscle mass and water. */
    fun getListWeightDetailsBascule(data: WeightData): ArrayList<WeightDataDetails?>? = arrayListOf(
        WeightDataDetails("BMI", "%.1f".format(data.imc)),
        WeightDataDetails("Fat", "%.1f %%".format(data.bodyFat)),
        WeightDataDetails("Muscle", "%.1f kg".format(data.muscleMass)),
        WeightDataDetails("Water", "%.1f %%".format(data.water))
    )
}
