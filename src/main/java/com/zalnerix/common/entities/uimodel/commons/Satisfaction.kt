package com.zalnerix.common.entities.uimodel.commons

import com.proyecto.tgcustom.R

/** How a finished session felt; id is what the server keeps. */
enum class Satisfaction(val id: Int, val label: Int) {
    VERY_DIFFICULT(1, R.string.txt_very_difficult), VERY_EASY(2, R.string.txt_very_easy), FINE(3, R.string.txt_fine)
}
