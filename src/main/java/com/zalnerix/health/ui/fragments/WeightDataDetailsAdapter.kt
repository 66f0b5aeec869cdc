/*
 * A null list gives no rows, and null entries are dropped before ResultsAdapter shows them.
 */
package com.zalnerix.health.ui.fragments

import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails
import com.zalnerix.healthtest.ui.fragments.ResultsAdapter

class WeightDataDetailsAdapter(items: ArrayList<WeightDataDetails?>?) : ResultsAdapter(items.orEmpty().filterNotNull())
