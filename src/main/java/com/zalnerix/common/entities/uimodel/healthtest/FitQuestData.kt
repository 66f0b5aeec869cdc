package com.zalnerix.common.entities.uimodel.healthtest

/** A FitQuest test: its score table and the body values of each test date. */
data class FitQuestData(val table: PairTableData, val values: List<FitQuestValue>)
