/*
 * Drives the launcher screen end to end under Robolectric against the servers StandIns starts,
 * typing into real views and reading toasts, dialogs and started intents. Each test builds a fresh
 * LoginActivity and polls with StandIns.waitFor until the expected screen change has happened on
 * the main looper. User names come from StandIns.unique, so records left on the account server by
 * earlier tests or runs do not collide. The last-login, update, register, log-in, network-failure
 * and back-key paths are covered, and each asserts only on what the user would see or on state
 * kept by WzApplication and LoginLogModel.
 */
package com.torlemex.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.torlemex.Model.LoginLogModel;
import com.torlemex.bean.DataBase.UserBean;
import com.torlemex.thread.TestTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The version check, register and log in, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts AccountApiStub and GameServerStub before every test, so each network call the
        // activities make gets an answer.
        StandIns.start();
    }

    /**
     * Reads the current text of the EditText with the given id; the cast fails if the view is some
     * other widget.
     */
    private static String text(LoginActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sameVersionFillsTheLastLogin() throws Exception {
        // Seeds the login log before the activity exists, so the launcher has a previous user to
        // offer.
        UserBean u = new UserBean();
        u.setUsername("lastuser");
        u.setPassword("lastpwd");
        new LoginLogModel(org.robolectric.RuntimeEnvironment.getApplication()).add(u);

        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fields are filled some time after setup, so the test polls until the user name shows
        // up and only then checks the password and the submit button.
        StandIns.waitFor(() -> text(a, R.id.login_edt_username).equals("lastuser"));
        assertEquals("lastpwd", text(a, R.id.login_edt_pwd));
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_but_submit).getVisibility());
    }

    @Test
    public void otherVersionHidesTheButtonsAndAsksForTheUpdate() throws Exception {
        // Set before the activity is built so the version check made during setup already sees it;
        // the finally block clears it so later tests in the same JVM get the normal version.
        System.setProperty("stub.version", "20990101001");
        try {
            final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Both buttons end up GONE, leaving the update dialog as the only way forward.
            StandIns.waitFor(() -> a.findViewById(R.id.login_but_submit).getVisibility() == View.GONE);
            assertEquals(View.GONE, a.findViewById(R.id.login_but_reg).getVisibility());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("已检测到有最新版本，请下载更新！", shadowOf(dialog).getMessage().toString());
        } finally {
            System.clearProperty("stub.version");
        }
    }

    @Test
    public void registerThenBackToLoginAndTakenNameKeepsTheForm() throws Exception {
        // A fresh name is needed because the second half of the test relies on it being taken only
        // by this test's first registration.
        String name = StandIns.unique("newuser");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_but_reg).performClick();
        // The register button only starts RegisterActivity; the test builds that screen itself
        // from the captured intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) reg.findViewById(R.id.edt_user_reg_username)).setText(name);
        ((EditText) reg.findViewById(R.id.edt_user_reg_pwd)).setText("pwd1");
        ((EditText) reg.findViewById(R.id.edt_user_reg_mobie)).setText("13900000000");
        reg.findViewById(R.id.reg_but_submit).performClick();
        // Success is seen as the register screen finishing, after which it shows a toast and
        // starts LoginActivity again.
        StandIns.waitFor(() -> reg.isFinishing());
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        // Built without an intent to show that the taken-name check does not depend on how the
        // screen was opened.
        final RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.edt_user_reg_username)).setText(name);
        ((EditText) again.findViewById(R.id.edt_user_reg_pwd)).setText("other");
        again.findViewById(R.id.reg_but_submit).performClick();
        StandIns.waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed registration leaves the activity open, so the typed fields stay for another
        // try.
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginKeepsTheUserAndOpensTheServerList() throws Exception {
        String name = StandIns.unique("loginuser");
        // Registers straight at the account server, so only the login path is under test here.
        StandIns.register(name, "secret");
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Typing is held back until the dialog shown during startup has been dismissed, which
        // keeps the later toast checks from racing it.
        StandIns.waitFor(() -> shadowOf(ShadowAlertDialog.getLatestDialog()).hasBeenDismissed());
        ((EditText) a.findViewById(R.id.login_edt_username)).setText(name);
        ((EditText) a.findViewById(R.id.login_edt_pwd)).setText("wrong");
        a.findViewById(R.id.login_but_submit).performClick();
        StandIns.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the launcher open on the same form.
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.login_edt_pwd)).setText("secret");
        a.findViewById(R.id.login_but_submit).performClick();
        StandIns.waitFor(() -> a.isFinishing());
        assertEquals(ServerListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        WzApplication app = (WzApplication) a.getApplication();
        // The application keeps the user name, password and the phone that StandIns.register sent
        // as 13800000000, which later screens read.
        assertEquals(name, app.getActiveUser());
        assertEquals("secret", app.getActiveUserPwd());
        assertEquals("13800000000", app.getActiveUserPhone());
        Cursor c = new LoginLogModel(a).getList();
        // moveToFirst must succeed, so the successful login wrote at least one row, and the first
        // row holds this user.
        assertTrue(c.moveToFirst());
        assertEquals(name, c.getString(c.getColumnIndex("username")));
        c.close();
    }

    @Test
    public void unreachableServerClosesTheSpinnerAndSaysSo() throws Exception {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Keeps the dialog shown during startup, waits until it closes, then shows it again so the
        // task below has something to close.
        final Dialog spinner = ShadowDialog.getLatestDialog();
        StandIns.waitFor(() -> !spinner.isShowing());
        spinner.show();
        int closed;
        // Binding port 0 gets a free local port from the system; closing the socket at once leaves
        // that port with nothing listening on it.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Runs the task on the test thread against that dead port, with the activity as context
        // for the spinner and the toast.
        new TestTask().setContext(a).setUrl("http://127.0.0.1:" + closed + "/").run();
        StandIns.waitFor(() -> !spinner.isShowing());
        assertEquals("网络连接失败,请稍后再试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksBeforeLeaving() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A full press, down then up, is sent; the screen must stay open and ask for confirmation
        // instead of finishing.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertEquals("确定要退出吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
