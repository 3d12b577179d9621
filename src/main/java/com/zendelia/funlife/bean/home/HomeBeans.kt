/*
 * Beans that HomeService answers are parsed into. The empty classes carry no fields. Every
 * data-class field has a default, so each of them can be built with no arguments.
 */
package com.zendelia.funlife.bean.home

class AppDialogBean

class HomeRecommendBean

class HomeSpikeBean

class HomeTopAdvBean

class HomeTopDataBean

class ZeroInBean

data class HomeGoodsTabsBean(var imageUrl: String = "", var type: Int = 0, var id: Long = 0, var tag: String = "")

data class PopupNewVo(
    var positionSort: Int = 0,
    var version: String = "",
    var popupTime: String = "",
    var popupUserLevel: Int = 0,
    var popupNewRouteType: Int = 0
)

/**
 * loginPopup is nullable, so an answer that leaves it out stays distinct from false.
 */
data class BackInterceptBean(var loginPopup: Boolean? = null, var redAmount: Double = 0.0)

data class HomeBzTabBean(var rows: ArrayList<Row>? = null) {
    data class Row(var coverPic: String = "", var categoryId: Long = 0, var title: String = "")
}

data class ActivePageCategoryBean(var imageUrl: String = "", var id: Long = 0, var categoryName: String = "")
