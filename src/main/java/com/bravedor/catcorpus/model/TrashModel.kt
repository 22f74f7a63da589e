/*
 * Paged response model carrying a nullable list of HomeModel.Bean entries.
 */
package com.bravedor.catcorpus.model

class TrashModel : PageModel() {

    var list: List<HomeModel.Bean>? = null
}
