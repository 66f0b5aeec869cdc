/*
 * Builds each page in code from JSON: the question, then one button per option. Answers live in a
 * single JSONObject keyed by the page index as text, starting from the questionnaire's own answers
 * when it has them. A tap records the option and rebinds the page to move the check mark. It then
 * broadcasts the page and the option within the app's own package.
 */
package adapters

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import receivers.ReceiverFilters

/**
 * A questionnaire's pages, a question each. Tapping an option broadcasts it as the page's
 * answer; read-only, the options only show the answer (✓).
 */
class QuestionnairePagesAdapter(questionnaire: JSONObject, private val readOnly: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The page shown. */
    var item = 0

    /**
     * getJSONArray throws at construction if pages is missing.
     */
    private val pages = questionnaire.getJSONArray("pages")
    /**
     * When the questionnaire has answers, this is that same nested object, so answers put here
     * change the source JSON too.
     */
    private val answers = questionnaire.optJSONObject("answers") ?: JSONObject()

    override fun getItemCount() = pages.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = pages.getJSONObject(position)
        val options = page.getJSONArray("options")
        (holder.itemView as LinearLayout).run {
            // Empties recycled layouts before the page is rebuilt.
            removeAllViews()
            addView(TextView(context).apply { text = page.getString("question") })
            for (i in 0 until options.length()) addView(Button(context).apply {
                val option = options.getString(i)
                // The key is the page index as text, so page 2's answer is stored under "2".
                text = if (answers.optString("$position") == option) "✓ $option" else option
                // Read-only pages disable every button, so the click handler below never runs for
                // them.
                isEnabled = !readOnly
                setOnClickListener {
                    answers.put("$position", option)
                    notifyItemChanged(position)
                    // setPackage limits delivery to this app's receivers.
                    context.sendBroadcast(Intent(ReceiverFilters.ACTION).setPackage(context.packageName)
                        .putExtra(ReceiverFilters.PAGE, position).putExtra(ReceiverFilters.ANSWER, option))
                }
            })
        }
    }
}
