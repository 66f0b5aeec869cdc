package navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData

/** A calendar log's details: the exercise, class or sport it logs (RegisterInCalendarDetailsData sent as "data"). */
class RegisterInCalendarDetailsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = TextView(inflater.context).apply {
        val data = BundleCompat.getParcelable(requireArguments(), "data", RegisterInCalendarDetailsData::class.java)!!
        text = data.exercise?.title ?: data.activity?.name ?: data.sport?.name
    }
}
