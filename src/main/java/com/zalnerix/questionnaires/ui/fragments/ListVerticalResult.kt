package com.zalnerix.questionnaires.ui.fragments

/** A loaded list, as the list screens are told it. */
class ListVerticalResult<T>(val items: T)
