package com.zalnerix.common.entities.uimodel.settings

/** A language the app can show, by ISO code and name. */
data class LanguageItem(val ISOCodeLangage: String, val name: String)
