/*
 * Tests the family member, service team and contract renewal lists as the seeded member. Each
 * screen loads its rows from the Backend, and the test waits on the row count before clicking
 * rows. Where the app goes next is read from the next started activity's class name. Permissions,
 * texts and extras all come from the seeded data.
 */
package com.lc.haijiahealth.mine;

import android.content.Intent;

import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.activity.mine.ContractExtensionActivity;
import com.lc.haijiahealth.activity.mine.ContractExtensionRecordActivity;
import com.lc.haijiahealth.activity.mine.FamilyMemberListActivity;
import com.lc.haijiahealth.activity.mine.HealthRecordActivity;
import com.lc.haijiahealth.activity.mine.ServiceTeamDetailActivity;
import com.lc.haijiahealth.activity.mine.ServiceTeamListActivity;
import com.lc.haijiahealth.activity.store.ConfirmOrderActivity;
import com.lc.haijiahealth.im.activity.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lc.haijiahealth.mine.Mine.click;
import static com.lc.haijiahealth.mine.Mine.count;
import static com.lc.haijiahealth.mine.Mine.next;
import static com.lc.haijiahealth.mine.Mine.row;
import static com.lc.haijiahealth.mine.Mine.start;
import static com.lc.haijiahealth.mine.Mine.text;
import static com.lc.haijiahealth.mine.Mine.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Family members, the service team, contract renewal (the seed's member 13800000001). */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Logs in as the seeded member whose family, team and contract rows the asserts expect.
        Session.logIn("13800000001", "123456");
    }

    /**
     * Returns the class name of the next activity the given one asked to start, and pops that
     * request, so a later call sees only later starts.
     */
    private static String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void familyMembers_openTheRecordOfOneWhoAllowsIt_notOfOneWhoDoesNot() {
        FamilyMemberListActivity family = start(FamilyMemberListActivity.class);
        // The seeded member has two family rows: the first allows viewing the health record and
        // the second does not.
        Backend.waitFor(() -> count(family) == 2);
        click(row(family, 0));
        assertEquals(HealthRecordActivity.class.getName(), started(family));
        click(row(family, 1));
        // A refused row shows the server's refusal toast and starts nothing, so no start request
        // is queued after it.
        assertEquals("对方不允许你观看", toast());
        assertNull(shadowOf(family).getNextStartedActivity());
    }

    @Test
    public void serviceTeam_aMembersDetail_thenAChatWithThem() {
        ServiceTeamListActivity team = start(ServiceTeamListActivity.class);
        // Any team member will do; the detail is checked against the first row's seeded name and
        // title.
        Backend.waitFor(() -> count(team) > 0);
        click(row(team, 0));
        ServiceTeamDetailActivity detail = next(team, ServiceTeamDetailActivity.class);
        Backend.waitFor(() -> text(detail, R.id.tv_service_team_detail_name).equals("李医生"));
        assertEquals("职称：主治医师", text(detail, R.id.tv_service_team_detail_professional_title));
        click(detail, R.id.tv_service_team_detail_immediately_communicate);
        // The communicate button opens a chat with that doctor.
        assertEquals(ChatActivity.class.getName(), started(detail));
    }

    @Test
    public void renewal_goesOnToConfirmTheOrder_andTheRecordsList() {
        ContractExtensionActivity renew = start(ContractExtensionActivity.class);
        Backend.waitFor(() -> count(renew) == 2);
        // The renew button lives inside the row, so the click targets the button and not the row
        // itself.
        click(row(renew, 0).findViewById(R.id.tv_contract_extension_btn));
        Intent order = shadowOf(renew).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The package id 101 travels to the order confirmation as the TYPE_DETAIL_COM_ID extra.
        assertEquals("101", order.getStringExtra("TYPE_DETAIL_COM_ID"));

        ContractExtensionRecordActivity records = start(ContractExtensionRecordActivity.class);
        // The seeded records list has one renewal, whose title is checked.
        Backend.waitFor(() -> count(records) == 1);
        assertEquals("年度健康服务套餐", ((android.widget.TextView) row(records, 0)
                .findViewById(R.id.tv_contract_extension_record_title)).getText().toString());
    }
}
