package com.zalnerix.common.entities.uimodel.commons

import dialogs.ResultDialogFragment.OnActionListener
import dialogs.ResultDialogFragment.OnButtonClickListener
import dialogs.ResultDialogFragment.SatisfactionListener

/**
 * A result dialog's texts and up to three answers (textButtonN calls listenerN); closeAction runs
 * when it is cancelled, and with onSatisfactionSelected the answers are the satisfactions given.
 */
data class ResultData(
    var title: String? = null,
    var subtitle: String? = null,
    var text1: String? = null,
    var text2: String? = null,
    var text3: String? = null,
    var textButton1: String? = null,
    var textButton2: String? = null,
    var textButton3: String? = null,
    var listener1: OnButtonClickListener? = null,
    var listener2: OnButtonClickListener? = null,
    var listener3: OnButtonClickListener? = null,
    var closeAction: OnActionListener? = null,
    var difficult1: Satisfaction? = null,
    var easy1: Satisfaction? = null,
    var fine1: Satisfaction? = null,
    var cancelable: Boolean = true,
    var type: TypeResultScreen = TypeResultScreen.DOUBLE_TEXT,
    var level: LevelResultScreen = LevelResultScreen.SUCCESS,
    var onSatisfactionSelected: SatisfactionListener? = null
)
