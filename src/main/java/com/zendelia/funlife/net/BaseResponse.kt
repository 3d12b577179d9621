package com.zendelia.funlife.net

data class BaseResponse<T>(val code: Int = 0, val msg: String = "", val data: T? = null) {

    /** data when code is 200 (success); else throws, so that launch's loadFail runs. */
    fun preProcessData(): T? = if (code == 200) data else error("$code: $msg")
}

fun <T> preProcessData(response: BaseResponse<T>): T? = response.preProcessData()
