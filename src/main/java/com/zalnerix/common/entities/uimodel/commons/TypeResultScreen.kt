package com.zalnerix.common.entities.uimodel.commons

/** The kind of result dialog: texts only, texts with two answers, or a satisfaction question. */
enum class TypeResultScreen { DOUBLE_TEXT, DOUBLE_BUTTON_TEXT, SATISFACTION }
