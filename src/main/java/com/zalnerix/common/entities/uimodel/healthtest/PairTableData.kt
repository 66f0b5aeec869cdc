package com.zalnerix.common.entities.uimodel.healthtest

/** A titled table of label and value rows. */
data class PairTableData(val title: String, val rows: List<Pair<String, String>>)
