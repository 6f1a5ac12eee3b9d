/*
 * Walks the screens reached after logging in: the server list, the settings grid, the user info
 * screen with its password change, and the own-server form. Each test logs in a fresh user through
 * StandIns.login and moves from screen to screen by clicking views and building the next activity
 * from the intent the previous one started, with StandIns.follow. Grids are read only after
 * loadedGrid has seen every adapter row laid out, so getChildAt never returns null for a valid
 * position. Results are checked through toasts, view state and the active server, port, key and
 * password that WzApplication holds.
 */
package com.torlemex.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlemex.view.MyGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Server list, settings, password change and own server, after logging in. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    @Before
    public void setUp() throws Exception {
        // Every test talks to the account and game servers started here.
        StandIns.start();
    }

    /**
     * Waits until an adapter is set and every one of its rows has a child view, so getChildAt by
     * position is usable. A grid with an empty adapter passes at once with no children.
     */
    private static MyGridView loadedGrid(BaseActivity a, int id) throws Exception {
        final MyGridView grid = (MyGridView) a.findViewById(id);
        StandIns.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return grid;
    }

    /**
     * Works for any TextView, including the EditText fields of the own-server form.
     */
    private static String text(BaseActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(BaseActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void listLeavesOutAnEntryWithoutPortAndATapEntersTheGame() throws Exception {
        // Saves an own server whose host, localhost, has no port, then returns to the list to see
        // how that entry is treated.
        SettingActivity setting = saveOwnServer(tapTag(StandIns.login(StandIns.unique("lister"), "pwd")), "无端口", "localhost", "");
        setting.findViewById(R.id.setting_txt_title_tag_left).performClick();
        ServerListActivity list = StandIns.follow(setting);
        MyGridView grid = loadedGrid(list, R.id.lv_gamesvr);
        // Only one entry is shown, the one named 江湖, so the saved entry without a port is dropped
        // from the list.
        assertEquals(1, grid.getAdapter().getCount());
        Button entry = (Button) grid.getChildAt(0).findViewById(R.id.btn_in_game);
        assertEquals("江湖", entry.getText().toString());
        // Tapping the entry stores its host, port and key on the application and starts
        // MainActivity.
        entry.performClick();
        WzApplication app = (WzApplication) list.getApplication();
        assertEquals("127.0.0.1", app.getActiveServer());
        assertEquals("9393", app.getActivePort());
        assertEquals("wz2018", app.getWzkey());
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void buttonsTakeHalfTheScreenOnADenseScreen() throws Exception {
        ServerListActivity list = StandIns.login(StandIns.unique("dense"), "pwd");
        int half = list.getWindowManager().getDefaultDisplay().getWidth() / 2;
        assertEquals(half, loadedGrid(list, R.id.lv_gamesvr).getChildAt(0).findViewById(R.id.btn_in_game).getLayoutParams().width);
        SettingActivity setting = tapTag(list);
        assertEquals(half, loadedGrid(setting, R.id.setting_gv_item).getChildAt(0).findViewById(R.id.setting_txt_itemer).getLayoutParams().width);
    }

    /** Opens 单机服务器 from the settings, submits the fields and goes back to the settings. */
    private static SettingActivity saveOwnServer(SettingActivity setting, String name, String host, String wzkey) throws Exception {
        // Position 1 of the settings grid opens ManagerServerActivity; position 0 opens the user
        // info screen.
        ManagerServerActivity own = tap(loadedGrid(setting, R.id.setting_gv_item), 1);
        type(own, R.id.mgserver_edt_svr_name, name);
        type(own, R.id.mgserver_edt_svr_host, host);
        type(own, R.id.mgserver_edt_wzkey, wzkey);
        own.findViewById(R.id.mgserver_but_submit).performClick();
        // The save is confirmed only by its toast, so the title's back tag is tapped after it
        // appears.
        StandIns.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        own.findViewById(R.id.mgserver_txt_title_tag_left).performClick();
        return StandIns.follow(own);
    }

    /**
     * Tapping the tag finishes the list and starts the settings screen in its place.
     */
    private static SettingActivity tapTag(ServerListActivity list) throws Exception {
        list.findViewById(R.id.txt_tag).performClick();
        assertTrue(list.isFinishing());
        return StandIns.follow(list);
    }

    /**
     * T is inferred from the caller's assignment; if the opened screen is of another type, a
     * ClassCastException is thrown where the result is used. The grid's context is taken to be the
     * activity that started the next screen.
     */
    private static <T extends BaseActivity> T tap(MyGridView grid, int position) throws Exception {
        grid.getChildAt(position).findViewById(R.id.setting_txt_itemer).performClick();
        return StandIns.follow((BaseActivity) grid.getContext());
    }

    @Test
    public void settingsOpenUserInfoOwnServerAndGoBack() throws Exception {
        SettingActivity setting = tapTag(StandIns.login(StandIns.unique("setter"), "pwd"));
        MyGridView items = loadedGrid(setting, R.id.setting_gv_item);
        assertEquals("个人信息", ((TextView) items.getChildAt(0).findViewById(R.id.setting_txt_itemer)).getText().toString());
        // Both taps go out from the same settings screen; each follow takes the next started
        // intent, so they are read in tap order.
        assertTrue(tap(items, 0) instanceof UserInfoActivity);
        assertTrue(tap(items, 1) instanceof ManagerServerActivity);
        setting.findViewById(R.id.setting_txt_title_tag_left).performClick();
        assertTrue(StandIns.follow(setting) instanceof ServerListActivity);
    }

    @Test
    public void passwordChangeKeepsTheNewPasswordForTheNextOne() throws Exception {
        SettingActivity setting = tapTag(StandIns.login(StandIns.unique("changer"), "old"));
        final UserInfoActivity info = tap(loadedGrid(setting, R.id.setting_gv_item), 0);
        final Button edit = (Button) info.findViewById(R.id.user_inf_but_edit);
        // The password field starts disabled; the first click of the edit button enables it and
        // relabels the button, the second one submits.
        assertFalse(info.findViewById(R.id.user_inf_edt_pwd).isEnabled());
        edit.performClick();
        assertEquals("保存", edit.getText().toString());
        assertTrue(info.findViewById(R.id.user_inf_edt_pwd).isEnabled());
        type(info, R.id.user_inf_edt_pwd, "new1");
        edit.performClick();
        // The button is disabled while the change is pending, so the test waits for it to become
        // enabled again before reading the toast.
        StandIns.waitFor(edit::isEnabled);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("修改", edit.getText().toString());
        WzApplication app = (WzApplication) info.getApplication();
        assertEquals("new1", app.getActiveUserPwd());

        // The second change only succeeds if the password stored by the first one was accepted as
        // the old password.
        edit.performClick();
        type(info, R.id.user_inf_edt_pwd, "new2");
        edit.performClick();
        StandIns.waitFor(edit::isEnabled);
        assertEquals("new2", app.getActiveUserPwd());

        // Replaces the stored password with one the server does not know, so the change must be
        // refused, and the stored value is left as it was.
        app.setActiveUserPwd("wrong");
        edit.performClick();
        type(info, R.id.user_inf_edt_pwd, "new3");
        edit.performClick();
        StandIns.waitFor(edit::isEnabled);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("wrong", app.getActiveUserPwd());
    }

    @Test
    public void ownServerIsFilledFromTheServerAndSubmitted() throws Exception {
        SettingActivity setting = tapTag(StandIns.login(StandIns.unique("owner"), "pwd"));
        final ManagerServerActivity first = tap(loadedGrid(setting, R.id.setting_gv_item), 1);
        // For a new user the form stays empty once its loading dialog closes.
        StandIns.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(first, R.id.mgserver_edt_svr_name));
        // After saving, opening the form again must show the values the server now returns.
        setting = saveOwnServer(setting, "自家服", "127.0.0.1:9393", "wz2018");
        final ManagerServerActivity again = tap(loadedGrid(setting, R.id.setting_gv_item), 1);
        StandIns.waitFor(() -> text(again, R.id.mgserver_edt_svr_name).equals("自家服"));
        assertEquals("127.0.0.1:9393", text(again, R.id.mgserver_edt_svr_host));
        assertEquals("wz2018", text(again, R.id.mgserver_edt_wzkey));
    }
}
