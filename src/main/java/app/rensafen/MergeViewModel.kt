package app.rensafen

import api.RensaFenApi
import app.ui.CatViewModel
import com.bravedor.catcorpus.model.BaseModel

/**
 * 合并词库
 */
class MergeViewModel : CatViewModel() {

    fun merge(
        tag: String,
        isDelete: Boolean,
        name: String,
        ids: List<Int>,
        scopeCodes: List<String>,
        scopeNames: List<String>,
        sourceLangs: List<String>,
        targetLangs: List<String>,
        langDescs: List<String>
    ) {
        // The latest call is kept in task; its BaseModel result carries the default arg and extra.
        task = RensaFenApi.mergeLib(
            tag, isDelete, name, ids, scopeCodes, scopeNames, sourceLangs, targetLangs, langDescs
        ).execute(createCallback(BaseModel::class.java))
    }
}
