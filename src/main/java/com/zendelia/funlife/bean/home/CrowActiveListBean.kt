package com.zendelia.funlife.bean.home

import java.io.Serializable

/**
 * Every field has a default, so a no-argument constructor exists and absent fields stay zero or
 * empty.
 */
data class CrowActiveListBean(
    var id: Long = 0,//众筹活动id
    var expireTime: Long = 0,//	截止时间戳
    var productName: String = "",//标题
    var productUrl: String = "",
    var productLabel: String = "",//标签
    var subsidyAmount: Double = 0.0,//补贴金额
    var sellingPrice: Double = 0.0,//销售价
    var ReducedPrice: Double = 0.0,//价格
    var payAmount: Double = 0.0,//当前砍价
    var joinLimit: Int = 0,//参与人数限制
    var tbProductNo: String = "",
    var productSold: Int = 0,//销量
    var productStatus: Int = 0,//商品状态
    var bottomPrice: Double = 0.0//底价
) : Serializable
