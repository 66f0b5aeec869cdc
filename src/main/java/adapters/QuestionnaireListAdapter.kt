/*
 * Gives ResultsAdapter its rows as name and date pairs and keeps the Questionnaire objects at the
 * same indexes. A tap can then pass the whole questionnaire to navigation.
 */
package adapters

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.api.questionnaires.Questionnaire
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter
import com.zalnerix.healthtest.ui.fragments.TestResult

/** The questionnaires, with the date each was completed on; a tap opens one. */
class QuestionnaireListAdapter : ResultsAdapter(emptyList()) {

    private var questionnaires = emptyList<Questionnaire>()

    fun setQuestionnaires(list: List<Questionnaire>) {
        questionnaires = list
        // A questionnaire with no completion date shows empty date text.
        items = list.map { TestResult(it.name, it.completedOn.orEmpty()) }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            // The captured position indexes questionnaires, which lines up with items because both
            // come from the same list.
            it.findNavController().navigate(R.id.questionnaire_fragment, bundleOf("questionnaire" to questionnaires[position]))
        }
    }
}
