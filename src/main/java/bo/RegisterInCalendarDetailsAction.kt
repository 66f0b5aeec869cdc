package bo

import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData
import directions.Action

/** Opens a log's details. */
class RegisterInCalendarDetailsAction(data: RegisterInCalendarDetailsData) :
    Action(R.id.action_to_register_logs_in_calendar_details_fragment, "data" to data)
