/*
 * Drives the main game screen. onCreate sets up the window, starts MyService when it is not
 * already running, wires all the views in init, applies the theme colours, and then opens a
 * SocketClient connection with a CheckTelnetConnTask watcher thread. Each line the server sends
 * arrives in OnRecvComplete and is posted to handler, which calls dealData. dealData picks a
 * branch by the line's escape prefix and updates a panel: the centre log, chat, NPC list, exits,
 * the 3×3 direction grid, the map, or one of the alert popups (001 input, 007 text, 008 list, 009
 * grid). Taps on those panels send their stored action strings back through mSocketClient.
 */
package com.torlemex.outside;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.welmefen.OnClickListener;
import com.torlemex.Model.ButCmdsModel;
import com.torlemex.Utils.Constant;
import com.torlemex.Utils.FUti;
import com.torlemex.Utils.HtmlHandler;
import com.torlemex.Utils.ProtocolParser;
import com.torlemex.Utils.SocketClient;
import com.torlemex.adapter.CenterAdapter;
import com.torlemex.adapter.ChatAdapter;
import com.torlemex.adapter.GridListItemAdapter;
import com.torlemex.adapter.NPCAdapter;
import com.torlemex.adapter.TitleAdapter;
import com.torlemex.adapter.UserBtnAreaAdapter;
import com.torlemex.bean.CenterText;
import com.torlemex.bean.CharBean;
import com.torlemex.bean.DataBase.ButCmd;
import com.torlemex.bean.TitleBean;
import com.torlemex.broadcast.WzBroadcastReceiver;
import com.torlemex.conf.MainHandler;
import com.torlemex.fgs.BtnsFg;
import com.torlemex.fgs.ColorPickerFragment;
import com.torlemex.fgs.CreateRoleFg;
import com.torlemex.fgs.ESA_003Fg;
import com.torlemex.fgs.SetColorMainFragment;
import com.torlemex.interf.TelnetHandler;
import com.torlemex.lib.Core.RenderCore;
import com.torlemex.service.MyService;
import com.torlemex.thread.CheckTelnetConnTask;
import com.torlemex.thread.MessageBagerTask;
import com.torlemex.view.MyGridView;
import com.torlemex.view.MyListView;
import com.torlemex.view.WzTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list and grid adapters and their backing lists are fields shared by dealData and the click
 * listeners. The listeners read an item's action only when it is tapped, so each tap sends
 * whatever the most recent server line placed at that position.
 */
@SuppressLint({"HandlerLeak","ResourceAsColor","ClickableViewAccessibility"})
public class MainActivity extends BaseActivity implements TelnetHandler, ESA_003Fg.OnSendActionToServiceListener, BtnsFg.OnItemClick{

	public static boolean isLogin = false;
	private static int serverType = 1;
	// Compared with each ButCmd's parentKey in the 006 button branch of dealData. This picks which
	// custom button overrides apply to the current function group.
	private String activeButKey;
	// Placed in front of a long-press tag in onSendTagToServerClick, separated by a space.
	public String currentFooterButAction;
	private RenderCore renderCore;
	// The tvContent toggle flips this flag. When it is true, the scene view is collapsed to 20dp.
	private boolean sceneViewHide;
	// Holds the scene view's height from before it was collapsed. It stays 0 until the first
	// collapse records it.
	private int sceneViewOldHeight;
	private boolean loginStat = false;

	// Must run after setContentView, because every view comes from findViewById. Later steps
	// depend on earlier ones: closeAlertBox needs m091Tv and mInputLayout already found, and
	// initDirControl needs mTitleList's layout params.
	private void init(){
		mInput = (EditText) findViewById(R.id.mIn);
		mSend = (Button) findViewById(R.id.mSend);
		mMapLayout = (LinearLayout) findViewById(R.id.alertMap);//地图显示层
		tvContent = (TextView) findViewById(R.id.tvContent);
		mTitleList = (ListView) findViewById(R.id.mLeftList);//左上交互区
		// dealData's 905 branch edits this same list directly and then hands it back to
		// mTitleAdapter with setData.
		mTitleData = new ArrayList<TitleBean>();
		mTitleAdapter = new NPCAdapter(this,mTitleData);
		mTitleList.setAdapter(mTitleAdapter);
		mChatList = (ListView) findViewById(R.id.mChatList);// 聊天区
		mChatBean = new ArrayList<CharBean>();
		mChatAdapter = new ChatAdapter(this, mChatBean);
		mChatList.setAdapter(mChatAdapter);
		mChatList.setOnItemClickListener(onChatListItemClickListener);
		// The colour key list is the set of markers that many dealData branches strip out of
		// payloads. mColors maps a key to a display colour.
		mColors = Constant.getColorMap();
		mColorList = Constant.getColorList();
		mCenterList = (ListView) findViewById(R.id.mCenterList);//中间内容区
		mCenterData = new ArrayList<CenterText>();
		mCenterAdapter = new CenterAdapter(this, mCenterData);
		mCenterList.setAdapter(mCenterAdapter);//设置适配器
		mCenterList.setClickable(false);
		mBtnGroup = (LinearLayout) findViewById(R.id.mBtnGroup);//下属按钮组

		/*
		 * 方向和地点解析集合
		 */
		mDirs = new HashMap<String, String>();
		/*
		 * 方向排序正则对应key
		 */
		mPlaceKey = new ArrayList<String>();
		/*
		 * 左下出口组
		 */
		mLeftExitGroup = (ListView) findViewById(R.id.mLeftExitGroup);
		mLeftData = new ArrayList<TitleBean>();
		mLeftAdapter = new TitleAdapter(this, mLeftData);
		mLeftExitGroup.setAdapter(mLeftAdapter);
		/*
		 * 解析的正则表达式
		 */
		places = new ArrayList<String>();
		// Fills places in a fixed order. Per the field's comment, that order sets where each place
		// is shown.
		addPlaceRegex();
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvBottom = (TextView) findViewById(R.id.tvBottom);
		// Both views share one listener, which uses the view id to choose between toggling the
		// button grid and sending the map command.
		tvTop.setOnClickListener(onAdditionalButClickListener);
		tvBottom.setOnClickListener(onAdditionalButClickListener);
		mAlertClose = (ImageView) findViewById(R.id.mAlertClose);
		mAlertText = (TextView) findViewById(R.id.mAlertTv);
		mAlertList = (MyListView) findViewById(R.id.m008List);
		mAlertGrid = (MyGridView) findViewById(R.id.m009Grid);
		mAlertListLayout = (LinearLayout) findViewById(R.id.mAlertList);
		mAlertInputBigText = (TextView) findViewById(R.id.mAlertInputBigText);
		m091Tv = (WzTextView) findViewById(R.id.m091tv);
		tvMap = (TextView) findViewById(R.id.map);
		ivCloseMap = (ImageView) findViewById(R.id.mMapClose);
		mInputLayout = (LinearLayout) findViewById(R.id.inputLayout);
		rlCenterRight = (RelativeLayout) findViewById(R.id.Center);
		gamescene = (LinearLayout) findViewById(R.id.gamescene);
		fullsceneContainer = (LinearLayout) findViewById(R.id.fullscene_container);
		colorPickerFragment = new ColorPickerFragment();//调色板对象实例化
		setColorMainFragment = new SetColorMainFragment();//设置颜色主面板

		// Starts expanded, so the first tap on tvContent takes the collapse branch and records the
		// original height.
		setSceneViewHide(false);//初始化场景信息窗口状态
		
		tvContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: if the layout height is 300px, the first tap stores 300 and sets 20dp,
				// and the second tap restores 300.
				if(isSceneViewHide()){
					//显示场景描述视图
					setSceneViewHide(false);
					tvContent.getLayoutParams().height = getSceneViewOldHeight();
				}else{
					//记住原高度后收起场景描述视图
					if(getSceneViewOldHeight() <= 0){
						setSceneViewOldHeight(tvContent.getLayoutParams().height);
					}
					// The height is converted from dp, so the collapsed strip is the same physical
					// size on every screen density.
					tvContent.getLayoutParams().height= FUti.dip2px(MainActivity.this, 20.0F);
					setSceneViewHide(true);
				}
			}
		});

		ivCloseMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map panel is hidden as INVISIBLE, not GONE, so it keeps its place in the
				// layout.
				if (mMapLayout.getVisibility() == View.VISIBLE) {
					mMapLayout.setVisibility(View.INVISIBLE);
					mMapLayout.setClickable(false);
				}
			}
		});
		
		mAlertLayout = (ScrollView) findViewById(R.id.mAlertLayout);
		mAlertLayout.setClickable(false);
		mAlertClose.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				// Emptying both popup adapters on close means a reopened popup never shows options
				// left over from an earlier server message.
				if(m008TitleAdapter != null){
					m008TitleAdapter.clear();
				}
				if(m009TitleAdapter != null){
					m009TitleAdapter.clear();
				}
				 
				 if (mAlertLayout.getVisibility() == View.VISIBLE) {
					 mAlertLayout.setVisibility(View.INVISIBLE);
					 mAlertLayout.setClickable(false);
				}
			 }
		});
		// Each exit row's action is sent unchanged as a server command.
		mLeftExitGroup  //左下出口组
		.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					   mSocketClient.sendMsg(mLeftAdapter.getItem(position).getmAction());
					}
				});
	
		// The popup adapters are cleared first so an old 008/009 popup cannot be tapped after the
		// new command goes out.
		mTitleList  //左上交互组
		.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if(m008TitleAdapter != null){
							m008TitleAdapter.clear();
						}
						if(m009TitleAdapter != null){
							m009TitleAdapter.clear();
						}
						mSocketClient.sendMsg(mTitleAdapter.getItem(position).getmAction());
					}
				});
		// Loads the custom button definitions. The 006 branch of dealData uses them to replace
		// button text and actions.
		ButCmdsModel butCmdsModel = new ButCmdsModel(this);
		setDiyButs(butCmdsModel.getList());
		// initDirControl builds exitsMap and dirArea. setAppColor, which runs after init in
		// onCreate, iterates both.
		initDirControl();
		closeAlertBox();
		// Created last. Every later render call from handler and dealData goes through renderCore,
		// and the first server line can only arrive after startNetServer, which runs after init.
		renderCore = new RenderCore(this);
	}

	public boolean isReconnectStatus() {
		return reconnectStatus;
	}

	public void setReconnectStatus(boolean reconnectStatus) {
		this.reconnectStatus = reconnectStatus;
	}

	public SocketClient getmSocketClient() {
		return mSocketClient;
	}

	public void setmSocketClient(SocketClient mSocketClient) {
		this.mSocketClient = mSocketClient;
	}

	public int getSceneViewOldHeight() {
		return sceneViewOldHeight;
	}

	public void setSceneViewOldHeight(int sceneViewOldHeight) {
		this.sceneViewOldHeight = sceneViewOldHeight;
	}

	public boolean isSceneViewHide() {
		return sceneViewHide;
	}

	public void setSceneViewHide(boolean sceneViewHide) {
		this.sceneViewHide = sceneViewHide;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which is why it comes
		// ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除界面标题栏
		int fullScreen = android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;// 全屏显示
		getWindow().setFlags(fullScreen, fullScreen);
		// 获取窗口管理对象
		WindowManager wm = getWindowManager();
		// 获取应用程序对象，拿到它，能拿到很多东西
		setApp((WzApplication) getApplication());
		// 获取屏幕高度
		getApp().setWndHeight(wm.getDefaultDisplay().getHeight());
		// The window width stored here sizes the popups in onWindowFocusChanged and the direction
		// area in initDirControl.
		getApp().setWndWidth(wm.getDefaultDisplay().getWidth());
		setContentView(R.layout.activity_main);
		// Must come before init and setAppColor, because both read Constant.getAppColor.
		Constant.initAppColor(this);
		startService();
		if(!running)running = true;
		init();
		setAppColor();
		// The connection is started last, so the handler, adapters and renderCore already exist
		// when the first line arrives.
		startNetServer();
	}

	public void startService(){
		// isWorked looks through the running services first, so an already running MyService is
		// not started a second time.
		if(!isWorked()){
			Intent intent = new Intent(this, MyService.class);
			startService(intent);
		}
	}
	
	public void startNetServer(){
		// Each call builds a new client. Host and port come from the application object, and a
		// port string that is not a number makes parseInt throw NumberFormatException before the
		// socket starts.
		mSocketClient = new SocketClient(this);
		mSocketClient.host  = getApp().getActiveServer();
		mSocketClient.port  = Integer.parseInt(getApp().getActivePort());
		mSocketClient.start();
		// The connection-check task runs on its own plain thread, apart from the client's work.
		Thread th = new Thread(new CheckTelnetConnTask(this));
		th.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View heights are 0 until layout has run. Window focus is the first point where
		// mAlertListLayout and mTitleList report real sizes.
		if (hasFocus) {
			int appHeight = mAlertListLayout.getHeight();
			int mapHeight = mTitleList.getHeight();
			if (mAlertGrid != null && mAlertList != null) {
				//弹出框高度按屏幕宽度的比例计算
				int height = (int) (getApp().getWndWidth() * 0.35);
				int width = (int) (getApp().getWndWidth() * 0.35);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, height);
				mAlertLayout.setLayoutParams(lp);
				// The list and grid both get the alert height minus mAlertListLayout's height. Their
				// widths split by list008Weight against 2.
				LinearLayout.LayoutParams gp01 = new LinearLayout.LayoutParams(0, height - appHeight);
				LinearLayout.LayoutParams gp02 = new LinearLayout.LayoutParams(0, height - appHeight);
				gp01.weight = list008Weight;
				gp02.weight = 2;
				mAlertList.setLayoutParams(gp01);
				mAlertGrid.setLayoutParams(gp02);
				// This is the same params object set just above, so the alert's height ends up as
				// mTitleList's height, not the 35% value.
				ViewGroup.LayoutParams alertBoxParam = mAlertLayout.getLayoutParams();
				alertBoxParam.height = mapHeight;
				// The map panel takes the popup height minus the list/grid container's height.
				// Example: 378 − 78 = 300px.
				mMapLayout.getLayoutParams().height = height - appHeight;
			}
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public LinearLayout mBtnGroup;
	public ColorPickerFragment colorPickerFragment;
	public SetColorMainFragment setColorMainFragment;
	private EditText mInput;
	public ScrollView mAlertLayout;

	public ListView mChatList;
	private ListView mTitleList;//左上按钮组
	private ListView mLeftExitGroup; //左下出口组
	public LinearLayout mainLinearLayout;
	private LinearLayout mInputLayout;
	private LinearLayout mLogin_main_layout;
	private LinearLayout mMapLayout;//地图显示层
	private ListView mCenterList;//中间内容列表
	private Button mSend;
	private TextView mAlertInputBigText;
	private TextView mAlertText;//弹出框
	private LinearLayout mAlertListLayout;//存放008，009的布局，以便做规则的重新布置
	private MyListView mAlertList; //自制的008列表
	private MyGridView mAlertGrid;//自制的009列表
	public WzTextView m091Tv;//系统提示
	public GridListItemAdapter m008TitleAdapter;
	public GridListItemAdapter m009TitleAdapter;
	private TextView tvMap;
	private ImageView ivCloseMap;
	private ImageView mAlertClose;
	
	private TextView tvTop;
	private TextView tvBottom;
	
	private RelativeLayout rlCenterRight;
	public LinearLayout gamescene;
	public LinearLayout fullsceneContainer;
	/*
	 * 上下左右的对应地点
	 */
	public HashMap<String, String> mDirs;
	//各个地点的正则表达，按顺序牵扯显示的位置
	public List<String> places;
	/*
	 * 用于记录已解析数据对应的KEY
	 */
	public ArrayList<String> mPlaceKey;
	/*
	 * 左下列表适配器
	 */
	public TitleAdapter mLeftAdapter;
	/*
	 * 左下区域数据
	 */
	public List<TitleBean> mLeftData;
	/*
	 * 左上交互区域对象
	 */
	public NPCAdapter mTitleAdapter;
	/*
	 * 右上聊天区域对象
	 */
	public ChatAdapter mChatAdapter;
	/*
	 * 聊天数据
	 */
	public List<CharBean> mChatBean;
	/*
	 * 左上交互的数据
	 */
	private List<TitleBean> mTitleData;
	/*
	 * 中间内容区
	 */
	private CenterAdapter mCenterAdapter;
	/*
	 * 中间内容区数据
	 */
	private List<CenterText> mCenterData;
	/*
	 * 本地协议的套接字
	 */
	public SocketClient mSocketClient;

	//原有的颜色编码
	public Map<String, String> mColors;
	//上述map对应的key数组
	public List<String> mColorList;
	private String sceneLong;
	private String sceneTitle;
	public TextView tvContent;
	
	private View.OnClickListener onAdditionalButClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case  R.id.tvTop:
					if(gdUserBtnArea.getVisibility() == View.GONE){
						//隐藏内容并显示按钮区
						gdUserBtnArea.setVisibility(View.VISIBLE);
						dirArea.setVisibility(View.GONE);
					}else{
						gdUserBtnArea.setVisibility(View.GONE);
						dirArea.setVisibility(View.VISIBLE);
					}

					break;
				case R.id.tvBottom:
					 mSocketClient.sendMsg("map view");
					break;
			}
		}

	};

	/*
	 * 聊天区列表项的点击
	 */
	private AdapterView.OnItemClickListener onChatListItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {

		}
	};

	// Built with no looper argument while the activity is being created, so it handles messages on
	// the main thread. That is the only thread where dealData may touch the views.
	private android.os.Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 20001 and 20002 are the message numbers dealData gives MessageBagerTask for 012
				// and 004 lines. The payload is passed as a String to RenderCore.
				case 20001:
					renderCore.renderDataToUserAttrX((String)msg.obj);
					break;
				case 20002:
					renderCore.renderDataToRoomDescX((String)msg.obj);
					break;
				// Posted by OnRecvComplete with the raw line under the key "msg". The handler
				// passes itself along so dealData can schedule the delayed reconnect on it.
				case 1:
					dealData(msg.getData().getString("msg"), handler);
					break;
				// Sent by dealData's 006 branch when mBtnGroup has no children yet. Only arg1 1000
				// is handled, and any other arg1 is ignored.
				case 1001:
					switch (msg.arg1){
						case 1000://显示功能按钮
							renderCore.renderDataToFooterButX((String)msg.obj);
							break;
					}
					break;
				default:
					break;
			}
		}

	};

	/*
	 * MessageBagerTask 渲染中间内容区所用的 Handler
	 */
	@SuppressLint("HandlerLeak")
	public android.os.Handler renderDataToCenterListHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// An empty line is dropped, so it never adds a blank row to the centre list.
			String d = (String) msg.obj;
			if(d.equals("") || d.isEmpty()){
				return ;
			}
			CenterText centerText = new CenterText();
			// If link conversion fails, a toast is shown and d keeps its unconverted text, which
			// is still added below.
			try{
				d = ProtocolParser.CmdUrlToHtml(d);
			}catch (ArrayIndexOutOfBoundsException e){
				Toast tst = Toast.makeText(MainActivity.this,"cmdUrl error",Toast.LENGTH_SHORT);
				tst.setGravity(Gravity.TOP,0,100);
				tst.show();
			}
			// Colour markers are replaced after link conversion, so the text stored in CenterText
			// is what the adapter shows.
			d = Constant.replaceColor(d);
			centerText.setContent(d);
			mCenterData.add(centerText);
			mCenterAdapter.setData(mCenterData);
			//滚回最底部
			mCenterList.post(new Runnable() {
				@Override
				public void run() {
					mCenterList.setSelection(mCenterData.size() - 1);
				}
			});
		}
	};
	
	@Override
	public void OnRecvComplete(String s) {
		// The line is wrapped in a Message so dealData runs on handler's thread, not on whichever
		// thread calls OnRecvComplete.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("msg", s);
		msg.setData(data);
		msg.what = 1;
		// The line is queued before the log calls, so logging does not hold up when the line is
		// handled.
		handler.sendMessage(msg);
		Log.e("OnRecvComplete result：", s);
		Log.e("scene：", String.format("宽度:%d 高度:%d", getApp().getWndWidth(),getApp().getWndHeight()));
		
	}

	private boolean isAddPro = false;
	
	// Each line goes to the first branch whose test matches, so branch order matters. Example: a
	// 006 line goes to the footer-button path while mBtnGroup has no children, and to the later
	// user-button path once it has some.
	public void dealData(String result, Handler handler) {
		// replace removes every occurrence of the prefix, not only the leading one. The cleaned
		// line is then dispatched again from the top.
		if(result.startsWith("\u001B[2;37;0m")){//去掉该前缀后重新处理
			dealData(result.replace("\u001B[2;37;0m", ""), handler);
			return;
		}
		else if (result.equals(MainHandler.SERVER_CONNECT_ERR)) { // 服务器断线重连
			// The notice goes into the centre list through the same task path as normal text, with
			// message number 0.
			getApp().fixedThreadPool.execute(new MessageBagerTask().setContext(this).setHandler(renderDataToCenterListHandler)
					.setData("连接已断开,尝试重连。。。").setMessageNumber(0));
			mSocketClient.stop();
			// The reconnect runs on handler three seconds later, so handler's thread is not
			// blocked meanwhile. The reconnect status is set before start is called.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setReconnectStatus(true);
					mSocketClient.start();
				}
			}, 3000);
		} else if (result.startsWith("ver1.0")) {
			/*
			 * wzmud-key验证
			 */
			mSocketClient.sendMsg(getApp().getWzkey());
		}else if(result.startsWith("verifythrough")){
			/*
			 * 登录验证通过后的一些默认设置
			 */
			renderCore.renderVerifythroughX(result);
		}else if(result.equals("\u001B0000008")) {//显示全屏选人界面
			// The game scene is hidden and the role-creation fragment fills the full-screen
			// container. commitAllowingStateLoss lets the commit go through even after the
			// activity state has been saved.
			gamescene.setVisibility(View.GONE);
			fullsceneContainer.setVisibility(View.VISIBLE);
			getFragmentManager().beginTransaction()
					.replace(R.id.fullscene_container, new CreateRoleFg()).commitAllowingStateLoss();

		}
		else if(result.startsWith("\u001B014")){//将指令回发给服务器
			// Everything after the 014 prefix is echoed back to the server unchanged.
			String s = result.replace("\u001B014", "");
			if(s != null && mSocketClient != null){
             mSocketClient.sendMsg(s);
			}
		}
		else if(result.startsWith("\u001B004")){//房间描述
			// The room description is handed to the pool task with number 20002. Handler case
			// 20002 routes that number to renderDataToRoomDescX.
			getApp().fixedThreadPool.execute(new MessageBagerTask().setContext(this).setData(result).setMessageNumber(20002));
		}
		else if(result.startsWith("\u001B012")){//角色属性
			// Attribute lines are skipped while offline.
			if(!isOffLine()){
				getApp().fixedThreadPool.execute(new MessageBagerTask().setContext(this).setData(result).setMessageNumber(20001));
			}
		}
		else if(result.startsWith("\u001B011")){//解析地图
			// Every colour key found anywhere in the payload is removed before the map text is
			// built.
			String s = result.replace("\u001B011", "");
			for (int i = 0; i < mColorList.size(); i++) {
				if (s.contains(mColorList.get(i))){
					s = s.replace(mColorList.get(i), "");
				}
			}

			// Both "$br#" and bare "#" become line breaks. Example: "A$br#B#C" becomes "A\nB#C",
			// which splits into "A\nB" and "C", giving "A\nB\nC\n". A payload with no "$br#"
			// leaves s2 empty.
			StringBuffer s2 = new StringBuffer();
			if(s.contains("$br#")){
				String[] content = s.replace("$br#", "\n").split("#");
				for(int i = 0 ; i < content.length ; i++){
					s2 = s2.append(content[i] + "\n");
				}
			}
			// Showing the map also closes any open alert popup, so the two panels never show at
			// the same time.
			tvMap.setText(s2);
			mMapLayout.setVisibility(View.VISIBLE);
			closeAlertBox();
		}else if(result.equals("\u001B999")){
			// The activity is finished before the client is stopped. The field is then nulled, so
			// later null checks on mSocketClient skip sending.
			finish();
			mSocketClient.stop();
			mSocketClient = null;
		}else if(result.startsWith("\u001B015")){//Toast
			Toast.makeText(this,result.replace("\u001B015", ""), Toast.LENGTH_LONG).show();
		}
		else if (result.startsWith("\u001B005")) {//左上NPC
			// Both NPC list lines (005) and NPC attribute lines (051) are parsed entirely by
			// RenderCore.
			renderCore.renderDataToLeftTopListX(result);
		} else if (result.startsWith("\u001B051")) {//左上NPC属性
			renderCore.renderDataToLeftTopAttrX(result);
		}
		else if(result.startsWith("\u001B905")){//顶上交互 --人物消失
			// Entries whose action equals the payload are removed. i-- keeps the loop on the
			// element that shifted into the freed index. Example: actions [a, b, b] with payload b
			// leave [a].
			String who = result.replace("\u001B905", "");
			for (int i = 0; i < mTitleData.size(); i++) {
				TitleBean t = mTitleData.get(i);
				if(t.getmAction().equals(who)){
					mTitleData.remove(t);
					i--;
				}
			}
			mTitleAdapter.setData(mTitleData);
		}else if(result.startsWith("\u001B002")){//左下出口
			// A new 002 line resets the room state: the NPC list, the parsed directions, their key
			// order, and every grid cell. The stripped text then goes into the centre cell.
			String s = result.replace("\u001B002", "");
			for (int i = 0; i < mColorList.size(); i++) {
				if (s.contains(mColorList.get(i))){
					s = s.replace(mColorList.get(i), "");
				}
			}
			if (mTitleAdapter != null) {
				mTitleAdapter.clear();
			}
			mDirs.clear();
			mPlaceKey.clear();
			hideAllDir();
			setDirAreaText(s);
		}
		else if (result.startsWith("\u001B100")) {//聊天区
			if(!isOffLine()){
				renderCore.renderDataToChatListX(result);
			}

		}
		else if (result.startsWith("\u001B006") && mBtnGroup.getChildCount() == 0) {//功能按钮
			// The "$zj#" and "$br#" markers are stripped. The text is then sent to handler (what
			// 1001, arg1 1000) so renderDataToFooterButX builds the footer buttons.
			String s = result.replace("\u001B006", "").replace("$zj#", "").replace("$br#", "");
              Message message = Message.obtain();
              message.what = 1001;
              message.arg1 = 1000;
			  message.obj = s;
			  handler.sendMessage(message);
		} else if (result.startsWith("\u001B003")) {//顶上出口

			renderCore.renderDataToExitsX(result);
		} else if (result.startsWith("\u001B903")) {//去掉按钮对应方向
			// Newlines are removed so the payload equals a direction name. Every cell whose
			// direction set contains it is hidden.
			String s = result.replace("\u001B903", "");
			s = s.replace("\n", "");
			hideDirByValue(s);
		}else if(result.startsWith("\u001B913")){// 清空顶上出口
			hideAllDir();
		}else if(result.startsWith("\u001B0000007")){//显示正常游戏界面
			// Shows the game scene again and hides the full-screen container, undoing the 0000008
			// branch.
			gamescene.setVisibility(View.VISIBLE);
			fullsceneContainer.setVisibility(View.GONE);
			Message msg = Message.obtain();
			msg.what = MainHandler.USER_CREATE;
			msg.arg1 = MainHandler.USER_LOGINED;
			handler.sendMessage(msg);
		}
		/*
		 * 处理右边下方按钮
		 */
		else if (result.startsWith("\u001B006") && mBtnGroup.getChildCount() > 0) {
				// Items are separated by "zj#". Example: "a:Go:north$zj#b:Hi:say" splits into
				// "a:Go:north$" and "b:Hi:say".
				String s = result.replace("\u001B006", "");
				List<TitleBean> ts = new ArrayList<TitleBean>();
				String[] s2 = s.split("zj#");
				for (int i = 0; i < s2.length; i++) {
					TitleBean t = new TitleBean();
					String colorKey = "";
					// When several colour keys appear in an item, all are stripped and the last
					// one in mColorList decides the colour.
					for (int j = 0; j < mColorList.size(); j++) {
						if (s2[i].contains(mColorList.get(j))) {
							s2[i] = s2[i].replace(mColorList.get(j), "");
							s2[i] = s2[i].replace("\u001B[2;37;0m", "");
							colorKey = mColorList.get(j);
						}
					}
					String color = mColors.get(colorKey);
					s2[i] = s2[i].replace("<br>", "\n");
					s2[i] = s2[i].replace("$br#", "\n");
					// An item needs at least two colons to become a button. split drops trailing
					// empty fields, so a trailing colon is not counted.
					if (s2[i].split(":").length - 1 >= 2) {
						String text = s2[i].substring(s2[i].indexOf(":") + 1,
								s2[i].lastIndexOf(":"));
						String action;
						// The text lies between the first and last colon. Every item except the
						// last also drops its final character, so "a:Go:north$" gives action
						// "north", while the last item "b:Hi:say" gives "say".
						if(i != s2.length-1){
							action = s2[i].substring(
									s2[i].lastIndexOf(":") + 1, s2[i].length() - 1);
						} else action = s2[i].substring(
								s2[i].lastIndexOf(":") + 1, s2[i].length());
						t.setmText(text);
						// Button ids are 1-based positions in the line. They are matched against
						// the string key of each ButCmd.
						t.setId(i+1);
						if (color != null) {
							t.setColor(color);
						}
						t.setmAction(action);
						/*
						 *  按钮特殊处理，
						 *  1、按钮key对应按钮的序号，
						 *  2、parentkey对应的是功能按钮组的key
						 *  3、cmds按 文字:指令 的形式来定义
						 */
						if(diyButs != null){
							for (int j = 0; j < diyButs.size(); j++) {
								if(diyButs.get(j).getKey().equals(String.valueOf(t.getId())) && diyButs.get(j).getParentKey().equals(getActiveButKey())){
									// Full-width colons are normalised first. Example: "Heal：cast
									// heal" becomes text "Heal" and action "cast heal".
									String cmds = diyButs.get(j).getCmds().replace("：",":");
									String[] aryStr = cmds.split(":");
									if(aryStr.length == 2){
										t.setmText(aryStr[0]);
										t.setmAction(aryStr[1]);
									}
									// The search stops at the first matching key even when its
									// cmds does not split into exactly two parts. In that case the
									// server's text and action are kept.
									break;
								}
							}
						}
						ts.add(t);
					}
				}
				// Setting new data shows the user button grid and hides the direction area, the
				// same swap a tvTop tap makes.
				if(userBtnAreaAdapter != null){
					userBtnAreaAdapter.setData(ts);
					gdUserBtnArea.setVisibility(View.VISIBLE);
					dirArea.setVisibility(View.GONE);
				}
		} else if (result.startsWith("\u001B001")) { //弹出框
			// Any earlier popup is cleared first, so the input prompt replaces it.
			closeAlertBox();
			String s = result.replace("\u001B001", "");
			for(int i = 0; i < mColorList.size(); i++){
				if(s.contains(mColorList.get(i))){
					s = s.replace(mColorList.get(i),"");
				}
			}
			
			// s is expected as "title[|big text]#command-with-$placeholder#". Example: "Name|Enter
			// name#setname $in#" gives hint "Name", big text "Enter name", and command "setname
			// $in#".
			if (s.contains("$zj")) {
				s = s.replace("$zj", "");
			}

			// With no "#" in s, indexOf returns -1 and substring throws before the popup is shown.
			String title = s.substring(0, s.indexOf("#"));
			if (title.contains("|")) {
				String[] text = title.split("\\|");
				title = text[0];
				mAlertInputBigText.setText(text[1]);
			} else {
				mAlertInputBigText.setText("");
			}
			if (mInput != null) {
				mInput.setHint(title);
				mInput.setText("");
			}
			if (mAlertInputBigText.getVisibility() == View.GONE) {
				mAlertInputBigText.setVisibility(View.VISIBLE);
			}
			if(mAlertLayout.getVisibility() == View.INVISIBLE){
				mAlertLayout.setVisibility(View.VISIBLE);
			}
			// The placeholder runs from the first "$" through the first "#" of the command. With
			// "setname $in#" it is "$in#", so typing "Bob" sends "setname Bob".
			final String sendAction = s.substring(s.indexOf("#") + 1);
			final String replaceStr = sendAction
					.substring(sendAction.indexOf("$"),
							sendAction.indexOf("#") + 1);
			// A new listener replaces the Send button's old one, so Send always answers the latest
			// prompt.
			mSend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mSocketClient != null && mInput != null) {
						String action = mInput.getText().toString();
						String msg = sendAction.replace(replaceStr, action);
						mSocketClient.sendMsg(msg);
						mAlertLayout.setVisibility(View.INVISIBLE);
					}
				}
			});
			if (mAlertText.getVisibility() == View.VISIBLE) {
				mAlertText.setVisibility(View.GONE);
			}
			if (mInputLayout.getVisibility() == View.INVISIBLE) {
				mInputLayout.setVisibility(View.VISIBLE);
			}
			if(m008TitleAdapter != null){
				m008TitleAdapter.clear();
			}
			if(m009TitleAdapter != null){
				m009TitleAdapter.clear();
			}
		} else if (result.startsWith("\u001B007")) {
			// Both popup adapters are emptied before the text is shown.
			if(m008TitleAdapter != null){
				m008TitleAdapter.clear();
			}
			if(m009TitleAdapter != null){
				m009TitleAdapter.clear();
			}
			closeAlertBox();
			String s = result.replace("\u001B007", "");
			if (mAlertText.getVisibility() == View.GONE) {
				mAlertText.setVisibility(View.VISIBLE);
			}
			if (mAlertText != null) {
				String s2 = null;
				// If link conversion fails, a toast is shown and the method returns. The popup
				// then stays closed, because closeAlertBox has already run.
				try{
					s2 = ProtocolParser.CmdUrlToHtml(s);
				}catch (ArrayIndexOutOfBoundsException e){
					Toast tst = Toast.makeText(MainActivity.this,"cmdUrl error",Toast.LENGTH_SHORT);
					tst.setGravity(Gravity.TOP,0,100);
					tst.show();
					return;
				}
				//普通文本支持颜色和超链接
				String s3 = Constant.replaceColor(s2);
				// Both "$br#" and raw newlines become "<br>", because the text is rendered with
				// Html.fromHtml.
				if(s3.contains("$br#")){
					s3 = s3.replace("$br#", "<br>");
				}
				if (s3.contains("\n")) {
					s3 = s3.replace("\n", "<br>");
				}
				// Links in the popup go through HtmlHandler, whose listener closes the alert box
				// when a link is tapped.
				HtmlHandler htmlHandler = new HtmlHandler(this);
				htmlHandler.setClickListener(new OnClickListener() {
					//点击链接后关闭弹出框
					@Override
					public <T> void onClick(T e) {
						closeAlertBox();
					}
				});
				// With the 091 marker, the text from the marker up to the first "<br>" goes to
				// mAlertText, and the rest goes to m091Tv. If the first "<br>" comes before the
				// marker, substring throws.
				if(s3.contains("\u001B091")){
					int start = s3.indexOf("\u001B091");
					int end = s3.indexOf("<br>");
					String str = s3.substring(start,end);
					str =str.replace("\u001B091","");
					// Example: marker + "Hello<br>Pick" gives str "Hello" and s5 "<br>Pick".
					// replace removes every copy of str, not only the first.
					String s5 = s3.replace(str,"").replace("\u001B091","");
					mAlertText.setText(str);
					LinearLayout.LayoutParams m091TvLp = new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					m091TvLp.weight = 30;
					m091Tv.setLayoutParams(m091TvLp);

					LinearLayout.LayoutParams mAlertListLp = new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Stored in a field because onWindowFocusChanged reuses list008Weight when it
					// next lays out the popup.
					list008Weight = 10;
					mAlertListLp.weight = list008Weight;
					mAlertList.setLayoutParams(mAlertListLp);

					// The cast needs m091Tv's background to be a GradientDrawable. It is restyled
					// with the current theme border and fill.
					GradientDrawable drawable = (GradientDrawable) m091Tv.getBackground();
					drawable.setStroke(FUti.dip2px(this, 2.0F), Color.parseColor(Constant.getAppColor().getButBorderColor()));
					drawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
					m091Tv.setVisibility(View.VISIBLE);
					m091Tv.setText(Html.fromHtml(s5,null,htmlHandler));
					m091Tv.setClickable(true);
					m091Tv.setMovementMethod(LinkMovementMethod.getInstance());

				}
				else{
					LinearLayout.LayoutParams mAlertListLp = new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Without a 091 section, the weight goes back to 1, giving the default split
					// against the grid's 2.
					list008Weight = 1;
					mAlertListLp.weight = list008Weight;
					mAlertList.setLayoutParams(mAlertListLp);
					mAlertText.setText(Html.fromHtml(s3, null,htmlHandler));
					mAlertText.setClickable(true);
					mAlertText.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
			if (mAlertInputBigText.getVisibility() == View.VISIBLE) {
				mAlertInputBigText.setVisibility(View.GONE);
				mAlertInputBigText.setText("");
			}
			// The popup is shown only when it is INVISIBLE, and it takes focus. The input row is
			// hidden, because a 007 popup shows text only.
			if (mAlertLayout != null && mAlertLayout.getVisibility() == View.INVISIBLE) {
				mAlertLayout.setVisibility(View.VISIBLE);
				mAlertLayout.setClickable(true);
				mAlertLayout.requestFocus();
			}
			if (mInputLayout.getVisibility() == View.VISIBLE) {
				mInputLayout.setVisibility(View.INVISIBLE);
				mInputLayout.setClickable(false);
			}
		}
		else if(result.startsWith("\u001B009")){
			// With a "$" header, the first number before the comma sets the column count, and the
			// rest of the header is ignored. Example: "$2,3#A:a$zj#B:b" gives 2 columns with items
			// "A:a" and "B:b".
			String []strData = new String[2];//$2,3#$2,3/ $ 256#
			String s = result.replace("\u001B009", "");
			if(s.contains("$br#")){
				s = s.replace("$br#", "<br>");
			}
			List<TitleBean> data = new ArrayList<TitleBean>();
			// A line with no "$" header keeps 3 columns and holds a single item.
			int gridColumns = 3;
			if(s.startsWith("$")){
				String[] item = null;
				// Any parse failure in the header shows a toast and returns. The popup is left as
				// it was.
				try{
					strData[0] = s.substring(0,s.indexOf("#"));
					String[] strData1 = strData[0].split(",");
					strData1[0] = strData1[0].replace("$","");
					gridColumns = Integer.parseInt(strData1[0]);
					s = s.substring(s.indexOf("#") + 1);
					// Item separators become "￡" so a plain split can cut them. An item whose text
					// itself holds "￡" would be cut there too.
					s = s.replace("$zj#","￡");
					item = s.split("￡");
				}catch (Exception e){
					Toast tst = Toast.makeText(this,"协议解析异常！",Toast.LENGTH_SHORT);
					tst.setGravity(Gravity.TOP,0,10);
					tst.show();
					return;
				}

				for(int i = 0;i<item.length;i++) {
					TitleBean t = new TitleBean();
					// Items with no colon, or with a colon at position 0 (empty text), are
					// skipped. The action keeps everything after the first colon.
					if(item[i] == null || item[i].isEmpty() || item[i].equals("") || item[i].indexOf(":") <= 0){
						continue;
					}
					String text = item[i].substring(0,item[i].indexOf(":"));
					String action = item[i].substring(item[i].indexOf(":")+1);
					t.setmHtml(Constant.replaceColor(text));
					t.setmText(Html.fromHtml(text.trim()).toString());
					t.setmAction(action);
					data.add(t);
				}
			}else{
				// The single-item form has no guard. A payload without ":" makes substring throw.
				TitleBean t = new TitleBean();
				String text = s.substring(0,s.indexOf(":"));
				String action = s.substring(s.indexOf(":")+1,s.length());
				t.setmHtml(Constant.replaceColor(text));
				t.setmText(Html.fromHtml(text.trim()).toString());
				t.setmAction(action);
				data.add(t);
			}

			if(mAlertLayout.getVisibility() == View.INVISIBLE){
				mAlertLayout.setVisibility(View.VISIBLE);
				mAlertText.setText("");
			}

			// The 008 list is hidden when it has nothing to show, leaving the grid alone in the
			// popup.
			if(m008TitleAdapter == null || m008TitleAdapter.getCount() == 0) {
				mAlertList.setVisibility(View.GONE);
			}
			m009TitleAdapter = new GridListItemAdapter(this ,data);
			// Uses the grid's current width. Before the first layout this is 0.
			m009TitleAdapter.setParentWidth(mAlertGrid.getWidth());
			m009TitleAdapter.setGridColumns(gridColumns);
			if(mAlertGrid != null){
				mAlertGrid.setAdapter(m009TitleAdapter);
				mAlertGrid.setNumColumns(gridColumns);
				mAlertGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (mAlertLayout.getVisibility() == View.VISIBLE) {
							mAlertLayout.setVisibility(View.INVISIBLE);
							mAlertText.setText("");
						}
						// The action is sent before clear empties the adapter's items.
						mSocketClient.sendMsg(m009TitleAdapter.getItem(position).getmAction());
						m009TitleAdapter.clear();//清空alert一格中的图形数据
					}
				});
			}
		}
		else if(result.startsWith("\u001B008")){
			// The 008 list accepts three shapes: a "$...#" header followed by "$zj#"-separated
			// items, "$zj#"-separated items with no header, or a single "text:action" item.
			String s = result.replace("\u001B008", "");
			for(int i = 0; i < mColorList.size(); i++){
				if(s.contains(mColorList.get(i))){
					s = s.replace(mColorList.get(i),"");
				}
			}
			List<TitleBean> data = new ArrayList<TitleBean>();
			int i = 0;
			
			if(s.startsWith("$")){
				// The header is only skipped and never parsed, unlike 009. "$br#" is removed here
				// rather than turned into a line break.
				s = s.substring(s.indexOf("#") + 1);
				if(s.contains("$br#")){
					s = s.replace("$br#", "");
				}
				s = s.replace("$zj#", "￡");
				String[] item = s.split("￡");
				for (i = 0; i < item.length; i++) {
					TitleBean t = new TitleBean();
				// Every item needs a colon. Without one, indexOf returns -1 and substring throws.
				String text = item[i].substring(0,item[i].indexOf(":"));
				String action = item[i].substring(item[i].indexOf(":")+1);
				t.setmText(text.trim());
				t.setmAction(action);
				data.add(t);
				}
			}else if(s.contains("$zj#")){
				String[] item = s.replace("$zj#", "￡").split("￡");
				for (i = 0; i < item.length; i++) {
					TitleBean t = new TitleBean();
					String text = item[i].substring(0,item[i].indexOf(":"));
					String action = item[i].substring(item[i].indexOf(":")+1);
					t.setmText(text.trim());
					t.setmAction(action);
					data.add(t);
				}
			}else{
				TitleBean t = new TitleBean();
				String text = s.substring(0,s.indexOf(":"));
				String action = s.substring(s.indexOf(":")+1,s.length());
				t.setmText(text);
				t.setmAction(action);
				data.add(t);
			}

			if(mAlertLayout.getVisibility() == View.INVISIBLE){
				mAlertLayout.setVisibility(View.VISIBLE);
				mAlertText.setText("");
			}
			if (mAlertInputBigText.getVisibility() == View.VISIBLE) {
				mAlertInputBigText.setVisibility(View.GONE);
				mAlertInputBigText.setText("");
			}
			// The list is shown only when at least one item was parsed. It starts hidden whenever
			// the 009 branch finds no 008 items.
			if (data.size() > 0) {
				mAlertList.setVisibility(View.VISIBLE);
			}
			// A new adapter replaces the old one each time. The click listener reads
			// m008TitleAdapter when tapped, so it always sees the latest one.
			m008TitleAdapter = new GridListItemAdapter(this ,data);
			if(mAlertList != null){
				mAlertList.setAdapter(m008TitleAdapter);
				if(mAlertList != null){
					mAlertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
							if (mAlertLayout.getVisibility() == View.VISIBLE) {
								mAlertLayout.setVisibility(View.INVISIBLE);
								mAlertText.setText("");
							}
							// sendMsg runs off the UI thread here. The action is read first, on the
							// UI thread, before the next message can change the adapter.
							if(mSocketClient != null){
								final String action = m008TitleAdapter.getItem(position).getmAction();
								new Thread(new Runnable() {
									@Override
									public void run() {
										mSocketClient.sendMsg(action);
									}
								}).start();
							}

						}
					});
				}
			}
		}
		/*
		 * 中间内容区
		 */
		else{
			// Any line not matched above goes to the centre list through a pool task, with
			// renderDataToCenterListHandler and message number 0. Lines are dropped while offline.
			if (!isOffLine()) {
				getApp().fixedThreadPool.execute(new MessageBagerTask().setContext(this).setHandler(renderDataToCenterListHandler)
						.setData(result).setMessageNumber(0));
			}
		}
	}

  // Fills the ordered list of place keys. The init comments tie this order to display position.
  private void addPlaceRegex(){
	  places.add("northeast");
	  places.add("north");
	  places.add("northwest");
	  places.add("east");
	  places.add("west");
	  places.add("southeast");
	  places.add("south");
	  places.add("southwest");
	  places.add("northup");
	  places.add("northdown");
	  places.add("southup");
	  places.add("southdown");
	  places.add("eastdown");
	  places.add("eastup");
	  places.add("westdown");
	  places.add("westup");
	  places.add("northeastup");
	  places.add("northeastdown");
	  places.add("southeastdown");
	  places.add("southeastup");
  }
  /*
   * 解释方向
   * 这里将所有解释好的放入到Map
   */
  public HashMap<String, String> dealExit(String result){
	  // Parses "action:text" exits into the shared mDirs and mPlaceKey. Both accumulate across
	  // calls until the 002 branch clears them, and an empty string leaves them unchanged.
	  if(result.isEmpty()){
		  return mDirs;
	  }
	  // Example: "n:North$zj#s:South" gives mDirs {n=North, s=South} and keys [n, s]. A repeated
	  // action overwrites its text but is added to the key list again.
	  if(result.contains("zj")){
			  String[] c = result.replace("$zj", "").split("#");
	         for (int i= 0; i< c.length;i++){
	        	 if(!c[i].isEmpty()){
	        		String text = c[i].substring(c[i].indexOf(":")+1);
	        		String action = c[i].substring(0, c[i].indexOf(":"));
	        		mPlaceKey.add(action);
	        		mDirs.put(action, text);
	        	 }
			}
	  }else {
			   String text = null;
			   String action = null;
			  // In the single-exit form with more than one colon, the text is taken between the
			  // first and last colon. Example: "n:North:x" gives text "North".
			  if(result.indexOf(":") == result.lastIndexOf(":")){
			    text = result.substring(result.indexOf(":")+1);
			    action = result.substring(0, result.indexOf(":"));
			  }else {
				 text = result.substring(result.indexOf(":")+1,result.lastIndexOf(":"));
				 action = result.substring(0, result.indexOf(":"));
			  }
			 mDirs.put(action, text);
			 mPlaceKey.add(action);
		  }
	  
	 return mDirs;
  }
  
  // Strips the escape prefix and every colour key in the list. The last matching key picks the
  // font colour for the returned HTML.
  private CharSequence getCenterColor(String result){
	  String s = result.replace("\u001B[2;37;0m", "");
	  String colorKey = "";
		for (int i = 0; i < mColorList.size(); i++) {
			if(s.contains(mColorList.get(i))){
				colorKey = mColorList.get(i);
				s = s.replace(colorKey,"");
			}
		}
		String color = mColors.get(colorKey);
		return Html.fromHtml("<font color='"+color+"'>"+s+"</font>");
  }

	/*
	 * socketClient往服务器发数据
	 */
	@Override
	public void sendActionToServer(String action) {
		// Multi-line actions are sent one line at a time without trimming. Example: "n\ns" sends
		// "n" then "s". A single-line action is trimmed. null is ignored.
		if (action != null) {
			if (action.contains("\n")) {
				String[] arys = action.split("\n");
				for (int i = 0; i < arys.length; i++) {
					mSocketClient.sendMsg(arys[i]);
				}
			} else {
				mSocketClient.sendMsg(action.trim());
			}
		}
	}

	/*
	 * 单独处理右下角按钮短按、长按的情况，长按时附带当前功能按钮的指令，
	 * 含有 ; 的指令拆分后逐条发送
	 */
	@Override
	public void onSendTagToServerClick(final String tag) {
		// Sending runs on a new thread for each tap, so socket writes do not happen on the UI
		// thread.
		if (tag != null) {
			new Thread(new Runnable(){
				@Override
				public void run(){
					try {
						// A long press sends the current footer action, a space, and the tag.
						// Example: "skill" + " " + tag.
						if(tag.contains("clickLong")){
							mSocketClient.sendMsg(currentFooterButAction +" " + tag);
						}else if(tag.contains(";")){
							// Example: "get all;drop x" is sent as two commands, "get all" and
							// then "drop x".
							for(String s : tag.split(";")){
								mSocketClient.sendMsg(s);
							}
						}
						else {
							mSocketClient.sendMsg(tag);
						}
					}
					catch(Exception e){

					}
				}
			}).start();
		}

	}

	@Override
	protected void onDestroy() {
		// Clearing handler's queue drops the reconnect runnable that dealData posts with a
		// three-second delay, so it cannot call start on the client after the activity is
		// destroyed.
		super.onDestroy();
		// 关掉连接和待重连
		handler.removeCallbacksAndMessages(null);
		if (mSocketClient != null) {
			mSocketClient.stop();
		}
		if(broadcastReceiver!=null){
			broadcastReceiver.endObserver();
			Log.i("test", "注销");
		}
	}
	
	// Assigned outside this class. onDestroy stops it only when it is non-null.
	public WzBroadcastReceiver broadcastReceiver;
	
	// Returns true as soon as a running service's class name equals MyService's full name, and
	// false after scanning the whole list.
	public boolean isWorked() {
		  ActivityManager myManager=(ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		    List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
		    for (int i = 0; i < runningService.size(); i++) {
		    	
		        if (runningService.get(i).service.getClassName().equals("com.torlemex.service.MyService")) {
		            return true;
		        }
		    }
		    return false;
		}
	
	// Must run after init, because it reads views and exitsMap that init and initDirControl
	// create. Every colour is parsed from the current theme in Constant.
	public void setAppColor(){
		mainLinearLayout = (LinearLayout)findViewById(R.id.all_main);
		mainLinearLayout.setBackgroundColor(Color.parseColor(Constant.getAppColor().getBackColor()));
 		findViewById(R.id.leftLine1).setBackgroundColor(Color.parseColor(Constant.getAppColor().getLineColor()));
 		findViewById(R.id.line2).setBackgroundColor(Color.parseColor(Constant.getAppColor().getLineColor()));
 		findViewById(R.id.line3).setBackgroundColor(Color.parseColor(Constant.getAppColor().getLineColor()));
 		findViewById(R.id.line4).setBackgroundColor(Color.parseColor(Constant.getAppColor().getLineColor()));
 		findViewById(R.id.line5).setBackgroundColor(Color.parseColor(Constant.getAppColor().getLineColor()));
 		findViewById(R.id.line6).setBackgroundColor(Color.parseColor(Constant.getAppColor().getLineColor()));
		//弹出框
		//弹出框背景颜色
		GradientDrawable background = (GradientDrawable) mAlertLayout.getBackground();
		// The alert text and the top/bottom buttons share the theme font colour. Their rounded
		// backgrounds get the button border and fill colours.
		mAlertText.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		tvTop.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));

		GradientDrawable drawable = (GradientDrawable) tvTop.getBackground();
		drawable.setStroke(FUti.dip2px(this, 1.0F), Color.parseColor(Constant.getAppColor().getButBorderColor()));
		drawable.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
		
		tvBottom.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));

		GradientDrawable drawable1 = (GradientDrawable) mSend.getBackground();
		mSend.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
		drawable1.setStroke(FUti.dip2px(this, 1.0F), Color.parseColor(Constant.getAppColor().getButBorderColor()));
		drawable1.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
		//调整发送按钮的上下边距
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)mSend.getLayoutParams();
		// Only the top and bottom margins are set, both to 8dp. The left and right margins are set
		// to zero.
		p.setMargins(0, FUti.dip2px(this, 8.0F), 0, FUti.dip2px(this, 8.0F));

		GradientDrawable drawable2 = (GradientDrawable) tvBottom.getBackground();
		drawable2.setStroke(FUti.dip2px(this, 1.0F), Color.parseColor(Constant.getAppColor().getButBorderColor()));
		drawable2.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
		
		GradientDrawable drawable3 = (GradientDrawable) mAlertLayout.getBackground();
		drawable3.setColor(Color.parseColor(Constant.getAppColor().getAlertBoxBackColor()));

		GradientDrawable drawable4 = (GradientDrawable) mMapLayout.getBackground();
		drawable4.setColor(Color.parseColor(Constant.getAppColor().getAlertBoxBackColor()));

		//顶上出口按钮的尺寸与颜色
		for (TextView e : exitsMap.keySet()) {
			// Each direction cell gets a third of dirArea's width, so three cells fit per row.
			// Example: a 600px area gives 200px cells.
			e.setOnClickListener(onDirAreaClickListener);
			e.getLayoutParams().width = dirArea.getLayoutParams().width/3;
			
			e.getLayoutParams().height = FUti.dip2px(this, 30.0F);
			e.setTextColor(Color.parseColor(Constant.getAppColor().getFontColor()));
			GradientDrawable drawable5 = (GradientDrawable) e.getBackground();
			drawable5.setStroke(FUti.dip2px(this, 1.0F), Color.parseColor(Constant.getAppColor().getButBorderColor()));
			drawable5.setColor(Color.parseColor(Constant.getAppColor().getButBackColor()));
		}
	}
	
	/*
	 * 关闭所有弹出框
	 */
	public void closeAlertBox(){
		// Empties both popup lists, hides the popup shell and the input row, and clears the 091
		// box. This is the shared reset that the 001, 007 and 011 branches call first.
		if(m008TitleAdapter != null){
			m008TitleAdapter.clear();
		}
		if(m009TitleAdapter != null){
			m009TitleAdapter.clear();
		}

		if (mAlertLayout.getVisibility() == View.VISIBLE) {
			mAlertLayout.setVisibility(View.INVISIBLE);
			mAlertLayout.setClickable(false);
		}
		if(mAlertText != null && mAlertText.getVisibility() == View.VISIBLE){
			mAlertText.setVisibility(View.GONE);
		}
		// mAlertInputBigText is hidden and emptied every time, whatever its visibility was before.
		mAlertInputBigText.setVisibility(View.GONE);
		mAlertInputBigText.setText("");
		if(mAlertLayout != null && mAlertLayout.getVisibility() == View.VISIBLE){
			 mAlertLayout.setVisibility(View.INVISIBLE);
			 mAlertLayout.setClickable(false);
		}
			if(mInputLayout.getVisibility() == View.VISIBLE){
				mInputLayout.setVisibility(View.INVISIBLE);
				mInputLayout.setClickable(false);
			}

		// m091Tv is hidden and emptied, so a 091 section does not carry over into the next popup.
		m091Tv.setVisibility(View.GONE);
		m091Tv.setText("");
	}
	
	// Returns to the game scene. This uses plain commit, which throws if the activity state has
	// already been saved.
	public void hideSetColorMain(){
		gamescene.setVisibility(View.VISIBLE);
		fullsceneContainer.setVisibility(View.GONE);
		getFragmentManager().beginTransaction().remove(setColorMainFragment).commit();
	}

	public List<ButCmd> getDiyButs() {
		return diyButs;
	}

	public void setDiyButs(List<ButCmd> diyButs) {
		this.diyButs = diyButs;
	}

	public boolean isOffLine() {
		return isOffLine;
	}

	public void setOffLine(boolean offLine) {
		isOffLine = offLine;
	}

	public String getActiveButKey() {
		return activeButKey;
	}

	public void setActiveButKey(String activeButKey) {
		this.activeButKey = activeButKey;
	}

	private boolean running = false;
	private boolean reconnectStatus = false;
	private boolean isSilence = false;
	private boolean lockScreen = false;
	// Set by the 007 branch (10 with a 091 section, otherwise 1) and read by onWindowFocusChanged.
	public int list008Weight = 1;
	private boolean isOffLine = false;
	// Starts empty and is replaced in init with the list loaded by ButCmdsModel.
	private List<ButCmd> diyButs = new ArrayList<>();
	// w is the screen width minus the top-left list's width. Integer division truncates first: w =
	// 830 gives 830/100 = 8, then 8 × 75 = 600, not 622.
	public void initDirControl(){
		dirArea = (LinearLayout) findViewById(R.id.dir_area);
		int w= getApp().getWndWidth() - mTitleList.getLayoutParams().width;
		dirArea.getLayoutParams().width = w/100 * 75;

		// A HashMultimap lets one cell hold a set of direction names. A cell shows an exit when
		// any name in its set matches the exit key.
		exitsMap = HashMultimap.create();
		dirTv01 = (TextView) findViewById(R.id.ESA003_01);
		dirTv02 = (TextView) findViewById(R.id.ESA003_02);
		dirTv03 = (TextView) findViewById(R.id.ESA003_03);
		dirTv04 = (TextView) findViewById(R.id.ESA003_04);
		dirTv05 = (TextView) findViewById(R.id.ESA003_05);
		dirTv06 = (TextView) findViewById(R.id.ESA003_06);
		dirTv07 = (TextView) findViewById(R.id.ESA003_07);
		dirTv08 = (TextView) findViewById(R.id.ESA003_08);
		dirTv09 = (TextView) findViewById(R.id.ESA003_09);

		exitsMap.put(dirTv01,"northwest");
		exitsMap.put(dirTv01,"northwestup");
		exitsMap.put(dirTv01,"northwestdown");

		exitsMap.put(dirTv02,"north");
		exitsMap.put(dirTv02,"northup");
		exitsMap.put(dirTv02,"northdown");

		exitsMap.put(dirTv03,"northeast");
		exitsMap.put(dirTv03,"northeastup");
		exitsMap.put(dirTv03,"northeastdown");

		exitsMap.put(dirTv04,"west");
		exitsMap.put(dirTv04,"westdown");
		exitsMap.put(dirTv04,"westup");

		// The middle cell holds only "center". setDirAreaText writes the room text there.
		exitsMap.put(dirTv05,"center");

		exitsMap.put(dirTv06,"east");
		exitsMap.put(dirTv06,"eastup");
		exitsMap.put(dirTv06,"eastdown");

		exitsMap.put(dirTv07,"southwest");
		exitsMap.put(dirTv07,"southwestup");
		exitsMap.put(dirTv07,"southwestdown");

		exitsMap.put(dirTv08,"south");
		exitsMap.put(dirTv08,"southup");
		exitsMap.put(dirTv08,"southdown");

		exitsMap.put(dirTv09,"southeast");
		exitsMap.put(dirTv09,"southeastdown");
		exitsMap.put(dirTv09,"southeastup");

		gdUserBtnArea = (GridView) findViewById(R.id.gr_user_btn_area);
		gdUserBtnArea.getLayoutParams().width = w/100 * 75;
		gdUserBtnArea.setVisibility(View.GONE);
		// The adapter starts with no data and is filled by the 006 branch of dealData.
		userBtnAreaAdapter = new UserBtnAreaAdapter(this,null);
		gdUserBtnArea.setAdapter(userBtnAreaAdapter);
	}
	private TextView dirTv01,dirTv02,dirTv03,dirTv04,dirTv05,dirTv06,dirTv07,dirTv08,dirTv09;

	private View.OnClickListener onDirAreaClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the exit key that putDirAreaData stored, and it is sent as the
			// command. A cell never filled has no tag and sends nothing.
			if(v.getTag() != null){
				sendActionToServer(v.getTag().toString());
			}
		}
	};

	private UserBtnAreaAdapter userBtnAreaAdapter;
	public GridView gdUserBtnArea;
	public LinearLayout dirArea;
	public Multimap<TextView, String> exitsMap;
	// For each key in order, every cell whose set contains the key is shown, labelled from mDirs
	// and tagged with the key. Example: "northup" fills the north cell. If both "north" and
	// "northup" arrive, the later key in the list wins that cell. Keys that no cell holds are
	// ignored.
	public  void putDirAreaData(HashMap<String, String> mDirs,ArrayList<String> keys){
		for (int i = 0; i < keys.size(); i++) {
           for (TextView e: exitsMap.keySet()) {
				if(exitsMap.get(e).contains(keys.get(i))){
					e.setVisibility(View.VISIBLE);
					e.setText(mDirs.get(keys.get(i)));
					e.setTag(keys.get(i));
				}
			}

		}
	}

	// The room text goes in the centre cell, which is made visible even though hideAllDir hid it.
	private void setDirAreaText(String t){
		dirTv05.setVisibility(View.VISIBLE);
		dirTv05.setText(t);
	}

	// Hides every cell, the centre one included, and empties its text. Tags are left as they were.
	private void hideAllDir(){
		for (TextView e: exitsMap.keySet()) {
			e.setVisibility(View.INVISIBLE);
			e.setText("");
		}
	}

	// The payload must equal one of the direction names exactly. A name no cell holds hides
	// nothing.
	private void hideDirByValue(String dir){
		for (TextView e: exitsMap.keySet()) {
			if(exitsMap.get(e).contains(dir)){
				e.setVisibility(View.INVISIBLE);
				e.setText("");
			}
		}
	}
}
