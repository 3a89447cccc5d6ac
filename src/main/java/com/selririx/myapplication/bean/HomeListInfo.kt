/*
 * Row model for a multi-type list adapter. getItemType returns currType, which picks one of the
 * four companion constants and defaults to AD_TYPE. The nullable lists stay null until a caller
 * sets them.
 */
package com.selririx.myapplication.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lc.haijiahealth.mvp.bean.HomeItemData

class HomeListInfo: MultiItemEntity {

    var unReadCount = 0

    var listIndex: Int = 0

    var url: String = ""

    //标题
    var title: String = ""

    var type: String = ""

    //列表所需数据
    var heardBanner: List<HomeItemData>?= null

    var carDataList: List<HomeItemData>?= null   //公司信息数据

    var minorIconList: List<HomeItemData>?= null   //图标数据

    //列表布局
    var currType: Int = AD_TYPE

    companion object {
        //消息
        const val MESSAGE_LIST = 1

        //普通清单
        const val LIST_CONTENT = 2

        //公司信息
        const val COMPANY_INFO = 3

        const val AD_TYPE = 4
    }

    override fun getItemType(): Int {
        return currType
    }
}
