/*
 * Home grid of trade modules, followed by fixed setting, about and logout entries. onCreate and
 * refresh read the logged-on market from SessionManager and request the module list. The reply is
 * cached in SessionManager under a market key, and each module is stored by ID along with the
 * version of the installed plug-in that answers its action. The grid is then rebuilt. Tapping a
 * module opens its market list, while goNext launches an already logged-on module's plug-in
 * directly. Logout work runs on a background thread and returns to the UI thread to navigate or
 * refresh.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.AppConfig;
import gnnt.MEBS.FrameWork.LogoutManager;
import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.LogonMarketInfo;
import gnnt.MEBS.FrameWork.VO.LogonTradeModelInfo;
import gnnt.MEBS.FrameWork.VO.TradeModelVO;
import gnnt.MEBS.FrameWork.VO.request.TradeModelInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.response.QueryTradeAndQuoRelResponseVO;
import gnnt.MEBS.FrameWork.VO.response.TradeModelInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.TradeModelInfoResponseVO.TradeModelInfo;
import gnnt.MEBS.FrameWork.adapter.MainActivityAdapter;
import gnnt.MEBS.FrameWork.adapter.MainActivityAdapter.MainGridViewItem;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：交易模块及设置、关于、退出
 */
public class MainActivity extends BaseActivity {
	/**
	 * The i-th entry of main_gv_name_array gets the system type SETTING - i: 0 gives -1, 1 gives
	 * -2, 2 gives -3. The array must therefore list setting, about and logout in that order for
	 * taps to match these constants.
	 */
	private static final int SETTING = -1;
	private static final int ABOUT = -2;
	private static final int LOGOUT = -3;
	/**
	 * Set from SessionManager in onCreate and refresh; it decides which key the module list is
	 * cached under.
	 */
	protected boolean isLogon;
	protected LogonMarketInfo logonMarketInfo;
	protected String addUserURL;
	protected ProgressDialog progressDialog;
	private GridView gvMain;
	/**
	 * Module entries followed by the fixed entries, rebuilt on each reply. The adapter shares this
	 * list, so grid positions index straight into it.
	 */
	private List<MainGridViewItem> items = new ArrayList<MainGridViewItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		((TextView) findViewById(R.id.title)).setText(R.string.app_name);
		gvMain = (GridView) findViewById(R.id.gvMain);
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		logonMarketInfo = SessionManager.getInstance().getLogonMarketInfo();
		isLogon = logonMarketInfo != null;
		getData();
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof TradeModelInfoResponseVO) {
				TradeModelInfoResponseVO response = (TradeModelInfoResponseVO) repVO;
				// A non-zero code shows the message as a toast and leaves the current grid and
				// caches untouched.
				if (response.getResult().getRetCode() != 0) {
					Toast.makeText(MainActivity.this, response.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				ArrayList<TradeModelInfo> list = response.getResultList().getTradeModelInfoList();
				// If logged on to a market with ID 12, the key is "12". Otherwise it is the
				// protocol version, so lists fetched for different markets are cached apart.
				String key = isLogon && logonMarketInfo != null ? "" + logonMarketInfo.getMarketInfo().getMarketID()
						: "" + SessionManager.getInstance().getProtocolVersion();
				SessionManager.getInstance().getTradeModelInfos().put(key, list);
				// The plug-in version is looked up when the reply arrives, so a plug-in installed
				// afterwards is only seen after the next refresh.
				for (TradeModelInfo info : list) {
					TradeModelVO tradeModelVO = new TradeModelVO();
					tradeModelVO.setTradeModelInfo(info);
					tradeModelVO.setVersionCode(getPluginVersionCode(info.getAction()));
					SessionManager.getInstance().getTradeModels().put(info.getTradeModelID(), tradeModelVO);
				}
				initMainGridViewItems(list);
				initGridView();
			} else if (repVO instanceof QueryTradeAndQuoRelResponseVO
					&& ((QueryTradeAndQuoRelResponseVO) repVO).getResultList() != null) {
				List<QueryTradeAndQuoRelResponseVO.RelationInfo> relations = ((QueryTradeAndQuoRelResponseVO) repVO)
						.getResultList().getRelationInfoList();
				if (relations != null && relations.size() > 0) {
					SessionManager.getInstance().setHqMarketID(relations.get(0).getQuotationID());
				}
			}
		}
	};

	/**
	 * The versionCode of the installed plug-in that answers the action, -1 when none does.
	 */
	private int getPluginVersionCode(String action) {
		// Null or empty actions skip the lookup. When several activities answer the intent, the
		// first match's package is used. A package that disappears between the query and
		// getPackageInfo also yields -1.
		if (TextUtils.isEmpty(action)) {
			return -1;
		}
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(new Intent(action), 0);
		try {
			return list.isEmpty() ? -1 : getPackageManager().getPackageInfo(list.get(0).activityInfo.packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public void getData() {
		TradeModelInfoRequestVO requestVO = new TradeModelInfoRequestVO();
		// getLogonUserInfo must return a user here, since its pins code and session ID are read
		// without a null check.
		requestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
		requestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
		requestVO.setMarketID(SessionManager.getInstance().getProtocolVersion());
		MainService.addTask(new HttpRequestTask(this, requestVO));
	}

	protected void initMainGridViewItems(ArrayList<TradeModelInfo> list) {
		// Cleared first, so that a second reply replaces the entries instead of appending
		// duplicates.
		items.clear();
		for (TradeModelInfo info : list) {
			MainGridViewItem item = new MainGridViewItem();
			item.setTitle(info.getName());
			// Every module gets the same logo. The fixed entries take theirs from
			// main_gv_img_array at the same index as their name.
			item.setLogo(getResources().getDrawable(R.drawable.logo));
			item.setSystemType(info.getTradeModelID());
			item.setSysState(info.getStatus());
			items.add(item);
		}
		String[] names = getResources().getStringArray(R.array.main_gv_name_array);
		TypedArray images = getResources().obtainTypedArray(R.array.main_gv_img_array);
		for (int i = 0; i < names.length; i++) {
			MainGridViewItem item = new MainGridViewItem();
			item.setTitle(names[i]);
			item.setLogo(images.getDrawable(i));
			item.setSystemType(SETTING - i);
			items.add(item);
		}
		// The TypedArray is returned to the system once its drawables have been read.
		images.recycle();
	}

	protected void initGridView() {
		gvMain.setAdapter(new MainActivityAdapter(this, items));
		gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int systemType = items.get(position).getSystemType();
				if (systemType == SETTING) {
					startActivity(new Intent(MainActivity.this, SettingActivity.class));
				} else if (systemType == ABOUT) {
					startActivity(new Intent(MainActivity.this, AboutActivity.class));
				} else if (systemType == LOGOUT) {
					// logout runs off the UI thread. LoginActivity is started and this screen is
					// closed only after logout returns, back on the UI thread.
					new Thread() {
						@Override
						public void run() {
							new LogoutManager().logout(MainActivity.this);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									startActivity(new Intent(MainActivity.this, LoginActivity.class));
									finish();
								}
							});
						}
					}.start();
				} else {
					// In this class gomarket dismisses the dialog before starting MarketActivity,
					// so the dialog is only briefly visible unless a subclass overrides gomarket.
					progressDialog = ProgressDialog.show(MainActivity.this, null, getString(R.string.communicate_info));
					progressDialog.setCancelable(true);
					gomarket(systemType);
				}
			}
		});
	}

	/**
	 * 进入交易模块的市场列表
	 */
	protected void gomarket(int tradeModelID) {
		// The null and isShowing check is needed because goNext calls this method without showing
		// a dialog first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Intent intent = new Intent(this, MarketActivity.class);
		intent.putExtra("tradeModelID", tradeModelID);
		startActivity(intent);
	}

	/**
	 * Starts the module's plug-in when it is logged on in the current market, else goes to log on.
	 */
	public void goNext(int tradeModelID) {
		LogonMarketInfo marketInfo = SessionManager.getInstance().getLogonMarketInfo();
		// If there is no logged-on market, or that market has no entry for this module, control
		// falls back to the market list.
		LogonTradeModelInfo logonTradeModelInfo = marketInfo == null ? null
				: marketInfo.getLogonTradeModelTable().get(tradeModelID);
		if (logonTradeModelInfo == null) {
			gomarket(tradeModelID);
			return;
		}
		Intent intent = new Intent(logonTradeModelInfo.getTradeModelInfo().getAction());
		intent.putExtra("traderID", marketInfo.getMarketInfo().getTraderID());
		intent.putExtra("sessionID", marketInfo.getSessionID());
		intent.putExtra("moduleID", logonTradeModelInfo.getModuleID());
		intent.putExtra("commodityID", SessionManager.getInstance().takeCommodityID());
		intent.putExtra("communicateUrl", logonTradeModelInfo.getTradeServerInfo().getTradeUrl());
		intent.putExtra("marketID", marketInfo.getMarketInfo().getMarketID());
		intent.putExtra("mainAction", getMainAction());
		// The current module ID is recorded as a string before the plug-in starts.
		SessionManager.getInstance().setCurTradeModeID(String.valueOf(tradeModelID));
		startActivity(intent);
	}

	/**
	 * Passed to the plug-in as the mainAction extra; a subclass can override this to return a
	 * different action.
	 */
	public String getMainAction() {
		return AppConfig.MAIN_ACTIVITY;
	}

	public void refresh() {
		// Re-reads the logged-on market so that isLogon and the cache key follow the current
		// session, then requests the module list again.
		logonMarketInfo = SessionManager.getInstance().getLogonMarketInfo();
		isLogon = logonMarketInfo != null;
		getData();
	}

	/**
	 * Logs off the current market in the background, then refreshes the screen.
	 */
	public void logout() {
		new Thread() {
			@Override
			public void run() {
				LogoutManager logoutManager = new LogoutManager();
				// Plug-in services are logged out before the trade modules are logged off. Both
				// calls block this worker thread, and refresh runs only after they return.
				logoutManager.logoutPluginServices(MainActivity.this);
				logoutManager.logoffTradeModels();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}
		}.start();
	}

	/**
	 * 下线：登出当前市场并刷新
	 */
	public void downline(String message) {
		// logout returns as soon as its thread starts, so this toast appears before the refresh
		// does.
		logout();
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}
}
