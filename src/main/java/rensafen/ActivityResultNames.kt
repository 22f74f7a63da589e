package b

import androidx.activity.result.contract.ActivityResultContracts

// The activity-result contracts under the names the corpus screens use.
typealias c_2 = ActivityResultContracts.OpenMultipleDocuments
typealias e_2 = ActivityResultContracts.RequestPermission
