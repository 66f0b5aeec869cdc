package adapters

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.chat.ChatCategory
import listeners.ProfessionalForNewChatListener

/**
 * The category's professionals (category.staff, which the screen fills page by page) under a
 * header with a close button, the category's name and a search field. The header's first showing
 * asks for the first page; showing the last professional asks for the next while pages come full.
 */
class ProfessionalForNewChatAdapter(
    private val category: ChatCategory?,
    private val listener: ProfessionalForNewChatListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val staff get() = category?.staff.orEmpty()
    private var page = -1

    override fun getItemCount() = 1 + staff.size

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = if (viewType == 1) TextView(context).apply { setPadding(48, 32, 48, 32) } else LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ImageView(context).apply { setImageResource(R.drawable.ic_close); setOnClickListener { listener.onCloseRequested() } })
            addView(TextView(context).apply { text = category?.name; textSize = 20f })
            addView(EditText(context).apply {
                setHint(R.string.txt_search_professional)
                doAfterTextChanged { page = 0; listener.onSearch(it?.toString()) }
            })
        }
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            if (page < 0) nextPage(holder.itemView)
            return
        }
        val professional = staff[position - 1]
        (holder.itemView as TextView).text = listOfNotNull(professional.name, professional.job).joinToString(" · ")
        holder.itemView.setOnClickListener { listener.onStaffSelected(professional) }
        if (position == staff.size && staff.size == (page + 1) * LIMIT) nextPage(holder.itemView)
    }

    /** Asked after the layout that binds view, which a list change must not interrupt. */
    private fun nextPage(view: View) {
        val next = ++page
        view.post { listener.loadStaff(next, LIMIT) }
    }

    companion object {
        const val LIMIT = 10
    }
}
