/*
 * Runs the start-up jobs end to end through real activities against the stub server. The splash is
 * found as the manifest's launcher, followed by log-in, device registration, the main menu tiles,
 * order-number search, the department-cache refresh and the version check. Screens are reached
 * through next, which waits for the app's own activity start, checks the target class and builds
 * that activity. open records every controller so closeScreens can tear them down in reverse.
 * Server data is arranged and read through StubServer.store().
 */
package com.prironor.tms.main.lzblt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.MainApplication;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.StubTestBase;
import com.prironor.tms.main.lzblt.common.cache.DeptInfoAccess;
import com.prironor.tms.main.lzblt.entity.OrderInfo;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderDetailActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.OrderManagerActivity;
import com.prironor.tms.main.lzblt.ui.activity.main.UserRegisterActivity;
import com.prironor.tms.main.lzblt.ui.activity.user.UpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tmsstub.StubServer;
import tmsstub.Store;

/**
 * 启动：闪屏、登录、设备注册、主菜单磁贴、单号搜索、基础资料更新和版本检查，都从清单的启动页走起。
 */
public class StartJobsTest extends StubTestBase {

    /** R01 (FLC01) 的磁贴；其余两个应保持不可用。 */
    private static final int[] BRANCH_TILES = {R.id.main_orderInputRdoBtn, R.id.main_orderManagerRdoBtn,
            R.id.main_orderSigninRdoBtn, R.id.main_orderClaimApplyRdoBtn, R.id.main_stockTakingRdoBtn, R.id.main_deliverySettleRdoBtn};
    /**
     * Tiles the branch role must not get; they must stay disabled after the role's limits load.
     */
    private static final int[] OTHER_TILES = {R.id.main_voyageStowageRdoBtn, R.id.main_truckRecordRdoBtn};

    /**
     * Every activity controller a test built, in the order opened.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    /** Fragments are shared singletons: destroy what a test opened, as leaving the app would. */
    @After
    public void closeScreens() {
        // Reverse order tears down the latest screen first, as a back stack unwinds; each one goes
        // through pause, stop and destroy.
        for (int i = mOpened.size() - 1; i >= 0; i--) mOpened.get(i).pause().stop().destroy();
    }

    @Test
    public void unregisteredDeviceRegistersThenLogsInToItsRoleTiles() {
        // 设备号：无IMEI时用ANDROID_ID（真机总有）
        Settings.Secure.putString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID, "8a1b2c3d4e5f6a7b");
        // No device is registered for this ID, so the first log-in must lead to
        // UserRegisterActivity rather than the menu.
        LoginActivity login = launch();
        logIn(login, BRANCH, PASSWORD);
        UserRegisterActivity register = next(UserRegisterActivity.class);
        ((EditText) register.findViewById(R.id.userRegister_mobileEdtTxt)).setText("13700000001");
        ((EditText) register.findViewById(R.id.userRegister_remarkEdtTxt)).setText("新手机");
        register.findViewById(R.id.userRegister_registerBtn).performClick();
        // The register screen finishes after the save; the store's first devices row must then
        // carry the clerk's EmpCode.
        runUntil(register::isFinishing);
        assertEquals("FLC01", Store.str(StubServer.store().table("devices").get(0), "EmpCode"));

        // The same LoginActivity is reused for the second log-in, which must now go to
        // MainMenuActivity.
        logIn(login, BRANCH, PASSWORD);
        MainMenuActivity menu = next(MainMenuActivity.class);
        // The loop waits on one branch tile before checking them all, since the tiles are disabled
        // until then.
        runUntil(() -> menu.findViewById(R.id.main_orderInputRdoBtn).isEnabled());
        for (int id : BRANCH_TILES) assertTrue(menu.findViewById(id).isEnabled());
        for (int id : OTHER_TILES) assertFalse(menu.findViewById(id).isEnabled());
        // The log-in loaded the server's label limit for LcId 1 (PRINT_LABEL_QTY_LZ).
        runUntil(() -> MainApplication.PRINT_QTY == 50);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity login = launch();
        // The user stays on LoginActivity, and the error view shows the server's text once the
        // reply arrives.
        logIn(login, BRANCH, "654321");
        TextView error = (TextView) login.findViewById(R.id.login_errorTv);
        runUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("密码错误，请重新输入", error.getText().toString());
    }

    @Test
    public void tileOpensItsScreen() {
        MainMenuActivity menu = mainMenu();
        menu.findViewById(R.id.main_orderManagerRdoBtn).performClick();
        next(OrderManagerActivity.class);
    }

    @Test
    public void orderNumberSearchOpensWaybillDetail() {
        MainMenuActivity menu = mainMenu();
        ((EditText) menu.findViewById(R.id.main_orderNoEdtTxt)).setText("cd0000000001-2");
        // The number is typed in lower case with a "-2" piece suffix; the detail screen must
        // receive it upper-cased and without the suffix, "CD0000000001".
        menu.findViewById(R.id.main_searchIv).performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        assertEquals("CD0000000001", detail.getIntent().getStringExtra(OrderInfo.class.getName()));
    }

    @Test
    public void updateScreenRefreshesDepartmentCache() {
        MainMenuActivity menu = mainMenu();
        // A copy of an existing department with a new id, number and name is added to the store,
        // so only a cache refresh can make it appear locally.
        JsonObject dept = StubServer.store().first("departments", "DeptId", "D102").deepCopy();
        dept.addProperty("DeptId", "D199");
        dept.addProperty("DeptNo", "199");
        dept.addProperty("DeptName", "成都高新分理处");
        StubServer.store().table("departments").add(dept);

        menu.findViewById(R.id.mainMenu_userRdoBtn).performClick();
        // Switching to the user tab is posted work, so the looper is idled before the check-update
        // entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.user_checkUpdateTv).performClick();
        UpdateActivity update = next(UpdateActivity.class);
        update.findViewById(R.id.update_checkUpdateDepartmentLayout).performClick();
        // Polls DeptInfoAccess.select with an empty first argument and a name fragment until it
        // finds exactly one row; try-with-resources closes the cursor on each poll.
        runUntil(() -> {
            try (Cursor c = new DeptInfoAccess(mContext).select("", "成都高新")) {
                return c.getCount() == 1;
            }
        });
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() {
        // The server's VersionCode is raised to 2 with a Remark, which the test expects the launch
        // to show in the update dialog.
        StubServer.store().settings().getAsJsonObject("appVersion").addProperty("VersionCode", 2);
        StubServer.store().settings().getAsJsonObject("appVersion").addProperty("Remark", "修复签收问题");
        launch();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复签收问题", ((TextView) dialog.findViewById(R.id.dialog_update_updateContentTv)).getText().toString());
    }

    //region 步骤
    /** The manifest's LAUNCHER (the splash) and, a second later, the log-in screen it opens. */
    private LoginActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(mContext.getPackageName());
        // The launcher is resolved from the manifest rather than assumed, so the test fails if
        // another activity becomes the entry point.
        String launcher = mContext.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcher);
        SplashActivity splash = open(SplashActivity.class, main);
        // Advancing the main looper's clock by one second lets the splash's delayed step run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return next(LoginActivity.class);
    }

    private void logIn(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_userNameEdtTxt)).setText(user);
        ((EditText) login.findViewById(R.id.login_passwordEdtTxt)).setText(password);
        login.findViewById(R.id.login_loginBtn).performClick();
    }

    /** The branch clerk logged in on a registered device: the main menu with its tiles loaded. */
    private MainMenuActivity mainMenu() {
        login(BRANCH);
        // Skips the splash and log-in screens: login signs in directly, and the menu is built with
        // no intent.
        MainMenuActivity menu = open(MainMenuActivity.class, null);
        runUntil(() -> menu.findViewById(R.id.main_orderInputRdoBtn).isEnabled());
        return menu;
    }

    /** Waits for the app to start the next screen, checks it is of this class and opens it. */
    private <T extends Activity> T next(Class<T> cls) {
        // peek leaves the intent queued and getNextStartedActivity then takes it, so each call to
        // next consumes exactly one started screen.
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start, post-create, resume and visible; the
        // controller is kept so closeScreens can destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }
    //endregion 步骤
}
