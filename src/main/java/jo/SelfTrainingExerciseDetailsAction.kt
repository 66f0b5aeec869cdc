package jo

import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.training.SelfTrainingExerciseDetailsInfo
import directions.Action

/** Opens a self-training exercise's details. */
class SelfTrainingExerciseDetailsAction(info: SelfTrainingExerciseDetailsInfo) :
    Action(R.id.action_to_self_training_list_exercise_details, "details" to info)
