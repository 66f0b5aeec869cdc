/*
 * The FitQuest screen's state is a State carrying FitQuestData.
 */
package com.zalnerix.healthtest.ui.fragments.fitquest

import com.zalnerix.common.entities.State
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestData

typealias FitQuestUiModel = State<FitQuestData>
