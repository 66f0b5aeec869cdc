package exercises

import com.proyecto.tgcustom.R

/** The picture of each muscle group, by its id, drawn over the whole body (img_todos). */
object GroupMuscleImages {
    val drawableByGroupMuscle = mapOf(1 to R.drawable.img_group_legs, 2 to R.drawable.img_group_chest)
}
