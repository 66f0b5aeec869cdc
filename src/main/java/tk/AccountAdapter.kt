/*
 * Lists accounts by full name and centre and keeps one selected position. Tapping a row moves the
 * selection, redraws the old and new rows, and reports the tapped account to the listener. The
 * list is fixed at construction.
 */
package tk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.login.Account

/** The accounts to choose from; a tap marks one as chosen and tells the listener. */
class AccountAdapter(
    private val accounts: List<Account>,
    private val listener: AccountSelectionListener
) : RecyclerView.Adapter<AccountAdapter.Holder>() {

    /**
     * Starts at NO_POSITION, so no row is highlighted until the first tap.
     */
    private var selected = RecyclerView.NO_POSITION

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_account_name)
        val center: TextView = view.findViewById(R.id.tv_account_center)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_account, parent, false))

    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val account = accounts[position]
        holder.name.text = holder.itemView.context.getString(R.string.txt_full_name, account.name, account.lastName)
        holder.center.text = account.centerName
        // Set on every bind because holders are reused; otherwise a recycled row could keep
        // another row's highlight.
        holder.itemView.isSelected = position == selected
        holder.itemView.setOnClickListener {
            val previous = selected
            // Read at tap time rather than taken from the captured position, so it stays correct
            // if rows have shifted since binding.
            selected = holder.bindingAdapterPosition
            // Rebinding both rows moves the highlight. Tapping the already chosen row rebinds it
            // and reports it again.
            notifyItemChanged(previous)
            notifyItemChanged(selected)
            listener.onAccountSelected(account)
        }
    }
}
