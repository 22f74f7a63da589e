/*
 * Response model whose result holds a sign, timestamp, host, token and key prefix.
 */
package com.bravedor.catcorpus.model

class UploadSignModel : BaseModel() {

    var result: Result? = null

    class Result {
        var sign = ""
        var ts = 0
        var host = ""
        var token = ""
        var keyPrefix = ""
    }

}
