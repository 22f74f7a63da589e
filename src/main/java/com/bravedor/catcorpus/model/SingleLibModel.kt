/*
 * Response model whose result is a single library held as a LibModel.Bean.
 */
package com.bravedor.catcorpus.model

class SingleLibModel : BaseModel() {

    var result: LibModel.Bean? = null
}
