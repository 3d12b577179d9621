package com.zendelia.funlife.net

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /** Runs block on the main thread; a failure in it or in an async it starts runs loadFail. */
    fun launch(block: suspend CoroutineScope.() -> Unit, loadFail: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                coroutineScope(block)
            } catch (e: Exception) {
                loadFail()
            }
        }
    }
}
