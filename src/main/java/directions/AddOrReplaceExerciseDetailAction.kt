package directions

import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData

/** Opens the add (actionType 0) or replace (1) screen. */
class AddOrReplaceExerciseDetailAction(actionType: Int, addOrReplaceBasicData: AddOrReplaceBasicData) :
    Action(R.id.action_to_add_or_replace_activity, "actionType" to actionType, "data" to addOrReplaceBasicData)
