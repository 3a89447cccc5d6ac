/*
 * Shows report groups, each as a titled row holding a nested three-column grid of its reports
 * built with HealthRecordRecordsItemAdapter. Tapping a report opens RecordListActivity with the
 * user id given to this adapter plus the report's id and title. The divider below each row is
 * hidden on the last row.
 */
package com.lc.haijiahealth.adapter

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lc.haijiahealth.R
import com.lc.haijiahealth.activity.mine.RecordListActivity
import com.lc.haijiahealth.mvp.bean.HealthRecordBean

class HealthRecordRecordsAdapter : BaseQuickAdapter<HealthRecordBean.Content.ReportList?, BaseViewHolder> {

    constructor(list: List<HealthRecordBean.Content.ReportList>) : super(R.layout.item_health_record_records, list)

    /**
     * The userId initializer runs during the delegated constructor call, before this body, so the
     * passed value replaces the empty default.
     */
    constructor(list: List<HealthRecordBean.Content.ReportList>, userId: String) : this(list) {
        this.userId = userId
    }

    private var userId: String = ""

    override fun convert(holder: BaseViewHolder?, item: HealthRecordBean.Content.ReportList?) {
        holder!!.setText(R.id.tv_health_record_record_title, item?.nTypeName)
        val rvHealthRecordRecord = holder?.getView<RecyclerView>(R.id.rv_health_record_record)
        val line = holder?.getView<View>(R.id.line)
        val adapterPosition = holder?.adapterPosition
        // With four groups, only position 3 matches size minus one and loses its divider.
        if (data.size-1 == adapterPosition) {
            line?.visibility = View.INVISIBLE
        } else {
            line?.visibility = View.VISIBLE
        }

        rvHealthRecordRecord?.isNestedScrollingEnabled = false
        rvHealthRecordRecord?.setHasFixedSize(true)
        rvHealthRecordRecord?.layoutManager = GridLayoutManager(mContext, 3)

        // A fresh inner adapter is made on every bind. When reportListTwo is null, the grid gets
        // no adapter and no click handler.
        val hrRecordsItemAdapter = item?.reportListTwo?.let { HealthRecordRecordsItemAdapter(it) }
        rvHealthRecordRecord?.adapter = hrRecordsItemAdapter
        hrRecordsItemAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as HealthRecordBean.Content.ReportList.ReportListTwo
            mContext.startActivity(Intent(mContext, RecordListActivity::class.java)
                    .putExtra("RECORD_USER_ID", userId)
                    .putExtra("RECORD_LIST_ID", item.reportID)
                    .putExtra("RECORD_LIST_TITLE", item.nTypeName))
        }
    }
}
