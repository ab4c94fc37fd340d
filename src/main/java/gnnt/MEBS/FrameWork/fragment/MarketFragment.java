/*
 * Shows, in a grid, the markets the user has signed with for one trade module, and lets the user
 * unbind a market or log on to it. createView reads tradeModelID and marketID from the arguments,
 * then fills the grid from MarketInfoCache or queues a market-list request whose reply reaches
 * responseCallback. A tap either asks to unbind the item (in edit mode, which a long press enters
 * and back leaves) or selects it, which gets the trade server list from SessionManager or the
 * server and then opens a logon dialog. Logon runs on a worker thread: it fetches an encrypt
 * string, logs on to the chosen trade server and stores the session in SessionManager, then starts
 * the trade module's activity and finishes the host.
 */
package gnnt.MEBS.FrameWork.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.AppConfig;
import gnnt.MEBS.FrameWork.MarketInfoCache;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.LogonMarketInfo;
import gnnt.MEBS.FrameWork.VO.LogonTradeModelInfo;
import gnnt.MEBS.FrameWork.VO.TradeModelVO;
import gnnt.MEBS.FrameWork.VO.request.GetEncryptStrRequestVO;
import gnnt.MEBS.FrameWork.VO.request.MarketInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.request.TradeServerInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.request.UnBindingRequestVO;
import gnnt.MEBS.FrameWork.VO.request.trade.LogonReqVO;
import gnnt.MEBS.FrameWork.VO.response.GetEncryptStrResponseVO;
import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO.MarketInfo;
import gnnt.MEBS.FrameWork.VO.response.TradeServerInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.TradeServerInfoResponseVO.TradeServerInfo;
import gnnt.MEBS.FrameWork.VO.response.UnBindingResponseVO;
import gnnt.MEBS.FrameWork.VO.response.trade.LogonRepVO;
import gnnt.MEBS.FrameWork.activitys.MainActivity;
import gnnt.MEBS.FrameWork.activitys.MarketActivity;
import gnnt.MEBS.FrameWork.adapter.MarketFragmentAdapter;
import gnnt.MEBS.FrameWork.adapter.MarketFragmentAdapter.FragmentMarketInfoItem;
import gnnt.MEBS.FrameWork.adapter.TradeServerAdapter;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已签约的交易中心
 */
public class MarketFragment extends BaseFragment {

	/**
	 * Shared by market-list loading and logon; each show replaces the previous dialog.
	 * showMarketGrid dismisses it after loading, and the logon thread dismisses it after logon.
	 */
	protected ProgressDialog progressDialog;

	/**
	 * Items bound to the grid. After cacheMarketItems this same list object sits in
	 * MarketInfoCache, so the adapter and the cache share one list.
	 */
	private List<FragmentMarketInfoItem> marketItems = new ArrayList<FragmentMarketInfoItem>();

	private GridView marketGrid;

	/**
	 * Keyed by tradeModelID as a decimal string, e.g. module 3 uses key "3". createView replaces
	 * this with the map held by MarketInfoCache.
	 */
	private HashMap<String, List<FragmentMarketInfoItem>> marketItemCache = new HashMap<String, List<FragmentMarketInfoItem>>();
	/**
	 * Time in milliseconds of the last accepted grid tap; taps less than 2000 ms after it are
	 * ignored.
	 */
	private long lastClickTime;

	/**
	 * Market to select automatically once the grid is shown. showMarketGrid only does so for
	 * values above 0, so -1 and 0 both mean none.
	 */
	private int marketID = -1;
	/**
	 * Trade module from the fragment arguments; it goes into every request and into every cache
	 * key used here.
	 */
	private int tradeModelID;

	/**
	 * 是否处在交易中心长按状态
	 */
	private boolean editMode;

	/**
	 * Set when an unbind request is queued and read when its successful reply arrives, to remove
	 * that market from MarketInfoCache.
	 */
	private MarketInfoResponseVO.MarketInfo pendingUnbindMarket;

	/**
	 * Set by selectMarket; the trade-server reply builds its cache key from it and showLogonDialog
	 * logs on to it.
	 */
	private MarketInfoResponseVO.MarketInfo selectedMarket;

	/**
	 * Rebuilt on each showLogonDialog call; closed by its cancel button or after a successful
	 * logon reply.
	 */
	private Dialog logonDialog;

	/**
	 * Remembers the chosen trade server name per trade module, and the random key per market and
	 * trader, between logons.
	 */
	private AppSettings logonKeyStore;

	public MarketFragment() {
		GnntLog.d(TAG, " init SignedFragment");
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the caller adds the returned view to the container.
		View view = inflater.inflate(R.layout.market_fragment_layout,
				container, false);
		// 获取控件信息
		marketGrid = (GridView) view.findViewById(R.id.gvMarket);
		// 获取交易模块ID
		tradeModelID = getArguments().getInt("tradeModelID");
		// Bundle.getInt gives 0 when the key is absent, and 0 means no automatic selection.
		marketID = getArguments().getInt("marketID");

		logonKeyStore = new AppSettings(getHostActivity());
		// The callback is registered before loadMarkets can queue a request, so the market-list
		// reply has a handler.
		setOnReceiveRepVOListener(responseCallback);
		// 获取交易板块信息，比较耗时，所以缓存到MarketInfoCache中
		marketItemCache = MarketInfoCache.getInstance().getSignedMarketMap();
		// Cached items are used only when there is a non-empty list for this module; a missing or
		// empty entry counts as a miss and triggers a reload.
		if (marketItemCache != null && marketItemCache.size() > 0
				&& marketItemCache.get(tradeModelID + "") != null
				&& marketItemCache.get(tradeModelID + "").size() > 0) {

			marketItems = marketItemCache.get(tradeModelID + "");
			showMarketGrid();
		} else {
			// 加载交易板块
			loadMarkets();
		}

		return view;
	}

	/**
	 * 加载交易板块
	 */
	private void loadMarkets() {
		// The reply arrives later through responseCallback, which builds the items and shows the
		// grid.
		MarketInfoRequestVO marketInfoRequestVO = new MarketInfoRequestVO();
		marketInfoRequestVO.setPinsCode(SessionManager.getInstance()
				.getLogonUserInfo().getPinsCode());
		marketInfoRequestVO.setSessionID(SessionManager.getInstance()
				.getLogonUserInfo().getSessionID());
		marketInfoRequestVO.setTradeModelID(tradeModelID);
		// 状态:(1)已签约;(2)未签约
		marketInfoRequestVO.setStatus((short) 1);

		// The task is queued on MainService with this fragment as owner; its RepVO comes back
		// through the registered listener.
		HttpRequestTask task = new HttpRequestTask(this, marketInfoRequestVO);
		MainService.addTask(task);
	}

	/**
	 * 加载交易中心，如果用户没有签约交易中心，耗时可能很短
	 * 
	 * @param marketInfoResponseVO
	 */
	private void cacheMarketItems(MarketInfoResponseVO marketInfoResponseVO) {

		// Called on a background thread from responseCallback, because NetWorkFile.getDrawable
		// loads each logo by URL, e.g. logo "a.png" is fetched from the update URL followed by
		// "/a.png".
		List<MarketInfo> marketInfoList = marketInfoResponseVO.getResultList()
				.getMarketInfoList();

		for (int i = 0; i < marketInfoList.size(); i++) {
			FragmentMarketInfoItem marketInfoItem = new FragmentMarketInfoItem();
			marketInfoItem.setMarketInfo(marketInfoList.get(i));
			marketInfoItem.setLogo(NetWorkFile.getDrawable(getHostActivity(),
					SessionManager.getInstance().getUpdateUrl() + "/"
							+ marketInfoList.get(i).getLogo()));
			// Items are appended to the current list rather than replacing it, and that list is
			// then stored in the cache.
			marketItems.add(marketInfoItem);
		}
		// The key matches the one createView checks, so reopening this module skips the request.
		MarketInfoCache.getInstance().getSignedMarketMap()
				.put(tradeModelID + "", marketItems);
	}

	/**
	 * 交易中心列表、解绑和交易服务器信息请求的结果响应
	 */
	private OnReceiveRepVOListener responseCallback = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// Three reply types are handled: the market list, an unbind result and a trade server
			// list; a return code of 0 means success for each.
			if (repVO instanceof MarketInfoResponseVO) {
				final MarketInfoResponseVO marketInfoResponseVO = (MarketInfoResponseVO) repVO;
				GnntLog.d(TAG,
						"retCode="
								+ marketInfoResponseVO.getResult().getRetCode());
				if (marketInfoResponseVO.getResult().getRetCode() == 0) {

					// Shown while the logo thread runs; showMarketGrid dismisses it.
					progressDialog = ProgressDialog.show(getHostActivity(),
							null, getHostActivity().getString(
									R.string.communicate_info));
					progressDialog.setCancelable(true);

					// With no signed markets the host MarketActivity switches to its not-signed
					// tab; the thread below still runs and binds an empty grid.
					if (marketInfoResponseVO.getResultList()
							.getMarketInfoList().size() == 0) {

						((MarketActivity) getHostActivity()).rbNoSigned
								.setChecked(true);
					}
					// Logo loading blocks, so it runs off the UI thread, and the grid update is
					// posted back with runOnUiThread since views may only change on the UI thread.
					new Thread() {
						@Override
						public void run() {
							cacheMarketItems(marketInfoResponseVO);
							getHostActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showMarketGrid();
								}
							});
						}
					}.start();

				} else {
					Toast.makeText(getHostActivity(),
							marketInfoResponseVO.getResult().getRetMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else if (repVO instanceof UnBindingResponseVO) {

				UnBindingResponseVO unBindingResponseVO = (UnBindingResponseVO) repVO;

				GnntLog.d(TAG,
						"retCode="
								+ unBindingResponseVO.getResult().getRetCode());
				if (unBindingResponseVO.getResult().getRetCode() == 0) {

					// The market recorded when the request was sent is removed from this module's
					// cached list before the host refreshes.
					MarketInfoCache.getInstance().unsignMarket(tradeModelID,
							pendingUnbindMarket);
					((MarketActivity) getHostActivity()).refresh();

				} else {
					Toast.makeText(getHostActivity(),
							unBindingResponseVO.getResult().getRetMessage(),
							Toast.LENGTH_LONG).show();
				}
			} else if (repVO instanceof TradeServerInfoResponseVO) {
				TradeServerInfoResponseVO tradeServerInfoResponseVO = (TradeServerInfoResponseVO) repVO;
				GnntLog.d(TAG,
						"retCode="
								+ tradeServerInfoResponseVO.getResult()
										.getRetCode());
				// Server lists are cached under tradeModelID, "_" and the market ID, e.g. "3_12",
				// the same key selectMarket checks before asking the server again.
				if (tradeServerInfoResponseVO.getResult().getRetCode() == 0) {
					// 缓存
					SessionManager
							.getInstance()
							.getTradeServerInfos()
							.put(tradeModelID + "_"
									+ selectedMarket.getMarketID(),
									tradeServerInfoResponseVO.getResultList()
											.getTradeServerInfoList());

					showLogonDialog(tradeServerInfoResponseVO.getResultList()
							.getTradeServerInfoList());
				} else {
					Toast.makeText(getHostActivity(),
							tradeServerInfoResponseVO.getResult()
									.getRetMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}

	};

	/**
	 * GridView的Item的普通点击事件的监听
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			// Debounce: with lastClickTime at 10000 ms, a tap at 11500 ms is dropped and one at
			// 12001 ms is handled.
			if (System.currentTimeMillis() - lastClickTime > 2000) {
				lastClickTime = System.currentTimeMillis();

				// In edit mode a tap asks to unbind the market; the request is sent only if the
				// user confirms.
				if (editMode) {
					// 删除
					DialogTool.createConfirmDialog(
							getHostActivity(),
							getHostActivity().getString(
									R.string.confirmDialogTitle),
							String.format(
									getHostActivity().getString(
											R.string.unbindConfirm), marketItems
											.get(position).getMarketInfo()
											.getMarketName()),
							getHostActivity().getString(
									R.string.confirmDialogPositiveBtnName),
							getHostActivity().getString(
									R.string.confirmDialogNegativeBtnName),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									UnBindingRequestVO unBindingRequestVO = new UnBindingRequestVO();
									unBindingRequestVO
											.setPinsCode(SessionManager
													.getInstance()
													.getLogonUserInfo()
													.getPinsCode());
									unBindingRequestVO
											.setSessionID(SessionManager
													.getInstance()
													.getLogonUserInfo()
													.getSessionID());
									unBindingRequestVO.setMarketID(marketItems
											.get(position).getMarketInfo()
											.getMarketID());
									// Kept so the unbind reply knows which market to drop from the
									// cache.
									pendingUnbindMarket = marketItems.get(position)
											.getMarketInfo();
									HttpRequestTask task = new HttpRequestTask(
											MarketFragment.this,
											unBindingRequestVO);
									MainService.addTask(task);
								}
							}, null, -1).show();
				} else {
					// Outside edit mode a tap selects the market, which leads to the logon dialog.
					selectMarket(marketItems.get(position).getMarketInfo()
							.getMarketID());
				}
			}
		}
	};

	/**
	 * selectedMarket is the loaded item that matches; when none matches nothing is requested. The
	 * request below uses this parameter, which hides the marketID field.
	 */
	private void selectMarket(int marketID) {
		// Reset first so an ID not in marketItems leaves it null and the method returns.
		selectedMarket = null;
		for (int i = 0; i < marketItems.size(); i++) {
			if (marketItems.get(i).getMarketInfo().getMarketID() == marketID) {
				selectedMarket = marketItems.get(i).getMarketInfo();
				break;
			}
		}
		if (selectedMarket == null) {
			return;
		}
		// A cached non-empty server list for this module and market skips the network request and
		// opens the dialog at once.
		Map<String, ArrayList<TradeServerInfo>> tradeServerMap = SessionManager
				.getInstance().getTradeServerInfos();
		if (tradeServerMap != null && tradeServerMap.size() > 0) {
			ArrayList<TradeServerInfo> infos = SessionManager.getInstance()
					.getTradeServerInfos()
					.get(tradeModelID + "_" + selectedMarket.getMarketID());
			if (infos != null && infos.size() > 0) {
				showLogonDialog(infos);
				return;
			}
		}

		// Without a cached list the server list is requested; the reply caches it and then calls
		// showLogonDialog.
		TradeServerInfoRequestVO tradeServerInfoRequestVO = new TradeServerInfoRequestVO();
		tradeServerInfoRequestVO.setPinsCode(SessionManager.getInstance()
				.getLogonUserInfo().getPinsCode());

		tradeServerInfoRequestVO.setSessionID(SessionManager.getInstance()
				.getLogonUserInfo().getSessionID());
		tradeServerInfoRequestVO.setTradeModelID(tradeModelID);
		tradeServerInfoRequestVO.setMarketID(marketID);
		HttpRequestTask task = new HttpRequestTask(this,
				tradeServerInfoRequestVO);
		task.setDialogType(1);
		MainService.addTask(task);
	}

	/**
	 * 填充或者初始化交易服务器数据
	 * 
	 * @param tradeServerInfoList
	 */
	private void showLogonDialog(
			ArrayList<TradeServerInfo> tradeServerInfoList) {
		// 自定义的登录框
		View logonLayout = getHostActivity().getLayoutInflater().inflate(
				R.layout.logon_market_dialog, null);
		final EditText etTraderID = (EditText) logonLayout
				.findViewById(R.id.etTraderID);
		final EditText etTraderPassword = (EditText) logonLayout
				.findViewById(R.id.etTraderPassword);
		final Spinner selServer = (Spinner) logonLayout
				.findViewById(R.id.sel_server);

		// Captured in a final local so that a later selection cannot change which market this
		// dialog logs on to.
		final MarketInfo marketInfo = selectedMarket;

		// The trader ID passed to logonMarket is this stored value; the text field is only filled
		// with it.
		final String traderID = marketInfo.getTraderID();
		etTraderID.setText(traderID);

		TradeServerAdapter tradeServerAdapter = new TradeServerAdapter(
				getHostActivity(), tradeServerInfoList);
		selServer.setAdapter(tradeServerAdapter);

		// The server last used for this module is looked up by name and the first list entry with
		// that trade name is preselected; with no match the spinner keeps its default item.
		String tradeServerName = logonKeyStore
				.getTradeServerInfo(tradeModelID);
		if (!TextUtils.isEmpty(tradeServerName)) {
			for (int i = 0; i < tradeServerInfoList.size(); i++) {
				if (tradeServerName.equals(tradeServerInfoList.get(i)
						.getTradeName())) {
					selServer.setSelection(i, false);
					break;
				}
			}
		}

		etTraderPassword.requestFocus();
		Button btnLogonMarket = (Button) logonLayout
				.findViewById(R.id.btnLogonMarket);
		Button btnCancelLogonMarket = (Button) logonLayout
				.findViewById(R.id.btnCancelLogonMarket);
		logonDialog = new Dialog(getHostActivity(), R.style.Dialog);
		logonDialog.setContentView(logonLayout);

		btnLogonMarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final String password = etTraderPassword.getText().toString();
				// A blank or whitespace-only password shows the field's hint as an error and keeps
				// the dialog open.
				if (password == null || password.trim().equals("")) {
					etTraderPassword.setError(etTraderPassword.getHint());
					etTraderPassword.requestFocus();
				} else {
					final TradeServerInfo tradeServerInfo = (TradeServerInfo) selServer
							.getSelectedItem();
					// No selected server, as with an empty list, only moves focus to the spinner.
					if (tradeServerInfo == null) {
						selServer.requestFocus();
					} else {
						// 显示通讯框
						progressDialog = ProgressDialog
								.show(getHostActivity(),
										null,
										getHostActivity()
												.getString(
														R.string.communicate_info));
						progressDialog.setCancelable(true);
						// 交易中心登录操作
						logonMarket(marketInfo, traderID, password,
								tradeServerInfo);
					}
				}

			}
		});
		btnCancelLogonMarket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logonDialog.dismiss();
			}
		});
		logonDialog.show();
	}

	private void logonMarket(final MarketInfo marketInfo,
			final String traderID, final String password,
			final TradeServerInfo tradeServerInfo) {
		// Both logon requests are synchronous network calls, so they run on this worker thread and
		// every UI change is posted with runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				// 获取密钥
				GetEncryptStrRequestVO getEncryptStrRequestVO = new GetEncryptStrRequestVO();
				getEncryptStrRequestVO.setMarketID(marketInfo.getMarketID());
				getEncryptStrRequestVO.setPassword(password);
				getEncryptStrRequestVO.setPinsCode(SessionManager
						.getInstance().getLogonUserInfo().getPinsCode());
				getEncryptStrRequestVO.setSessionID(SessionManager
						.getInstance().getLogonUserInfo().getSessionID());
				getEncryptStrRequestVO.setTraderID("");
				final GetEncryptStrResponseVO getEncryptStrResponseVO = (GetEncryptStrResponseVO) SessionManager
						.getInstance()
						.getHttpCommunicate()
						.getResponseVO(getEncryptStrRequestVO);
				// A return code of 0 means the encrypt string was issued; any other code shows the
				// server's message.
				if (getEncryptStrResponseVO.getResult().getRetCode() == 0) {
					// 获取密钥成功
					// 登录交易中心
					final HTTPCommunicate httpCommunicate = new HTTPCommunicate(
							tradeServerInfo.getTradeUrl());
					final LogonReqVO logonReqVO = new LogonReqVO();
					logonReqVO.setUserID(traderID);
					logonReqVO.setPassword(password);
					logonReqVO.setICd(getEncryptStrResponseVO.getResult()
							.getEnCryptin());
					// The random key saved by an earlier logon for this market and trader is sent
					// back with the logon.
					logonReqVO.setRandomKey(logonKeyStore.getMarketKeyCode(
							marketInfo.getMarketID(), traderID));

					final LogonRepVO logonRepVO = (LogonRepVO) httpCommunicate
							.getResponseVO(logonReqVO);

					// Logon succeeds only on a positive return code, which also becomes the
					// session ID: a code of 12345 gives session 12345, while 0 or below shows the
					// message.
					if (logonRepVO.getResult().getRetCode() > 0) {

						final LogonMarketInfo logonMarketInfo = new LogonMarketInfo();
						logonMarketInfo.setSessionID(logonRepVO.getResult()
								.getRetCode());
						logonMarketInfo.setMarketInfo(marketInfo);

						// A new random key replaces the stored one only when it is non-blank.
						if (logonRepVO.getResult().getRandomKey() != null
								&& !TextUtils.isEmpty(logonRepVO.getResult()
										.getRandomKey().trim())) {
							logonKeyStore.setMarketKeyCode(
									marketInfo.getMarketID(), traderID,
									logonRepVO.getResult().getRandomKey());
						}

						final LogonTradeModelInfo logonTradeModelInfo = new LogonTradeModelInfo();
						logonTradeModelInfo.setHttpCommunicate(httpCommunicate);
						logonTradeModelInfo.setTradeServerInfo(tradeServerInfo);
						// The trade module is looked up by tradeModelID; its info supplies the
						// activity action and the display name.
						final TradeModelVO tradeModelVO = SessionManager
								.getInstance().getTradeModels()
								.get(tradeModelID);
						logonTradeModelInfo.setTradeModelInfo(tradeModelVO
								.getTradeModelInfo());
						logonTradeModelInfo.setModuleID(logonRepVO.getResult()
								.getModuleID());
						logonMarketInfo.setLogonTradeModelInfo(logonTradeModelInfo);
						logonMarketInfo.getLogonTradeModelTable()
								.put(tradeModelID, logonTradeModelInfo);
						// The session is stored in SessionManager before the trade module's
						// activity is started.
						SessionManager.getInstance().setLogonMarketInfo(
								logonMarketInfo);

						// The host can be gone if the fragment was detached while the thread ran;
						// the UI step is then skipped.
						if (getHostActivity() != null) {
							getHostActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 启动交易模块
									try {
										// The trade module is started by its action, with the
										// trader, session, module, commodity, server URL and main
										// activity action as extras.
										Intent intent = new Intent();
										intent.setAction(tradeModelVO
												.getTradeModelInfo().getAction());
										intent.putExtra("traderID", traderID);

										intent.putExtra("sessionID",
												logonMarketInfo.getSessionID());
										intent.putExtra("moduleID",
												logonMarketInfo
														.getLogonTradeModelInfo()
														.getModuleID());

										intent.putExtra("commodityID",
												SessionManager.getInstance()
														.takeCommodityID());
										intent.putExtra("communicateUrl",
												tradeServerInfo.getTradeUrl());

										intent.putExtra("mainAction",
												AppConfig.MAIN_ACTIVITY);
										startActivity(intent);
										MainActivity mainActivity = (MainActivity) ActivityStack
												.findActivity(MainActivity.class
														.getName());
										// The current module and the server name are recorded only
										// after startActivity returns without throwing.
										SessionManager.getInstance()
												.setCurTradeModeID(
														String.valueOf(tradeModelID));
										logonKeyStore
												.setTradeServerInfo(
														tradeModelID,
														tradeServerInfo.getTradeName());

										if (mainActivity != null) {
											mainActivity.refresh();
										}

										// The host activity is finished once the trade module is
										// launched and MainActivity refreshed.
										getHostActivity().finish();
									} catch (Exception e) {
										Toast toast = Toast
												.makeText(
														getHostActivity(),
														String.format(
																getHostActivity().getString(R.string.start_TradeModel_fail),
																tradeModelVO
																		.getTradeModelInfo()
																		.getName()),
														Toast.LENGTH_LONG);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
									// The logon dialog closes after a successful logon reply
									// whether or not the launch worked; on a failed reply it stays
									// open for another try.
									if (logonDialog.isShowing()) {
										logonDialog.dismiss();
									}
								}
							});
						}

					} else {
						if (getHostActivity() != null) {
							getHostActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast toast = Toast.makeText(
											getHostActivity(), logonRepVO
													.getResult()
													.getRetMessage(),
											Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							});
						}
					}
				} else {
					if (getHostActivity() != null) {
						getHostActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast toast = Toast.makeText(getHostActivity(),
										getEncryptStrResponseVO.getResult()
												.getRetMessage(),
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});
					}
				}
				// Reached on every path through the thread, so the progress dialog shown by the
				// logon button is dismissed whatever the outcome.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

			}
		}.start();
	}

	/**
	 * GridView的Item的长按监听事件
	 */

	private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView,
				View itemView, int position, long id) {
			GnntLog.d(TAG, "setOnItemLongClickListener");
			// A long press enters edit mode, where a tap asks to unbind instead of logging on.
			editMode = true;
			// 允许删除的动画
			Animation anim = AnimationUtils.loadAnimation(getHostActivity(),
					R.anim.shake_anim);
			anim.reset();
			// setFillAfter keeps the shake's final transform on each item until onBackPressed
			// clears it.
			anim.setFillAfter(true);
			// getChildCount covers only the item views that currently exist, so only those shake
			// and show the cross icon.
			for (int i = 0; i < adapterView.getChildCount(); i++) {
				View view = adapterView.getChildAt(i);
				view.startAnimation(anim);
				RelativeLayout cross_icon_ll = (RelativeLayout) view
						.findViewById(R.id.cross_icon_ll);
				cross_icon_ll.setVisibility(View.VISIBLE);
			}

			// Returning true consumes the long press, so no normal item click follows it.
			return true;
		}

	};

	/**
	 * 显示交易板块
	 */

	private void showMarketGrid() {

		// A new adapter is built over the current marketItems each time the grid is shown.
		marketGrid.setAdapter(new MarketFragmentAdapter(marketItems,
				this));
		marketGrid.setOnItemClickListener(itemClickListener);
		marketGrid.setOnItemLongClickListener(itemLongClickListener);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// A market ID from the arguments is selected at once, which can open the logon dialog
		// without a tap.
		if (marketID > 0) {
			selectMarket(marketID);
		}
	}

	/**
	 * 当前是否处于交易板块的编辑状态
	 * 
	 * @return 是否处于编辑状态
	 */
	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * 按返回键的处理
	 */
	@Override
	public boolean onBackPressed() {
		// In edit mode the shake and cross icons are cleared and false is returned; otherwise true
		// is returned and nothing changes.
		if (editMode) {

			for (int i = 0; i < marketGrid.getChildCount(); i++) {
				View view = marketGrid.getChildAt(i);
				view.clearAnimation();
				RelativeLayout cross_icon_ll = (RelativeLayout) view
						.findViewById(R.id.cross_icon_ll);
				cross_icon_ll.setVisibility(View.INVISIBLE);
			}
			editMode = false;
			return false;
		}
		return true;
	}
}
