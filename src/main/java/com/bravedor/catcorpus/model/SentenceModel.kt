/*
 * Response model carrying one sentence pair with its id, status and progress.
 */
package com.bravedor.catcorpus.model

class SentenceModel : BaseModel() {

    var result: Bean? = null

    class Bean {
        var id = 0
        var sourceSent = ""
        var targetSent = ""
        var status = 0
        var progress = 0
    }
}
