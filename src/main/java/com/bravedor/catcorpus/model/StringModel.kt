/*
 * Response model whose result is a plain string, empty until assigned.
 */
package com.bravedor.catcorpus.model

class StringModel : BaseModel() {

    var result = ""
}
