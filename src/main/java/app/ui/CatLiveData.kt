/*
 * LiveData type that carries the CatModel events a CatViewModel posts.
 */
package app.ui

import androidx.lifecycle.MutableLiveData

class CatLiveData : MutableLiveData<CatModel>() {
}
