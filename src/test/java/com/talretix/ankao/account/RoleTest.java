/*
 * Checks role choice after a first login and later role switches. The app's role in SettingConfig
 * key_user_role and the user's identity in the backend row must agree after each step. A freshly
 * signed-in identity-1 user is used each time. Homes are kept as ActivityControllers so their
 * resume and result handling can be triggered by hand.
 */
package com.talretix.ankao.account;

import static com.talretix.ankao.TestApp.awaitNext;
import static com.talretix.ankao.TestApp.click;
import static com.talretix.ankao.TestApp.idle;
import static com.talretix.ankao.TestApp.idleUntil;
import static com.talretix.ankao.TestApp.next;
import static com.talretix.ankao.TestApp.open;
import static com.talretix.ankao.account.AccountKit.opens;
import static com.talretix.ankao.account.AccountKit.phone;
import static com.talretix.ankao.account.AccountKit.signIn;
import static com.talretix.ankao.account.AccountKit.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talretix.ankao.R;
import com.talretix.ankao.TestApp;
import com.talretix.ankao.config.SettingConfig;
import com.talretix.ankao.ui_com.HomeCompanyActivity;
import com.talretix.ankao.ui_per.HomePersonActivity;
import com.talretix.ankao.ui_per.activity.RoleChangeComAct;
import com.talretix.ankao.ui_per.activity.RoleChangePerAct;
import com.talretix.ankao.ui_per.activity.RoleSelectAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Table;

/** Choosing a role after the first login, switching it later. */
@RunWith(RobolectricTestRunner.class)
public class RoleTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Reads 0 when the role was never set.
     */
    private static int role() {
        return SettingConfig.getValue("key_user_role", 0);
    }

    @Test
    public void roleChosenAfterTheFirstLogin() {
        JsonObject user = user(phone(), 1);
        signIn(user);
        Activity select = open(RoleSelectAct.class);
        // Choosing the person role on a first login only closes the screen, opening nothing, and
        // stores role 1.
        click(select, R.id.btn_per);
        assertTrue(select.isFinishing());
        assertNull(next(select));
        assertEquals(1, role());

        Activity again = open(RoleSelectAct.class);
        // Choosing company opens the company home and changes the identity both locally and in the
        // backend row to 2.
        click(again, R.id.btn_com);
        opens(HomeCompanyActivity.class, awaitNext(again));
        assertEquals(2, role());
        assertEquals(2, Table.num(user, "identity"));
    }

    @Test
    public void switchingRoleChangesItOnTheBackendAndOpensTheMatchingHome() {
        JsonObject user = user(phone(), 1);
        signIn(user);
        SettingConfig.setValue("key_user_role", 1);
        ActivityController<HomePersonActivity> person = Robolectric.buildActivity(HomePersonActivity.class).setup();
        // Tab 3 on the person home and tab 2 on the company home hold the row that opens the role
        // switch.
        person.get().selectTab(3);
        idle();
        click(person.get(), R.id.m_shenfen_cl);
        Activity toCompany = open(opens(RoleChangeComAct.class, next(person.get())));
        click(toCompany, R.id.btn_per);
        // The switch waits for the backend's answer before the screen finishes.
        idleUntil(toCompany::isFinishing);
        assertEquals(2, Table.num(user, "identity"));
        assertEquals(2, role());
        // Pausing and resuming makes the person home notice the company role, start the company
        // home and finish itself.
        person.pause().resume();
        opens(HomeCompanyActivity.class, next(person.get()));
        assertTrue(person.get().isFinishing());

        ActivityController<HomeCompanyActivity> company = Robolectric.buildActivity(HomeCompanyActivity.class).setup();
        company.get().selectTab(2);
        idle();
        click(company.get(), R.id.m_shenfen_cl);
        // The request intent is kept because the company home waits for a result. Robolectric does
        // not send one back by itself, so receiveResult delivers RESULT_OK below, after which the
        // person home opens.
        Intent request = opens(RoleChangePerAct.class, next(company.get()));
        Activity toPerson = open(request);
        click(toPerson, R.id.btn_per);
        idleUntil(toPerson::isFinishing);
        assertEquals(1, Table.num(user, "identity"));
        assertFalse(SettingConfig.isCompany());
        shadowOf(company.get()).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        opens(HomePersonActivity.class, next(company.get()));
    }
}
