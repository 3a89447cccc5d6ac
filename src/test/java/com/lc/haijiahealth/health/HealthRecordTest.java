/*
 * Checks the health record screen opened through BodyDataTest.record. Its trend chart and hint
 * text follow the selected category. Its report groups lead to a report list and then to a web
 * page. A record of another user hides the edit icon and refuses upload. Tests seed measurements
 * where needed and poll every backend-driven view with Backend.waitFor, since each load is
 * asynchronous.
 */
package com.lc.haijiahealth.health;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.WebViewActivity;
import com.lc.haijiahealth.activity.mine.HealthRecordActivity;
import com.lc.haijiahealth.activity.mine.RecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The health record: its chart switched by category, its reports, and someone else's record. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordTest {

    @Test
    public void chartSwitchesByCategory() throws Exception {
        String me = Ui.logIn();
        Ui.measure(me, "2", "72");
        Ui.measure(me, "2", "70");
        // A value under indicator "3" gives the second category its own single point, which must
        // not appear on the first chart.
        Ui.measure(me, "3", "130");
        HealthRecordActivity record = BodyDataTest.record(me);
        LineChart chart = record.findViewById(R.id.lineChart);
        Backend.waitFor(() -> chart.getData() != null);
        // The first category is selected at start, so only the two indicator "2" values are drawn.
        assertEquals(List.of(72f, 70f), BodyDataTest.line(chart));
        assertEquals("建议BMI保持在18.5至24之间。", Ui.text(record, R.id.tv_chart_info));

        // Tapping the second category row reloads the chart, so its points are polled until they
        // equal the single value 130.
        Ui.row(Ui.list(record, R.id.rv_classify), 1).performClick();
        Backend.waitFor(() -> BodyDataTest.line(chart).equals(List.of(130f)));
        assertEquals("收缩压正常范围90-140mmHg。", Ui.text(record, R.id.tv_chart_info));
    }

    @Test
    public void reportTypeListsItsReports() throws Exception {
        String me = Ui.logIn();
        HealthRecordActivity record = BodyDataTest.record(me);
        RecyclerView groups = Ui.list(record, R.id.rv_health_record_report);
        Backend.waitFor(() -> Ui.count(groups) > 0);
        View group = Ui.row(groups, 0);
        assertEquals("体检报告", Ui.text(group, R.id.tv_health_record_record_title));
        // Reports sit in a RecyclerView nested inside each group row, so the first report is taken
        // from the group's inner list.
        Ui.row(group.findViewById(R.id.rv_health_record_record), 0).performClick();

        RecordListActivity reports = Ui.next(record, RecordListActivity.class);
        assertEquals("年度体检", Ui.text(reports, R.id.tv_title));
        RecyclerView rows = Ui.list(reports, R.id.rv_list);
        // This group holds two reports, and row 0 is expected to open the page of report ID 1.
        Backend.waitFor(() -> Ui.count(rows) == 2);
        assertEquals("2023年度体检报告", Ui.text(Ui.row(rows, 0), R.id.tv_message_title));
        assertEquals(View.GONE, Ui.row(rows, 0).findViewById(R.id.btn_message_delete).getVisibility());
        Ui.row(rows, 0).performClick();
        Intent page = shadowOf(reports).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Backend.url() + "/Show/Report?ID=1", page.getStringExtra(WebViewActivity.WEBVIEW_URL));
    }

    @Test
    public void anotherUsersRecordHasNoEditEntryAndRefusesUpload() throws Exception {
        Ui.logIn();
        // User id "1" is not the freshly logged-in user, so the record belongs to someone else.
        // The owner's name is awaited first, so the checks run after the details have loaded.
        HealthRecordActivity record = BodyDataTest.record("1");
        Backend.waitFor(() -> "张明".equals(Ui.text(record, R.id.tv_health_record_title)));
        assertEquals(View.GONE, record.findViewById(R.id.iv_health_record_compile).getVisibility());

        Ui.click(record, R.id.ll_health_record_dasc);
        assertEquals("你不能上传他人档案", Ui.toast());
        // A null here means no screen was started after the refusal.
        assertNull(shadowOf(record).getNextStartedActivity());
    }
}
