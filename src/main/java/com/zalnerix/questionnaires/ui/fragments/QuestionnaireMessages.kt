package com.zalnerix.questionnaires.ui.fragments

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.proyecto.tgcustom.R
import dialogs.InfoDialogData
import dialogs.InfoDialogFragment

/** The standard help dialog about questionnaires, over the screen of this view. */
fun View.showQuestionnaireHelp() {
    val data = InfoDialogData(context.getString(R.string.txt_questionnaires_help), context.getString(R.string.txt_ok))
    InfoDialogFragment().apply { dialogData = data }.show(findFragment<Fragment>().childFragmentManager, "HELP_DIALOG")
}

/** Tells the member a questionnaire could not be loaded or saved. */
fun View.showQuestionnaireError(context: Context) =
    Toast.makeText(context, R.string.txt_generic_error_try_later, Toast.LENGTH_LONG).show()
