package contracts

import androidx.activity.result.contract.ActivityResultContracts

/** Opens several documents of the given MIME types. */
class OpenDocumentsContract : ActivityResultContracts.OpenMultipleDocuments()
