/*
 * Checks that Gson, given JSON with only id and productName, builds a bean equal to one
 * constructed with just those two arguments.
 */
package com.zendelia.funlife.bean.home

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class CrowActiveListBeanTest {

    @Test
    fun absentFieldsStayZeroOrEmpty() = assertEquals(CrowActiveListBean(id = 7, productName = "Tea"),
        Gson().fromJson("""{"id": 7, "productName": "Tea"}""", CrowActiveListBean::class.java))
}
