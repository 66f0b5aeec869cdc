package limits

/** The values a weighing may hold: kg, BMI, fat %, kg of muscle, cm. */
object HealthLimits {
    val weight = 20.0..300.0
    val imc = 10.0..60.0
    val fat = 3.0..70.0
    val muscle = 5.0..150.0
    val height = 100..250
}
