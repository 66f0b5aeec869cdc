package io

import com.zalnerix.common.entities.api.selftraining.Template

/** What the self-training templates list asks of its screen. */
interface SelfTrainingCallback {
    fun onTemplateSelected(template: Template)
    fun goBack()
    fun showResultCallbackDelayed(result: Int, error: String?)
}
