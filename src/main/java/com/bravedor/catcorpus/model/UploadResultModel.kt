/*
 * Response model whose nullable result holds a file name and a file URL.
 */
package com.bravedor.catcorpus.model

class UploadResultModel : BaseModel() {

    var result: Result? = null

    class Result {
        var fileName = ""
        var fileUrl = ""
    }
}
