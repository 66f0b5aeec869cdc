package zk

import android.content.Context
import com.proyecto.tgcustom.R
import com.zalnerix.common.entities.State

/** The server's own message for a failed call, or the generic one when it could not be reached. */
fun serverMessage(context: Context, failure: State.Failure): String =
    failure.message?.takeIf { failure.statusCode != 0 } ?: context.getString(R.string.txt_error_server)
