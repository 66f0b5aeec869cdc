package com.zalnerix.common.entities.uimodel.commons

/** How a result dialog's news is to be taken. */
enum class LevelResultScreen { SUCCESS, WARNING, ERROR }
