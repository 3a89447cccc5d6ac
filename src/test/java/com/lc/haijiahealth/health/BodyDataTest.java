/*
 * Tests the body measurement screens under Robolectric. Covered: adding a value through the add
 * dialog, editing and deleting values in the list, and seeing the results in the health record's
 * grid and line chart. Small helpers open the record or the list for a user id, read the chart's
 * first line, open the add dialog, and pick a type from its drop-down. Tests that need existing
 * values seed them with Ui.measure, a type number and a value, before opening any screen, then
 * wait for the backend's data to reach the lists.
 */
package com.lc.haijiahealth.health;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.activity.mine.BodyDataListActivity;
import com.lc.haijiahealth.activity.mine.HealthRecordActivity;
import com.lc.haijiahealth.view.dialog.BodyDataAddDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Body measurements: add, edit and delete them, and see them in the health record. */
@RunWith(RobolectricTestRunner.class)
public class BodyDataTest {

    static HealthRecordActivity record(String userId) {
        return Ui.start(HealthRecordActivity.class, new Intent().putExtra(HealthRecordActivity.HEALTH_RECORD_ID, userId));
    }

    static BodyDataListActivity bodyData(String userId) {
        return Ui.start(BodyDataListActivity.class, new Intent().putExtra(BodyDataListActivity.BODY_DATA_LIST_USERID, userId));
    }

    /** The values of the record's chart line (its first data set). */
    static List<Float> line(LineChart chart) {
        List<Float> values = new ArrayList<>();
        // Reads only the first data set, collecting its entries' y values in order.
        for (Entry e : chart.getData().getDataSets().get(0).getEntries()) {
            values.add(e.getY());
        }
        return values;
    }

    /** The add dialog, opened once the addable types have arrived. */
    static Dialog openAddDialog(BodyDataListActivity body) {
        // The tap is repeated inside the wait, because a tap made before the addable types arrive
        // does not bring up the add dialog. Polling ends once the latest dialog is a
        // BodyDataAddDialog that is showing.
        Backend.waitFor(() -> {
            Ui.click(body, R.id.tv_right);
            return ShadowDialog.getLatestDialog() instanceof BodyDataAddDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the type by name from the dialog's drop-down. */
    static void pickType(Dialog dialog, String name) {
        dialog.findViewById(R.id.rl_dialog_body_data_add_select).performClick();
        // The drop-down is a PopupWindow whose content is a ListView of type names. The item equal
        // to the name is clicked by position, using the position as its id as well; for example,
        // "体重" at index 2 clicks item 2 with id 2.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView();
        for (int i = 0; i < types.getCount(); i++) {
            if (name.equals(types.getItemAtPosition(i))) {
                types.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no offered type equals the name, instead of leaving the type unset.
        fail(name + " is not offered");
    }

    @Test
    public void addMeasurementShowsInRecordGridAndChart() throws Exception {
        String me = Ui.logIn();
        HealthRecordActivity record = record(me);
        Backend.waitFor(() -> !Ui.text(record, R.id.tv_health_record_title).isEmpty());
        // With no measurement yet, the chart section is hidden; the test later expects it to be
        // visible after one value is added.
        assertEquals(View.GONE, record.findViewById(R.id.ll_chart).getVisibility());

        Ui.click(record, R.id.iv_health_record_compile);
        BodyDataListActivity body = Ui.next(record, BodyDataListActivity.class);
        Dialog dialog = openAddDialog(body);
        pickType(dialog, "体重");
        // Picking "体重" sets the dialog's unit label to "kg".
        assertEquals("kg", Ui.text(dialog.getWindow().getDecorView(), R.id.tv_dialog_body_data_add_unit));
        ((EditText) dialog.findViewById(R.id.et_dialog_body_data_add_data)).setText("68.5");
        dialog.findViewById(R.id.tv_dialog_custom_right).performClick();
        Ui.waitToast("添加成功");

        RecyclerView rows = Ui.list(body, R.id.rv_list);
        // Both the list and the record's grid refresh after the add. The grid joins value and
        // unit, so "68.5" with "kg" reads "68.5kg".
        Backend.waitFor(() -> Ui.count(rows) == 1);
        RecyclerView grid = Ui.list(record, R.id.rv_health_record_body_data);
        Backend.waitFor(() -> Ui.count(grid) == 1);
        assertEquals("体重", Ui.text(Ui.row(grid, 0), R.id.iv_health_record_body_data_title));
        assertEquals("68.5kg", Ui.text(Ui.row(grid, 0), R.id.iv_health_record_body_data_value));
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_chart).getVisibility());
        assertEquals(List.of(68.5f), line(record.findViewById(R.id.lineChart)));
    }

    @Test
    public void editMeasurement() throws Exception {
        String me = Ui.logIn();
        Ui.measure(me, "2", "72");
        BodyDataListActivity body = bodyData(me);
        RecyclerView rows = Ui.list(body, R.id.rv_list);
        Backend.waitFor(() -> Ui.count(rows) == 1);

        ((EditText) Ui.row(rows, 0).findViewById(R.id.et_body_data_list_value)).setText("70");
        Ui.click(body, R.id.tv_body_data_list_confirm);
        Ui.waitToast("修改成功");

        HealthRecordActivity record = record(me);
        RecyclerView grid = Ui.list(record, R.id.rv_health_record_body_data);
        Backend.waitFor(() -> Ui.count(grid) == 1);
        assertEquals("70kg", Ui.text(Ui.row(grid, 0), R.id.iv_health_record_body_data_value));
        // The grid shows only the latest value, 70kg, while the chart has both the seeded 72 and
        // the edited 70 as points.
        assertEquals(List.of(72f, 70f), line(record.findViewById(R.id.lineChart)));
    }

    @Test
    public void scrollingTheListKeepsEachValue() throws Exception {
        String me = Ui.logIn();
        // Six values, seeded as types 1 to 6, one value per type in this order.
        List<String> values = List.of("170", "72", "120", "80", "5.6", "66");
        for (int i = 0; i < values.size(); i++) {
            Ui.measure(me, String.valueOf(i + 1), values.get(i));
        }
        BodyDataListActivity body = bodyData(me);
        RecyclerView rows = Ui.list(body, R.id.rv_list);
        Backend.waitFor(() -> Ui.count(rows) == 6);
        // Lays the list out 100 px tall and scrolls 60 px down ten times, then back up ten times,
        // so rows are recycled and rebound. Confirming afterwards must save each row's own value,
        // not one carried over from a reused view.
        for (int i = 0; i < 20; i++) {
            Ui.layout(rows, 100);
            rows.scrollBy(0, i < 10 ? 60 : -60);
        }
        Ui.click(body, R.id.tv_body_data_list_confirm);
        Ui.waitToast("修改成功");

        RecyclerView grid = Ui.list(record(me), R.id.rv_health_record_body_data);
        Backend.waitFor(() -> Ui.count(grid) == 6);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Strips everything but digits and dots, so "72kg" compares as "72". The grid must
            // show the six values in the order they were seeded.
            shown.add(Ui.text(Ui.row(grid, i), R.id.iv_health_record_body_data_value).replaceAll("[^0-9.]", ""));
        }
        assertEquals(values, shown);
    }

    @Test
    public void deleteMeasurement() throws Exception {
        String me = Ui.logIn();
        Ui.measure(me, "2", "72");
        Ui.measure(me, "3", "120");
        BodyDataListActivity body = bodyData(me);
        RecyclerView rows = Ui.list(body, R.id.rv_list);
        Backend.waitFor(() -> Ui.count(rows) == 2);

        // Deletes the first row, the type-2 value; the row that remains is the type-3 value,
        // titled "收缩压".
        Ui.click(Ui.row(rows, 0).findViewById(R.id.btn_delete));
        Ui.waitToast("删除成功");
        Backend.waitFor(() -> Ui.count(rows) == 1);
        assertEquals("收缩压", Ui.text(Ui.row(rows, 0), R.id.tv_body_data_list_title));
    }

    @Test
    public void addingNeedsTypeAndValue() throws Exception {
        String me = Ui.logIn();
        BodyDataListActivity body = bodyData(me);
        Dialog dialog = openAddDialog(body);
        EditText value = dialog.findViewById(R.id.et_dialog_body_data_add_data);

        // A value with no type is refused with the type hint, and the dialog stays open; a type
        // with an empty value is refused with the value hint.
        value.setText("60");
        dialog.findViewById(R.id.tv_dialog_custom_right).performClick();
        assertEquals(body.getString(R.string.body_data_list_add_hint), Ui.toast());
        assertTrue(dialog.isShowing());

        pickType(dialog, "体重");
        value.setText("");
        dialog.findViewById(R.id.tv_dialog_custom_right).performClick();
        assertEquals(body.getString(R.string.body_data_list_add_data_hint), Ui.toast());
        assertTrue(dialog.isShowing());
    }
}
