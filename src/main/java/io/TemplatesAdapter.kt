package io

import com.zalnerix.common.entities.api.selftraining.Template

/** The self-training templates; a tap selects one. */
class TemplatesAdapter(templates: List<Template>, callback: SelfTrainingCallback) :
    RowsAdapter(templates.map { it.title }, { callback.onTemplateSelected(templates[it]) })
