/*
 * Drives the year-over-year comparison screens with Robolectric against the backend. Each test
 * logs in a fresh user, posts measurements with Ui.measure before starting a screen, then polls
 * with Backend.waitFor, because lists and charts fill only when a network reply arrives. The list
 * test follows a row tap to the web page intent it starts. The chart test reads the plotted points
 * back through BodyDataTest.line.
 */
package com.lc.haijiahealth.health;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.WebViewActivity;
import com.lc.haijiahealth.activity.mine.DataComparisonDetailActivity;
import com.lc.haijiahealth.activity.mine.DataComparisonListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Year-over-year comparison: the list of comparisons and the comparison chart. */
@RunWith(RobolectricTestRunner.class)
public class DataComparisonTest {

    @Test
    public void comparisonListOpensItsPage() throws Exception {
        String me = Ui.logIn();
        // One measurement of indicator "2" gives the list its single row, and the same id comes
        // back as TypeID in the page URL checked below.
        Ui.measure(me, "2", "72");
        DataComparisonListActivity list = Ui.start(DataComparisonListActivity.class,
                new Intent().putExtra(DataComparisonListActivity.DATA_COMPARISON_LIST_USERID, me));
        RecyclerView rows = Ui.list(list, R.id.rv_list);
        Backend.waitFor(() -> Ui.count(rows) == 1);
        assertEquals("体重历次对比", Ui.text(Ui.row(rows, 0), R.id.tv_message_title));
        assertEquals(View.GONE, Ui.row(rows, 0).findViewById(R.id.btn_message_delete).getVisibility());

        Ui.row(rows, 0).performClick();
        // getNextStartedActivity removes the recorded intent as it returns it, so it is read only
        // once.
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL joins the backend's base URL, the logged-in user id and the indicator id, so for
        // user 5 it would end in /Show/DataCom?UserID=5&TypeID=2.
        assertEquals(Backend.url() + "/Show/DataCom?UserID=" + me + "&TypeID=2", page.getStringExtra(WebViewActivity.WEBVIEW_URL));
    }

    @Test
    public void comparisonChartDrawsTheValues() throws Exception {
        String me = Ui.logIn();
        // Two values are posted in order, and the chart must draw them in that same order, 72 then
        // 70.
        Ui.measure(me, "2", "72");
        Ui.measure(me, "2", "70");
        DataComparisonDetailActivity detail = Ui.start(DataComparisonDetailActivity.class, new Intent()
                .putExtra(DataComparisonDetailActivity.DATA_COMPARISON_DETAIL_ID, "2")
                .putExtra(DataComparisonDetailActivity.DATA_COMPARISON_DETAIL_USERID, me));
        LineChart chart = detail.findViewById(R.id.lineChart);
        // getData() stays null until the reply has been turned into chart data.
        Backend.waitFor(() -> chart.getData() != null);
        assertEquals(List.of(72f, 70f), BodyDataTest.line(chart));
        assertEquals(Color.parseColor("#7ED321"), chart.getData().getDataSets().get(0).getColor());
        // Only the length of the second point's axis label is checked, ten characters, not its
        // exact text.
        assertEquals(10, chart.getXAxis().getValueFormatter().getFormattedValue(1f).length());
    }
}
