package com.zalnerix.healthtest.ui.fragments.cooper

/** What the Cooper screen is told. */
sealed interface CooperTestUiModel
