package components

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** A dismiss and a confirm button side by side; confirm only when enabled. */
@Composable
fun ConfirmDialog(dismissText: String, onDismiss: () -> Unit, confirmText: String, onConfirm: () -> Unit, confirmEnabled: Boolean) = Row {
    TextButton(onDismiss) { Text(dismissText) }
    Button(onConfirm, enabled = confirmEnabled) { Text(confirmText) }
}
