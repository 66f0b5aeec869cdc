/*
 * Wraps the platform's multiple-permission request so its answer comes back as a photo source plus
 * the raw grants. The pre-granted shortcut and the dialog result both go through state, so one
 * rule decides both.
 */
package permissions

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import photo.PhotoState

/** Asks for the permissions a photo needs: all granted gives [granted] (the camera here), else DENIED; with the answers. */
open class PermissionContract(private val granted: PhotoState = PhotoState.CAMERA) :
    ActivityResultContract<Array<String>, Pair<PhotoState, Map<String, Boolean>>?>() {

    private val request = RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Array<String>) = request.createIntent(context, input)

    /**
     * Non-null when the inner request needs no dialog, for example when every permission is
     * already held. That value is then judged by state just like a dialog answer.
     */
    override fun getSynchronousResult(context: Context, input: Array<String>): SynchronousResult<Pair<PhotoState, Map<String, Boolean>>?>? =
        request.getSynchronousResult(context, input)?.let { SynchronousResult(state(it.value)) }

    override fun parseResult(resultCode: Int, intent: Intent?) = state(request.parseResult(resultCode, intent))

    /**
     * An empty map gives DENIED, because all() over no values would be true.
     */
    private fun state(answers: Map<String, Boolean>) = (if (answers.isNotEmpty() && answers.values.all { it }) granted else PhotoState.DENIED) to answers
}
