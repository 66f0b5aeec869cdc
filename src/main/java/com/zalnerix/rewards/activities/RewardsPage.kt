/*
 * The shared layout of the rewards screens. The top bar shows the title and a text back button
 * that calls onBack, and the content is laid out in a column below it.
 */
package com.zalnerix.rewards.activities

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.proyecto.tgcustom.R

/** A rewards screen: a top bar with its title and a way back, over its content. */
@Composable
internal fun RewardsPage(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The scaffold's inner padding comes first so content clears the top bar, then 16 dp more on
    // every side.
    Scaffold(topBar = {
        TopAppBar(title = { Text(title) }, navigationIcon = { TextButton(onBack) { Text(stringResource(R.string.txt_back)) } })
    }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), content = content)
    }
}
