package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Compose theme, in the colours of its View theme. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(
    colors = lightColors(primary = Color(0xFF1565C0), primaryVariant = Color(0xFF0D47A1), secondary = Color(0xFFFF8F00)),
    content = content
)
