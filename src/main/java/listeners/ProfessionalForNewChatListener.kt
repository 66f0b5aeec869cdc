package listeners

import com.zalnerix.common.entities.api.chat.Staff

/** What the professionals list asks of its screen. */
interface ProfessionalForNewChatListener {
    fun loadStaff(page: Int, limit: Int)
    fun onCloseRequested()
    fun onSearch(query: String?)
    fun onStaffSelected(staff: Staff)
}
