/*
 * Turns server messages, most tagged with ESC and a three-digit code, into changes on
 * MainActivity's screen: room text, title progress, exits, the title list, the login reply, user
 * attributes, chat lines and footer buttons. Most methods take one message, strip its marker and
 * every entry of the activity's mColorList, split fields on "$zj#" or ':' and write the result
 * into the activity's public views, lists and adapters. The only state held here is the context,
 * which must be a MainActivity. Because the methods change views, callers must run them on the UI
 * thread.
 */
package com.torlemex.lib.Core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torlemex.Utils.Constant;
import com.torlemex.Utils.FUti;
import com.torlemex.Utils.HtmlHandler;
import com.torlemex.Utils.ProtocolParser;
import com.torlemex.bean.CharBean;
import com.torlemex.bean.ProBean;
import com.torlemex.bean.TitleBean;
import com.torlemex.fgs.UserFg;
import com.torlemex.outside.MainActivity;
import com.torlemex.outside.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序数据输出类
 */
public class RenderCore {

    /**
     * Every render method casts this to MainActivity, so any other Context fails with
     * ClassCastException on the first call.
     */
    private Context context;

    public RenderCore(Context ct) {
        this.context=ct;
    }

    public void renderDataToRoomDescX(String d) {
        final MainActivity activity = (MainActivity)context;
        // Drops the first four characters, the length of ESC plus "004", without checking that
        // they really are that marker.
        String msg = d.substring("\u001B004".length());
        activity.tvContent.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
        HtmlHandler htmlHandlerChatList = new HtmlHandler(context);
        try {
            // If the command-URL conversion throws ArrayIndexOutOfBoundsException, a toast near
            // the top reports it and the view keeps its old text; only its color has changed by
            // then.
            msg = ProtocolParser.CmdUrlToHtml(msg);
        } catch (ArrayIndexOutOfBoundsException e) {
            Toast tst = Toast.makeText(context,"cmdUrl error",Toast.LENGTH_SHORT);
            tst.setGravity(Gravity.TOP,0,100);
            tst.show();
            return;
        }
        msg= Constant.replaceColor(msg);
        // HtmlHandler is passed as the tag handler, so Html.fromHtml hands it the tags it does not
        // handle itself; replaceColor runs first on the converted HTML.
        activity.tvContent.setText(Html.fromHtml(msg, null, htmlHandlerChatList));
        activity.tvContent.setClickable(true);
        // LinkMovementMethod makes links in the rendered HTML respond to taps; without it they
        // would display but do nothing.
        activity.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void renderDataToLeftTopAttrX(String result) {
        final MainActivity activity = (MainActivity)context;
        // Every ESC051 marker and every '$' is removed, so the "$zj#" separator becomes "zj#";
        // mColorList entries are then stripped. Example: ESC051 + "/heal$zj#30:100" becomes
        // "/healzj#30:100".
        String s = result.replace("\u001B051", "").replace("$","");
        for (int i = 0; i < activity.mColorList.size(); i++) {
            if (s.contains(activity.mColorList.get(i))) {
                s = s.replace(activity.mColorList.get(i), "");
            }
        }

        String progressAction;
        String[] minMax ;
        // Needs at least one "zj#" with a ':' after it: "/healzj#30:100" gives action "/heal", min
        // "30" and max "100"; anything after a second "zj#" is ignored.
        String[] progress = s.split("zj#");
        progressAction = progress[0];
        minMax = progress[1].split(":");
        ProBean p = new ProBean();
        p.setMin(minMax[0]);
        p.setMax(minMax[1]);
        p.setAction(progressAction);
        //将数据打印到mTitleAdapter
        if (activity.mTitleAdapter.getCount() > 0) {
            for (int j = 0; j < activity.mTitleAdapter.getCount(); j++) {
                String ac = activity.mTitleAdapter.getItem(j).getmAction();
                // Titles are matched on their action from the first '/' onward, so a title with
                // action "use/heal" gets the progress for "/heal". Titles without '/' are skipped,
                // and every match is updated.
                if (ac.contains("/")) {
                    String ac1 = ac.substring(ac.indexOf("/"), ac.length());
                    if (ac1.equals(p.getAction())) {
                        activity.mTitleAdapter.updateProgress(j, p);
                    }
                }
            }
        }
    }

    public void renderDataToExitsX(String d) {
        final MainActivity activity = (MainActivity)context;
        // Removes every ESC003 marker, not just a leading one, and then strips color entries
        // before the exits are parsed.
        String msg = d.replace("\u001B003", "");
        for (int i = 0; i < activity.mColorList.size(); i++) {
            if (msg.contains(activity.mColorList.get(i))) {
                msg = msg.replace(activity.mColorList.get(i), "");
            }
        }
        //map数据处理
        activity.putDirAreaData(activity.dealExit(msg), activity.mPlaceKey); //添加地点数据
        // mLeftData is rebuilt from the whole of mPlaceKey, so after this call the left list shows
        // every key there except the default places, not only this message's exits.
        activity.mLeftData.clear();
        for (int i = 0; i < activity.mPlaceKey.size(); i++) {
            //去除默认方位的数据
            if (!activity.places.contains(activity.mPlaceKey.get(i))) {
                // The label is looked up in mDirs by key, the key itself becomes the action, and
                // every row gets a fixed height of 30.
                String text = activity.mDirs.get(activity.mPlaceKey.get(i));
                String action = activity.mPlaceKey.get(i);
                TitleBean t = new TitleBean();
                t.setmText(text);
                t.setmAction(action);
                t.setHeight(30);
                activity.mLeftData.add(t);
            }
        }
        activity.mLeftAdapter.setData(activity.mLeftData);
        // Exits take the place of the user button grid: that grid is hidden as the direction area
        // is shown.
        activity.gdUserBtnArea.setVisibility(View.GONE);
        activity.dirArea.setVisibility(View.VISIBLE);
    }

    public void renderDataToLeftTopListX(String d) {
        final MainActivity activity =(MainActivity)context;
        // Removes ESC005 markers and one ANSI escape sequence before the color entries are
        // checked.
        String msg = d.replace("\u001B005", "").replace("\u001B[2;37;0m", "");
        String colorKey = "";
        // Every matching color entry is stripped. colorKey ends up as the last match in mColorList
        // order, so a payload with several colors takes the mapped color of the last one.
        for (int i = 0; i < activity.mColorList.size(); i++) {
            if (msg.contains(activity.mColorList.get(i))) {
                msg = msg.replace(activity.mColorList.get(i), "");
                colorKey = activity.mColorList.get(i);
            }
        }
        // When mColors has no entry for the key, color is null and the beans keep their default
        // color.
        String color = activity.mColors.get(colorKey);
        List<TitleBean> data = new ArrayList<>();
        // An empty payload adds nothing. Each entry is "text:action", split at its first ':' so
        // that the action may hold more colons; every entry must contain a ':'.
        if (!msg.equals("")) {
            if (!msg.contains("$zj#")) {
                TitleBean bean = new TitleBean();
                String text = msg.substring(0, msg.indexOf(":"));
                String action = msg.substring(msg.indexOf(":") + 1);
                bean.setmText(text);
                if (color != null) {
                    bean.setColor(color);
                }
                bean.setmAction(action);
                data.add(bean);
                activity.mTitleAdapter.addTitle(data);
            } else {
                // The '$' is escaped because split takes a regex. Example: "north:go n$zj#south:go
                // s" gives two titles, "north"/"go n" and "south"/"go s", added in a single
                // addTitle call.
                String[] titles = msg.split("\\$zj#");
                for (int i = 0; i < titles.length; i++) {
                    TitleBean t = new TitleBean();
                    String text = titles[i].substring(0, titles[i].indexOf(":"));
                    String action = titles[i].substring(titles[i].indexOf(":") + 1);
                    t.setmText(text);
                    t.setmAction(action);
                    if (color != null) {
                        t.setColor(color);
                    }
                    data.add(t);
                }
                activity.mTitleAdapter.addTitle(data);
            }
        }
    }

    public void renderVerifythroughX(String d) {
        final MainActivity activity = (MainActivity) context;
        // While reconnecting, the stored user and password are null-checked first. A null shows a
        // long toast and nothing is sent; if both exist but either is empty, nothing is sent and
        // no toast appears.
        if (activity.isReconnectStatus()) {
            if (activity.getApp().getActiveUser()!=null && activity.getApp().getActiveUserPwd()!=null) {
                if (!activity.getApp().getActiveUser().isEmpty() && !activity.getApp().getActiveUserPwd().isEmpty()) {
                    //发送验证
                    activity.mSocketClient.sendMsg(String.format("%s,%s,%s,%s", activity.getApp().getActiveUser(), activity.getApp().getActiveUserPwd(), activity.getApp().getWzkey(), activity.getApp().getActiveUserPhone()));
                }
            } else {
                Toast.makeText(context, "重连时，账号或密码句柄错误!", Toast.LENGTH_LONG).show();
            }

        } else {
            // On the first login only emptiness is checked. Both paths send one comma-joined line:
            // user, password, wzkey, phone.
            if (!activity.getApp().getActiveUser().isEmpty() && !activity.getApp().getActiveUserPwd().isEmpty()) {
                //发送验证
                activity.mSocketClient.sendMsg(String.format("%s,%s,%s,%s", activity.getApp().getActiveUser(), activity.getApp().getActiveUserPwd(), activity.getApp().getWzkey(), activity.getApp().getActiveUserPhone()));
            }

        }
    }

    //属性
    public void renderDataToUserAttrX(String d) {
        final MainActivity activity = (MainActivity) context;
        // Removes every ESC012 marker; the rest goes unparsed to the fragment as its "result"
        // argument.
        String msg = d.replace("\u001B012", "");
        // A new UserFg is built for each message and replaces whatever fragment is in mUserGroup;
        // screenWidth is set on it directly before it is attached.
        UserFg userFg = new UserFg();
        userFg.screenWidth=activity.getApp().getWndWidth();
        Bundle b = new Bundle();
        b.putString("result", msg);
        userFg.setArguments(b);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, where commit would throw; the change can then be lost when that state is
        // restored.
        activity.getFragmentManager().beginTransaction().replace(R.id.mUserGroup, userFg).commitAllowingStateLoss();
    }

    //聊天
    public void renderDataToChatListX(String result) {
        final MainActivity activity = (MainActivity) context;
        CharBean charBean = new CharBean();
        // Removes every ESC100 marker, then runs the same command-URL, color and HTML steps as the
        // room description, with the same toast and return on ArrayIndexOutOfBoundsException.
        String msg = result.replace("\u001B100", "");
        HtmlHandler htmlHandlerChatList = new HtmlHandler(context);
        try {
            msg = ProtocolParser.CmdUrlToHtml(msg);
        } catch (ArrayIndexOutOfBoundsException e) {
            Toast tst = Toast.makeText(context,"cmdUrl error",Toast.LENGTH_SHORT);
            tst.setGravity(Gravity.TOP,0,100);
            tst.show();
            return;
        }
        msg= Constant.replaceColor(msg);
        charBean.setmContent(Html.fromHtml(msg, null, htmlHandlerChatList));
        // The line is appended to mChatBean and the whole list is handed to the adapter again.
        activity.mChatBean.add(charBean);
        activity.mChatAdapter.setData(activity.mChatBean);
        //设置聊天列表所在布局的高度
        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FUti.dip2px(context, 60));
        // mChatList's parent must be a LinearLayout; it is set to full width and 60 dp high on
        // every message.
        LinearLayout lay = (LinearLayout) activity.mChatList.getParent();
        lay.setLayoutParams(mp);
        //定位到最后一条数据
        activity.mChatList.post(new Runnable() {
            @Override
            public void run() {
                // Posting runs the selection later on the UI thread, after the adapter update
                // above, so the last index (size minus one) is selected once the list holds the
                // new line.
                activity.mChatList.setSelection(activity.mChatBean.size() - 1);
            }
        });
    }
    /*底部调整条 技能等调整条*/
    public void renderDataToFooterButX(final String d) {
        final MainActivity activity = (MainActivity) context;
        // split takes a regex, so every letter 'b' in d separates segments. A leading 'b' yields
        // an empty first segment, which is skipped but still uses index 0.
        final String[] segments = d.split("b");
        LinearLayout.LayoutParams params = null;
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].equals("") || segments[i].isEmpty()) {
                continue;
            }
            // Each segment reads prefix:text:action, cut at its first and last ':', so it needs
            // two colons. Example: "x:Attack:kill" gives text "Attack" and action "kill".
            String text = segments[i].substring(segments[i].indexOf(":") + 1, segments[i].lastIndexOf(":"));
            final String action = segments[i].substring(segments[i].lastIndexOf(":") + 1);
            final Button tvBtn = new Button(context);
            //设置最小宽高为0
            tvBtn.setMinHeight(0);
            tvBtn.setMinWidth(0);
            // Only the first two characters label the button ("At" in the example), so text needs
            // at least two.
            String text01 = text.substring(0, 2);
            tvBtn.setText(Html.fromHtml("<font color='cyan'>" + text01 + "</font>"));
            tvBtn.setTag(action);
            // The id is the segment index i, which counts skipped empty segments. The click
            // handler treats id 1 specially, and setActiveButKey receives the id as a string.
            tvBtn.setId(i);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvBtn.setBackgroundResource(R.drawable.sys_menu_btn);
            tvBtn.setTextSize(12);
            tvBtn.setPadding(0, 0, 0, 0);
            // Width is the window width less 5 px, divided by 7 in integer arithmetic: 1080 gives
            // 1075 / 7 = 153. The last params object is reused after the loop.
            params.width = (activity.getApp().getWndWidth()-5) / 7;
            tvBtn.setLayoutParams(params);
            // The cast requires sys_menu_btn to inflate as a GradientDrawable (a shape drawable).
            // The stroke is 1 dp, and both colors come from the current app color scheme.
            GradientDrawable drawable = (GradientDrawable) tvBtn.getBackground();
            drawable.setStroke(FUti.dip2px(activity, 1), Color.parseColor(Constant.getAppColor().getButBorderColor()));//设置背景边框粗细和颜色
            drawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
            // Buttons are only added to mBtnGroup here; none are removed.
            activity.mBtnGroup.addView(tvBtn);

            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the alert layout is invisible, each click first clears
                    // m008TitleAdapter and m009TitleAdapter if they exist.
                    if (activity.mAlertLayout.getVisibility() == View.INVISIBLE) {
                        if (activity.m008TitleAdapter != null) {
                            activity.m008TitleAdapter.clear();
                        }
                        if (activity.m009TitleAdapter != null) {
                            activity.m009TitleAdapter.clear();
                        }
                    }
                    // Button id 1 does not go to the server. It builds an ESC001 message ending in
                    // "$zj#$txt#" and passes it to dealData locally.
                    if (1 == tvBtn.getId()) {
                        String code = Constant.ESC + "001" + "请输入" + " $zj#$txt#";

                        activity.dealData(code, new Handler());
                    } else {
                        if (null != activity.mSocketClient) {
                            // The other buttons record their tag as currentFooterButAction, send
                            // it over mSocketClient and mark their id as active. With no socket
                            // client, the click does nothing beyond the clearing above.
                            activity.currentFooterButAction = tvBtn.getTag().toString();//设置当前按钮动作
                            activity.mSocketClient.sendMsg(tvBtn.getTag());
                            //设置高亮显示
                            activity.setActiveButKey(String.valueOf(tvBtn.getId()));
                        }
                    }
                }
            });

        }

                //设置配色
                final Button colorButton = new Button(activity);
                // The color and offline buttons always come after the segment buttons and reuse
                // params from the last loop pass, so they share that width; params stays null if
                // no segment produced a button.
                colorButton.setText(Html.fromHtml("<font color='cyan'>" + "配色" + "</font>"));
                // R.drawable.btn must also inflate as a GradientDrawable for the cast below to
                // succeed.
                colorButton.setBackgroundResource(R.drawable.btn);
                colorButton.setTextSize(12);
                colorButton.setPadding(0, 0, 0, 0);
                colorButton.setLayoutParams(params);
                GradientDrawable drawable = (GradientDrawable) colorButton.getBackground();
                drawable.setStroke(FUti.dip2px(activity, 1), Color.parseColor(Constant.getAppColor().getButBorderColor()));//设置背景边框粗细和颜色
                drawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
                colorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap hides the game scene and shows the full-screen container, which
                        // holds the activity's setColorMainFragment field rather than a new
                        // fragment.
                        activity.gamescene.setVisibility(View.GONE);
                        activity.fullsceneContainer.setVisibility(View.VISIBLE);
                        activity.getFragmentManager().beginTransaction().replace(R.id.fullscene_container, activity.setColorMainFragment).commitAllowingStateLoss();
                    }
                });
                activity.mBtnGroup.addView(colorButton);

                //挂机按钮
                final Button offlineButton = new Button(activity);
                offlineButton.setText(Html.fromHtml("<font color='cyan'>" + "挂机" + "</font>"));
                offlineButton.setBackgroundResource(R.drawable.btn);
                offlineButton.setTextSize(12);
                offlineButton.setPadding(0, 0, 0, 0);
                offlineButton.setLayoutParams(params);
                GradientDrawable drawables = (GradientDrawable) offlineButton.getBackground();
                drawables.setStroke(FUti.dip2px(activity, 1), Color.parseColor(Constant.getAppColor().getButBorderColor()));//设置背景边框粗细和颜色
                drawables.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
                offlineButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the activity's offline flag and shows a toast at the top naming
                        // the new mode.
                        if (activity.isOffLine()) {
                            activity.setOffLine(false);
                            Toast tst = Toast.makeText(activity, "关闭挂机模式", Toast.LENGTH_SHORT);
                            tst.setGravity(Gravity.TOP, 0, 100);
                            tst.show();
                        } else {
                            activity.setOffLine(true);
                            Toast tst = Toast.makeText(activity, "开启挂机模式", Toast.LENGTH_SHORT);
                            tst.setGravity(Gravity.TOP, 0, 100);
                            tst.show();
                        }
                    }
                });
                activity.mBtnGroup.addView(offlineButton);

    }
}
