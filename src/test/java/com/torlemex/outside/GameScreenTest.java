/*
 * Drives MainActivity through Robolectric against StandIns, which setUp starts before each test.
 * Each test taps or types through the activity, and StandIns.waitFor then polls until the answer
 * shows on screen as text, visibility, adapter counts or the latest toast. The helpers share the
 * common path: play enters as a new user, creates a role and waits for the first room with its two
 * people, and command sends text through footer button 1's prompt. Assertions read MainActivity
 * fields such as mBtnGroup, mTitleAdapter, mLeftData and gamescene directly, so renaming them
 * breaks these tests.
 */
package com.torlemex.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.Model.ButCmdsModel;
import com.torlemex.Model.ColorConfModel;
import com.torlemex.Utils.Constant;
import com.torlemex.Utils.HtmlHandler;
import com.torlemex.adapter.ExitsAdapter;
import com.torlemex.bean.DataBase.ButCmd;
import com.torlemex.bean.ExitsTitleBean;
import com.torlemex.service.MyService;
import com.torlemex.ui.WzmProgressBar;
import com.torlemex.view.ColorPickerView;
import com.welmefen.OnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The game screen, against the game stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    private static String text(MainActivity game, int id) {
        // Returns the text as a String; the cast fails if the id is not a TextView.
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Enters the game as a new user, creates the role and waits for the first room. */
    private static MainActivity play() throws Exception {
        // A name from StandIns.unique, so the account is new and has no role yet.
        final MainActivity game = StandIns.enterServer(StandIns.unique("hero"));
        // The role form must exist before its nickname field can be filled.
        StandIns.waitFor(() -> game.findViewById(R.id.reg_but_submit) != null);
        ((EditText) game.findViewById(R.id.edt_user_reg_nickname)).setText("小虾米");
        // Submitted with only a nickname; no sex button is tapped here.
        game.findViewById(R.id.reg_but_submit).performClick();
        // the people come last of a room
        StandIns.waitFor(() -> game.mBtnGroup.getChildCount() > 0 && game.mTitleAdapter.getCount() == 2);
        return game;
    }

    /** Types a command into the local prompt of footer button 1 and sends it. */
    private static void command(MainActivity game, String cmd) {
        game.mBtnGroup.findViewById(1).performClick();
        ((EditText) game.findViewById(R.id.mIn)).setText(cmd);
        game.findViewById(R.id.mSend).performClick();
    }

    /** The "reconnecting" line passes ProtocolParser.CmdUrlToHtml, whose pattern the code hides, and may throw once. */
    private static void waitPastTheReconnectLine(BooleanSupplier done) throws InterruptedException {
        try {
            StandIns.waitFor(done);
        } catch (IndexOutOfBoundsException e) {
            // A second IndexOutOfBoundsException is not caught and fails the test.
            StandIns.waitFor(done);
        }
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared, so a newer toast arriving before the poll hides the
        // expected one.
        StandIns.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void enteringStartsTheServiceAndSendsTheKeyThenTheCredentials() throws Exception {
        final MainActivity game = StandIns.enterServer(StandIns.unique("hero"));
        // Entering must start MyService; the shadow application records started services in order.
        assertEquals(MyService.class.getName(),
                shadowOf(game.getApplication()).getNextStartedService().getComponent().getClassName());
        // The stand-in asks for a role only after the right wzkey and "user,pwd,wzkey,phone".
        StandIns.waitFor(() -> game.fullsceneContainer.getVisibility() == View.VISIBLE
                && game.findViewById(R.id.reg_but_submit) != null);
        // While the role form fills the full-scene container, the game scene stays hidden.
        assertEquals(View.GONE, game.gamescene.getVisibility());
    }

    @Test
    public void destroyingTheGameScreenClosesTheConnection() throws Exception {
        // Goes through the server list instead of enterServer so the ActivityController is kept
        // for the later destroy.
        ServerListActivity list = StandIns.login(StandIns.unique("leaver"), "pwd");
        final GridView servers = (GridView) list.findViewById(R.id.lv_gamesvr);
        // The grid fills once the server list arrives.
        StandIns.waitFor(() -> servers.getChildCount() > 0);
        servers.getChildAt(0).findViewById(R.id.btn_in_game).performClick();
        // The intent that the in-game button started is replayed into a controlled MainActivity.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        final MainActivity game = screen.get();
        StandIns.waitFor(() -> game.findViewById(R.id.reg_but_submit) != null);
        // There is no wait after destroy, so the connection must already be closed when destroy
        // returns.
        screen.pause().stop().destroy();
        assertFalse(game.mSocketClient.getTelnetObj().isConnected());
    }

    @Test
    public void roleIsCreatedFromSexAndNicknameAndBackOpensTheServerList() throws Exception {
        final MainActivity game = StandIns.enterServer(StandIns.unique("heroine"));
        StandIns.waitFor(() -> game.findViewById(R.id.rb2) != null);
        // Choosing a sex without a nickname gets the warning toast.
        game.findViewById(R.id.rb2).performClick();
        game.findViewById(R.id.reg_but_submit).performClick();
        waitForToast("请选择性别并填写昵称。");
        ((EditText) game.findViewById(R.id.edt_user_reg_nickname)).setText("小龙女");
        game.findViewById(R.id.reg_but_submit).performClick();
        // With both filled in, the role is created and the game scene replaces the form.
        StandIns.waitFor(() -> game.gamescene.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, game.fullsceneContainer.getVisibility());

        // A second new user, so the back button is pressed on a fresh role form.
        final MainActivity other = StandIns.enterServer(StandIns.unique("hero"));
        StandIns.waitFor(() -> other.findViewById(R.id.reg_but_back) != null);
        other.findViewById(R.id.reg_but_back).performClick();
        // Back finishes the game screen and opens ServerListActivity.
        assertTrue(other.isFinishing());
        assertEquals(ServerListActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitsFillThePadAndTheListAndATapMoves() throws Exception {
        final MainActivity game = play();
        // First room: 北大街 in pad cell 02, 南大街 in cell 08, cell 04 hidden, and 醉仙楼 only in the left
        // exit list.
        assertEquals("北大街", text(game, R.id.ESA003_02));
        assertEquals("南大街", text(game, R.id.ESA003_08));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.ESA003_04).getVisibility());
        assertEquals(1, game.mLeftData.size());
        assertEquals("醉仙楼", game.mLeftData.get(0).getmText());

        // shut hides cell 02 while 08 stays; dark then hides 08 and the centre cell 05 as well.
        command(game, "shut");
        StandIns.waitFor(() -> game.findViewById(R.id.ESA003_02).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, game.findViewById(R.id.ESA003_08).getVisibility());
        command(game, "dark");
        StandIns.waitFor(() -> game.findViewById(R.id.ESA003_08).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.ESA003_05).getVisibility());

        final ListView left = (ListView) game.findViewById(R.id.mLeftExitGroup);
        // A left-list tap moves to 醉仙楼: cell 05 shows the room name, and the left list now leads
        // back to 扬州广场.
        left.performItemClick(null, 0, 0);
        StandIns.waitFor(() -> "醉仙楼".equals(text(game, R.id.ESA003_05))
                && !game.mLeftData.isEmpty() && "扬州广场".equals(game.mLeftData.get(0).getmText()));
        // Back in the square, cell 08 shows 南大街 again, and a pad tap moves there, which leaves
        // 扬州广场 in cell 02.
        left.performItemClick(null, 0, 0);
        StandIns.waitFor(() -> "南大街".equals(text(game, R.id.ESA003_08)));
        game.findViewById(R.id.ESA003_08).performClick();
        StandIns.waitFor(() -> "南大街".equals(text(game, R.id.ESA003_05)) && "扬州广场".equals(text(game, R.id.ESA003_02)));
    }

    @Test
    public void exitsGridShowsEachExitInItsOwnCell() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ExitsTitleBean> exits = new ArrayList<>();
        for (String[] e : new String[][] {{"south", "南"}, {"east", "东"}}) {
            ExitsTitleBean b = new ExitsTitleBean();
            b.setmAction(e[0]);
            b.setmText(e[1]);
            exits.add(b);
        }
        // Checks the adapter directly with no activity: exits are placed by their action, not by
        // list order.
        ExitsAdapter cells = new ExitsAdapter(context, exits);
        GridView pad = new GridView(context);
        // south is given first yet lands in cell 7, and east lands in cell 5; cell 0 has no exit
        // and shows empty text.
        assertEquals("东", ((TextView) cells.getView(5, null, pad).findViewById(R.id.title_text)).getText().toString());
        assertEquals("南", ((TextView) cells.getView(7, null, pad).findViewById(R.id.title_text)).getText().toString());
        assertEquals("", ((TextView) cells.getView(0, null, pad).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void padAlertAndMapAreSizedInPixelsOnADenseScreen() throws Exception {
        // xhdpi means 2 pixels per dp, so sizes set in dp and sizes set in pixels no longer agree
        // by chance.
        MainActivity game = StandIns.enterServer(StandIns.unique("dense"));
        // Each pad cell is a third of the pad's width.
        assertEquals(game.dirArea.getLayoutParams().width / 3, game.findViewById(R.id.ESA003_01).getLayoutParams().width);
        // The alert and map heights are checked only after this focus call.
        game.onWindowFocusChanged(true);
        assertEquals(game.findViewById(R.id.mLeftList).getHeight(), game.mAlertLayout.getLayoutParams().height);
        // The map height is 35 percent of the window width minus the alert list height, in pixels.
        assertEquals((int) (game.getApp().getWndWidth() * 0.35) - game.findViewById(R.id.mAlertList).getHeight(),
                game.findViewById(R.id.alertMap).getLayoutParams().height);
    }

    @Test
    public void peopleAreListedShowProgressAndLeave() throws Exception {
        final MainActivity game = play();
        final ListView people = (ListView) game.findViewById(R.id.mLeftList);
        assertEquals(2, game.mTitleAdapter.getCount());
        assertEquals("武师", game.mTitleAdapter.getItem(0).getmText());

        people.performItemClick(null, 0, 0);
        // Tapping the first person brings a progress status whose min is 30.
        StandIns.waitFor(() -> game.mTitleAdapter.getItem(0).getProStatus() != null);
        assertEquals("30", game.mTitleAdapter.getItem(0).getProStatus().getMin());
        // A freshly built row shows the pro01 bar once its item has a status.
        View row = people.getAdapter().getView(0, null, people);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pro01).getVisibility());

        people.performItemClick(null, 1, 1);
        final ListView choices = (ListView) game.findViewById(R.id.m008List);
        // The second person opens a two-item choice list, and picking the second choice leaves
        // only 武师 in the room.
        StandIns.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 2);
        choices.performItemClick(null, 1, 1);
        StandIns.waitFor(() -> game.mTitleAdapter.getCount() == 1);
        assertEquals("武师", game.mTitleAdapter.getItem(0).getmText());
    }

    @Test
    public void footerButtonsSendAndASecondButtonSetFillsTheGrid() throws Exception {
        final MainActivity game = play();
        // five server buttons, then 配色 and 挂机
        assertEquals(7, game.mBtnGroup.getChildCount());
        // Footer buttons are found by numeric view id; id 2 carries 技能.
        assertEquals("技能", ((TextView) game.mBtnGroup.findViewById(2)).getText().toString());
        game.mBtnGroup.findViewById(2).performClick();
        final GridView grid = game.gdUserBtnArea;
        // 技能 opens a three-cell grid in place of the direction pad.
        StandIns.waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 3);
        assertEquals(View.GONE, game.dirArea.getVisibility());
        TextView dazuo = (TextView) grid.getChildAt(2).findViewById(R.id.userbtn_area_item);
        assertEquals("打坐", dazuo.getText().toString());
        dazuo.performClick();
        // The third cell is 打坐; tapping it sends its command, and the answer comes back as a
        // toast.
        waitForToast("你坐下来开始打坐。");
    }

    @Test
    public void promptShowsHintAndTextAndSendsTheTypedText() throws Exception {
        final MainActivity game = play();
        // Button 5 opens the input alert, whose hint and big text come from the server's prompt.
        game.mBtnGroup.findViewById(5).performClick();
        StandIns.waitFor(() -> game.mAlertLayout.getVisibility() == View.VISIBLE);
        EditText in = (EditText) game.findViewById(R.id.mIn);
        assertEquals("你的外号", in.getHint().toString());
        assertEquals("给自己起个外号", text(game, R.id.mAlertInputBigText));
        in.setText("大侠");
        game.findViewById(R.id.mSend).performClick();
        // Send hides the alert at once, before any answer arrives, so no wait is needed here.
        assertEquals(View.INVISIBLE, game.mAlertLayout.getVisibility());
        waitForToast("你的外号改为大侠。");
    }

    @Test
    public void choicesShowAsListOrGridAndATapSendsAndCloses() throws Exception {
        final MainActivity game = play();
        game.mBtnGroup.findViewById(4).performClick();
        final GridView grid = (GridView) game.findViewById(R.id.m009Grid);
        StandIns.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // Button 4's three choices come as a two-column grid, and a tap closes the alert without
        // waiting.
        assertEquals(2, grid.getNumColumns());
        assertEquals(View.VISIBLE, game.mAlertLayout.getVisibility());
        grid.performItemClick(null, 1, 1);
        assertEquals(View.INVISIBLE, game.mAlertLayout.getVisibility());
        waitForToast("你拿起了钢刀。");

        ((ListView) game.findViewById(R.id.mLeftList)).performItemClick(null, 1, 1);
        final ListView list = (ListView) game.findViewById(R.id.m008List);
        // The second person's choices come as a list; the close button hides the alert and empties
        // that list.
        StandIns.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, game.mAlertLayout.getVisibility());
        game.findViewById(R.id.mAlertClose).performClick();
        assertEquals(View.INVISIBLE, game.mAlertLayout.getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void mapOverlayShowsTheLinesAndCloses() throws Exception {
        final MainActivity game = play();
        final View map = game.findViewById(R.id.alertMap);
        // The map starts hidden. tvBottom asks for it, and the text must match line for line,
        // including indentation and the trailing newline.
        assertEquals(View.INVISIBLE, map.getVisibility());
        game.findViewById(R.id.tvBottom).performClick();
        StandIns.waitFor(() -> map.getVisibility() == View.VISIBLE);
        assertEquals("扬州城\n    北大街\n      |\n醉仙楼-扬州广场\n      |\n    南大街\n", text(game, R.id.map));
        game.findViewById(R.id.mMapClose).performClick();
        assertEquals(View.INVISIBLE, map.getVisibility());
    }

    @Test
    public void serverCommandsToastEchoReconnectAndEnd() throws Exception {
        final MainActivity game = play();
        command(game, "ping");
        waitForToast("连接正常。");

        // Moving north first means that 扬州广场 can show in cell 05 later only after the reconnect.
        game.findViewById(R.id.ESA003_02).performClick();
        StandIns.waitFor(() -> "北大街".equals(text(game, R.id.ESA003_05)));
        long sent = System.currentTimeMillis();
        command(game, "reconnect");
        waitPastTheReconnectLine(() -> !game.mSocketClient.getTelnetObj().isConnected());
        // Under 3 s: the reconnect must not hold the main thread while the connection is rebuilt.
        assertTrue("the main thread waited for the reconnect", System.currentTimeMillis() - sent < 3000);
        waitPastTheReconnectLine(() -> "扬州广场".equals(text(game, R.id.ESA003_05)));

        command(game, "quit");
        // quit ends with the activity finishing.
        StandIns.waitFor(game::isFinishing);
    }

    @Test
    public void idleModeDropsAttributesUntilItIsTurnedOff() throws Exception {
        final MainActivity game = play();
        // Child 6 is the 挂机 button, the last one.
        final View offline = game.mBtnGroup.getChildAt(6);
        offline.performClick();
        assertEquals("开启挂机模式", ShadowToast.getTextOfLatestToast());
        command(game, "hp");
        command(game, "say 有人吗");
        command(game, "hi");
        command(game, "ping");
        // Waiting for ping's answer gives the earlier commands time to arrive, so the empty
        // attribute group is checked after them.
        waitForToast("连接正常。");
        assertEquals(0, ((android.view.ViewGroup) game.findViewById(R.id.mUserGroup)).getChildCount());

        offline.performClick();
        assertEquals("关闭挂机模式", ShadowToast.getTextOfLatestToast());
        command(game, "hp");
        // With idle mode off, hp fills the attribute bars again.
        StandIns.waitFor(() -> game.findViewById(R.id.pb01) != null);
        assertNotNull(game.findViewById(R.id.pb04));
    }

    @Test
    public void longPressStoresACustomButtonThatTheNextGridShowsAndSends() throws Exception {
        final MainActivity game = play();
        game.mBtnGroup.findViewById(2).performClick();
        final GridView grid = game.gdUserBtnArea;
        StandIns.waitFor(() -> grid.getChildCount() == 3);
        // A long press on the cell at index 2 of button 2's grid opens the edit box.
        grid.getChildAt(2).findViewById(R.id.userbtn_area_item).performLongClick();
        // The text uses a full-width colon between label and command; the grid later shows 回城
        // alone, so that colon splits them.
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.edt_max_edit)).setText("回城：recall");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the save finish before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Stored under parent key "2" for footer button 2 and button key "3" for the cell at index
        // 2.
        ButCmd stored = new ButCmdsModel(game).getByParentKeyAndButKey("2", "3");
        assertEquals("回城：recall", stored.getCmds());

        // Moving north first gives recall a place to return from, so its answer about 扬州广场 shows
        // that the stored command was sent.
        game.findViewById(R.id.ESA003_02).performClick();
        game.mBtnGroup.findViewById(2).performClick();
        // Reopening the grid now shows the stored text in place of 打坐.
        StandIns.waitFor(() -> grid.getChildCount() == 3
                && "回城".equals(((TextView) grid.getChildAt(2).findViewById(R.id.userbtn_area_item)).getText().toString()));
        grid.getChildAt(2).findViewById(R.id.userbtn_area_item).performClick();
        waitForToast("你回到了扬州广场。");

        grid.getChildAt(2).findViewById(R.id.userbtn_area_item).performLongClick();
        box = (AlertDialog) ShadowDialog.getLatestDialog();
        // The box reopens with the stored text, and the neutral button deletes it.
        assertEquals("回城：recall", ((EditText) box.findViewById(R.id.edt_max_edit)).getText().toString());
        box.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After deletion getList is null, and the grid falls back to 打坐.
        assertNull(new ButCmdsModel(game).getList());
        game.mBtnGroup.findViewById(2).performClick();
        StandIns.waitFor(() -> "打坐".equals(((TextView) grid.getChildAt(2).findViewById(R.id.userbtn_area_item)).getText().toString()));
    }

    @Test
    public void attributesFillTheBars() throws Exception {
        final MainActivity game = play();
        game.mBtnGroup.findViewById(3).performClick();
        StandIns.waitFor(() -> game.findViewById(R.id.pb01) != null);
        WzmProgressBar blood = (WzmProgressBar) game.findViewById(R.id.pb01);
        // Blood bar: max 100, secondary progress 80, and text made of name, dot and value.
        assertEquals(100, blood.getMax());
        assertEquals(80, blood.getSecondaryProgress());
        assertEquals("气血.80", blood.getText());
        WzmProgressBar exp = (WzmProgressBar) game.findViewById(R.id.pb04);
        assertEquals(5000, exp.getMax());
        assertEquals("经验.1200", exp.getText());
        // A bar with no value shows empty text.
        assertEquals("", ((WzmProgressBar) game.findViewById(R.id.pb05)).getText());

        Fragment bars = game.getFragmentManager().findFragmentById(R.id.mUserGroup);
        // Detaching and reattaching rebuilds the fragment's views, and the bar text must survive
        // it.
        game.getFragmentManager().beginTransaction().detach(bars).commitNow();
        game.getFragmentManager().beginTransaction().attach(bars).commitNow();
        assertEquals("气血.80", ((WzmProgressBar) game.findViewById(R.id.pb01)).getText());
    }

    @Test
    public void coloursArePickedAppliedSavedAndReset() throws Exception {
        MainActivity game = play();
        // Child 5 is 配色; idling runs the fragment change that shows the colour screen.
        game.mBtnGroup.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.fullsceneContainer.getVisibility());
        EditText back = (EditText) game.findViewById(R.id.back);
        assertEquals("#000000", back.getText().toString());
        back.performClick();
        ColorPickerView picker = game.setColorMainFragment.colorPickerView;
        // A touch at a third of the width, at the top, gives hue 120 at full brightness, which
        // writes #00FF00 into the back field.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 0, 0));
        assertEquals("#00FF00", back.getText().toString());
        game.findViewById(R.id.set_color_main_but_submit).performClick();
        assertEquals(View.VISIBLE, game.gamescene.getVisibility());
        // Submit applies the colour to mainLinearLayout and stores it in colorstr.
        assertEquals(Color.GREEN, ((ColorDrawable) game.mainLinearLayout.getBackground()).getColor());
        Cursor saved = new ColorConfModel(game).getList();
        assertTrue(saved.moveToFirst());
        assertTrue(saved.getString(saved.getColumnIndex("colorstr")).contains("#00FF00"));
        saved.close();

        // With Constant's colour cleared, the #00FF00 seen after the next entry must come from the
        // saved row.
        Constant.setAppColor(null);
        MainActivity next = StandIns.enterServer(StandIns.unique("hero"));
        assertEquals("#00FF00", Constant.getAppColor().getBackColor());
        assertEquals(Color.GREEN, ((ColorDrawable) next.mainLinearLayout.getBackground()).getColor());

        // Reset returns the background to #000000, which is black.
        game.mBtnGroup.getChildAt(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        game.findViewById(R.id.set_color_main_but_reset).performClick();
        assertEquals("#000000", Constant.getAppColor().getBackColor());
        assertEquals(Color.BLACK, ((ColorDrawable) game.mainLinearLayout.getBackground()).getColor());
    }

    @Test
    public void wzfontLinkSendsItsCommandThenCallsTheListener() throws Exception {
        final MainActivity game = play();
        final boolean[] clicked = {false};
        HtmlHandler handler = new HtmlHandler(game);
        handler.setClickListener(new OnClickListener() {
            @Override
            public <T> void onClick(T e) {
                clicked[0] = true;
            }
        });
        Spanned link = Html.fromHtml("看<wzfont size='20' cmds='ping'>连接</wzfont>", null, handler);
        ClickableSpan[] spans = link.getSpans(0, link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The span starts at 1 because 看 comes before the tag, and the size span carries 20.
        assertEquals(1, link.getSpanStart(spans[0]));
        assertEquals(20, link.getSpans(0, link.length(), AbsoluteSizeSpan.class)[0].getSize());
        // The tap sends ping and then calls the listener; the ping toast confirms that the command
        // reached the server.
        spans[0].onClick(game.tvContent);
        assertTrue(clicked[0]);
        waitForToast("连接正常。");
    }
}
