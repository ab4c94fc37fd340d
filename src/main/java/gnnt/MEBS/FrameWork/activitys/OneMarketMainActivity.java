/*
 * Lets the user log on to a trading module of one market and then opens that module's screen.
 * getData loads the market's trading modules, from the SessionManager cache when present, or else
 * through a background addUserURL request whose success message on the handler queues the module
 * request. gomarket starts a chain on a worker thread: it gets the server list (cached under a
 * module/market key), fetches market info, and then moves to the UI thread to show the logon
 * dialog. The dialog's logon button starts a second worker thread that gets an encrypted string,
 * logs on to the chosen server, stores the result in SessionManager and starts the module's
 * activity.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.VO.LogonMarketInfo;
import gnnt.MEBS.FrameWork.VO.LogonTradeModelInfo;
import gnnt.MEBS.FrameWork.VO.TradeModelVO;
import gnnt.MEBS.FrameWork.VO.request.AddUserURLRequest;
import gnnt.MEBS.FrameWork.VO.request.GetEncryptStrRequestVO;
import gnnt.MEBS.FrameWork.VO.request.MarketInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.request.MarketLogonInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.request.QueryTradeAndQuoRelRequestVO;
import gnnt.MEBS.FrameWork.VO.request.TradeModelInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.request.TradeServerInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.request.trade.LogonReqVO;
import gnnt.MEBS.FrameWork.VO.response.AddUserURLResponse;
import gnnt.MEBS.FrameWork.VO.response.GetEncryptStrResponseVO;
import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.MarketLogonInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.TradeModelInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.TradeServerInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.trade.LogonRepVO;
import gnnt.MEBS.FrameWork.AppConfig;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.adapter.TradeServerAdapter;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 登录一个市场的首页
 */
@SuppressLint("HandlerLeak")
public class OneMarketMainActivity extends MainActivity {
    /**
     * Code 1 is used separately for failures fetching the trade server list or market info.
     */
    protected static final int ADDUSERURL = 2;
    /**
     * Handler message code for a failed addUserURL request; obj carries the server's return
     * message.
     */
    protected static final int ADDUSERURLFAIL= 3;
    /**
     * Created in onCreate and rebuilt in logonMarket only if null; each logon attempt replaces its
     * content view.
     */
    private Dialog logonDialog;//交易模块登录dialog
    /**
     * Re-entry guard for building the logon dialog: cleared while the dialog is built and set back
     * to true right after it is shown.
     */
    private boolean logonFlag = true;
    /**
     * Assigned only when the logon dialog is built; the logon worker thread and its UI callback
     * read it later.
     */
    AppSettings spUtils;
    /**
     * Bound to the latest logon dialog and read on the UI thread after a successful logon to
     * decide whether to save the trader ID.
     */
    private CheckBox cbRemeberUserID;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity; worker
     * threads post here to show toasts or start the next request.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://获取交易服务器列表或市场信息失败
                    Toast.makeText(OneMarketMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case ADDUSERURL://获取addUserURL

                    //获取交易模块
                    TradeModelInfoRequestVO tradeModelInfoRequestVO = new TradeModelInfoRequestVO();
                    // Uses the framework session's pins code and session ID; the market ID is
                    // filled from the session's protocol version.
                    tradeModelInfoRequestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
                    tradeModelInfoRequestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
                    tradeModelInfoRequestVO.setMarketID(SessionManager.getInstance().getProtocolVersion());
                    HttpRequestTask task = new HttpRequestTask(OneMarketMainActivity.this, tradeModelInfoRequestVO);
                    MainService.addTask(task);//开始线程请求数据

                    break;
                case ADDUSERURLFAIL://获取addUserURL失败
                    Toast.makeText(OneMarketMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built early so logonMarket can reuse one dialog instead of making a new one on each
        // attempt.
        logonDialog = new Dialog(getActivity(), R.style.Dialog);//创建登录市场对话框
    }
    @Override
    public void getData() {

        // This trade/quote relation query is queued on every call, before the cache check, so it
        // goes out even when the grid is built from cache.
        QueryTradeAndQuoRelRequestVO requestVO = new QueryTradeAndQuoRelRequestVO();
        requestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
        requestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
        requestVO.setMarketID(String.valueOf(SessionManager.getInstance().getProtocolVersion()));
        HttpRequestTask task = new HttpRequestTask(this, requestVO);
        MainService.addTask(task);//开始线程请求数据


        //判断是否登录市场，或者更改登录的市场，如果没有登录市场或者正在市场之间切换则需要请求交易模板
        Map<String, ArrayList<TradeModelInfoResponseVO.TradeModelInfo>> tradeModelInfos = SessionManager.getInstance().getTradeModelInfos();
        // A null or empty cache skips straight to the addUserURL request below.
        if (tradeModelInfos != null && tradeModelInfos.size() > 0) {
            ArrayList<TradeModelInfoResponseVO.TradeModelInfo> tradeModelInfoList = null;
            // isLogon and logonMarketInfo come from the parent class; when already logged on, the
            // key is that market's ID, e.g. market 23 gives "23", otherwise the protocol version,
            // e.g. 5 gives "5".
            if (isLogon && logonMarketInfo != null) {//切换市场，登录市场时需要先退出交易主页，如果再回来的话就只需要加载登录市场的交易板块就行了
                tradeModelInfoList = SessionManager.getInstance().getTradeModelInfos().get("" + logonMarketInfo.getMarketInfo().getMarketID());
            } else {
                tradeModelInfoList = SessionManager.getInstance().getTradeModelInfos().get(SessionManager.getInstance().getProtocolVersion() + "");
            }
            // Only a non-empty list returns early; an empty list for the key falls through to a
            // fresh request.
            if (tradeModelInfoList != null && tradeModelInfoList.size() > 0) {
                initMainGridViewItems(tradeModelInfoList);
                initGridView();
                return;
            }
        }

        //second 请求addUserURL
        final AddUserURLRequest addUserURLRequest = new AddUserURLRequest();
        // Same session credentials and protocol-version market ID as the trade module request sent
        // later by the handler.
        addUserURLRequest.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
        addUserURLRequest.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
        addUserURLRequest.setMarketID(SessionManager.getInstance().getProtocolVersion());
        // getResponseVO is called synchronously here, so it runs on a worker thread to keep the UI
        // thread free.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AddUserURLResponse addUserURLResponse = (AddUserURLResponse) SessionManager.getInstance().getHttpCommunicate().getResponseVO(addUserURLRequest);
                if (addUserURLResponse.getResult().getRetCode() == 0) {
                    // The URL is stored in the parent's field before the message is sent, so the
                    // handler step always runs after it is set.
                    addUserURL = addUserURLResponse.getResult().getAddUserURL();
                    handler.sendEmptyMessage(ADDUSERURL);
                }else {
                    Message msg = new Message();
                    msg.what = ADDUSERURLFAIL;
                    // On failure the return message goes to the handler, which shows it as a
                    // toast; no module request is sent.
                    msg.obj = addUserURLResponse.getResult().getRetMessage();
                    handler.sendMessage(msg);
                }
            }
        }).start();


    }


    /*
     * (non-Javadoc)
     * @see gnnt.MEBS.FrameWork.activitys.MainActivity#gomarket()
     */
    @Override
    protected void gomarket(int tradeModelID) {
        // The session's protocol version is passed as the market ID, matching the market ID used
        // by the other requests in this class.
        getServerData(SessionManager.getInstance().getProtocolVersion(), tradeModelID);
    }

    /*
     * (non-Javadoc)
     * @see gnnt.MEBS.FrameWork.activitys.MainActivity#getMainAction()
     */
    @Override
    public String getMainAction() {
        // Example: protocol version 5 gives ONE_MAIN_ACTIVITY followed by "5"; a version of 0 or
        // below leaves the plain constant. The value is passed to the trade module as the
        // "mainAction" extra.
        String mainAction = AppConfig.ONE_MAIN_ACTIVITY;
        if (SessionManager.getInstance().getProtocolVersion() > 0) {
            mainAction = AppConfig.ONE_MAIN_ACTIVITY + SessionManager.getInstance().getProtocolVersion();
        }
        return mainAction;

    }

    /**
     * 获取一个市场交易服务器列表
     *
     * @param marketID
     * @param tradeModelID
     */
    private void getServerData(final int marketID, final int tradeModelID) {
        // Both the server list fetch and requestMarketInfo make blocking network calls, so the
        // whole chain runs on this worker thread.
        new Thread() {
            @Override
            public void run() {
                Map<String, ArrayList<TradeServerInfoResponseVO.TradeServerInfo>> tradeServerInfos = SessionManager.getInstance().getTradeServerInfos();
                if (tradeServerInfos != null && tradeServerInfos.size() > 0) {
                    // The cache key is the trade module ID and the market ID joined by "_", e.g.
                    // module 1 and market 23 give "1_23". The write after a successful fetch must
                    // use the same key.
                    ArrayList<TradeServerInfoResponseVO.TradeServerInfo> tradeServerInfoList = SessionManager.getInstance().getTradeServerInfos().get(tradeModelID + "_" + marketID);
                    // A cache hit skips only the server list request; requestMarketInfo still
                    // makes its own network call on this thread.
                    if (tradeServerInfoList != null && tradeServerInfoList.size() > 0) {
                        requestMarketInfo(tradeModelID, marketID, tradeServerInfoList);
                        // Dismisses the progress dialog the parent class shows, once the market
                        // info step has returned.
                        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                        return;
                    }
                }
                TradeServerInfoRequestVO tradeServerInfoRequestVO = new TradeServerInfoRequestVO();
                tradeServerInfoRequestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
                tradeServerInfoRequestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
                tradeServerInfoRequestVO.setTradeModelID(tradeModelID);
                tradeServerInfoRequestVO.setMarketID(marketID);
                HTTPCommunicate httpCommunicate = SessionManager.getInstance().getHttpCommunicate();
                TradeServerInfoResponseVO tradeServerInfoResponseVO = (TradeServerInfoResponseVO) httpCommunicate.getResponseVO(tradeServerInfoRequestVO);
                GnntLog.d(tag, "retCode=" + tradeServerInfoResponseVO.getResult().getRetCode());
                // Return code 0 means success; the list is cached under the same module/market key
                // that the lookup above reads.
                if (tradeServerInfoResponseVO.getResult().getRetCode() == 0) {
                    SessionManager.getInstance().getTradeServerInfos()
                            .put(tradeModelID + "_" + marketID, tradeServerInfoResponseVO.getResultList().getTradeServerInfoList());
                    requestMarketInfo(tradeModelID, marketID, tradeServerInfoResponseVO.getResultList().getTradeServerInfoList());
                } else {
                    // Code 1 on the handler shows the server's message as a toast.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = tradeServerInfoResponseVO.getResult().getRetMessage();
                    handler.sendMessage(msg);

                }
                // Reached after both success and failure; on success it runs only after
                // requestMarketInfo has returned and the dialog has been posted.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

            }
        }.start();
    }

    /**
     * 获取市场信息，找到当前市场后弹出登录市场对话框
     *
     * @param tradeModelID
     * @param marketID
     * @param tradeServerList
     */
    private void requestMarketInfo(int tradeModelID, int marketID, ArrayList<TradeServerInfoResponseVO.TradeServerInfo> tradeServerList) {
        // Runs on the caller's worker thread and blocks on the market info request.
        MarketInfoRequestVO marketInfoRequestVO = new MarketInfoRequestVO();
        marketInfoRequestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
        marketInfoRequestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
        marketInfoRequestVO.setTradeModelID(tradeModelID);
        // Requests the markets of this trading module with status 0, then picks the one whose ID
        // equals marketID.
        marketInfoRequestVO.setStatus((short) 0);
        MarketInfoResponseVO marketInfoResponseVO = (MarketInfoResponseVO) SessionManager.getInstance().getHttpCommunicate().getResponseVO(marketInfoRequestVO);
        GnntLog.d(tag, "retCode=" + marketInfoResponseVO.getResult().getRetCode());
        if (marketInfoResponseVO.getResult().getRetCode() == 0) {
            MarketInfoResponseVO.MarketInfo curMarketInfo = null;
            ArrayList<MarketInfoResponseVO.MarketInfo> marketInfoList = marketInfoResponseVO.getResultList().getMarketInfoList();
            // Linear search that stops at the first market with a matching ID.
            for (MarketInfoResponseVO.MarketInfo marketInfo : marketInfoList) {
                if (marketInfo.getMarketID() == marketID) {
                    curMarketInfo = marketInfo;
                    break;
                }
            }
            LogonMarketRun logonMarketRun = new LogonMarketRun(tradeModelID, tradeServerList, curMarketInfo);
            // When no market matches, nothing is shown and no error message is sent; the call just
            // returns.
            if (curMarketInfo != null) {
                runOnUiThread(logonMarketRun);
            }
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        msg.obj = marketInfoResponseVO.getResult().getRetMessage();
        handler.sendMessage(msg);
    }

    /**
     * Carries the logon arguments from the worker thread to the UI thread, where logonMarket
     * builds the dialog.
     */
    public class LogonMarketRun implements Runnable {
        private int tradeModelID;
        private ArrayList<TradeServerInfoResponseVO.TradeServerInfo> tradeServerInfoList;
        private MarketInfoResponseVO.MarketInfo marketInfo;

        public LogonMarketRun(int tradeModelID, ArrayList<TradeServerInfoResponseVO.TradeServerInfo> tradeServerInfoList, MarketInfoResponseVO.MarketInfo marketInfo) {
            this.tradeModelID = tradeModelID;
            this.tradeServerInfoList = tradeServerInfoList;
            this.marketInfo = marketInfo;
        }

        @Override
        public void run() {
            logonMarket(tradeModelID, tradeServerInfoList, marketInfo);
        }

    }

    /**
     * 登录市场
     *
     * @param tradeModelID
     * @param tradeServerInfoList
     * @param marketInfo
     */
    private void logonMarket(final int tradeModelID, final ArrayList<TradeServerInfoResponseVO.TradeServerInfo> tradeServerInfoList, final MarketInfoResponseVO.MarketInfo marketInfo) {
        // The flag is set back to true at the end of this block, so it blocks only nested calls
        // while the dialog is being built.
        if (logonFlag) {
            logonFlag = false;
            View logonMarketDialogView = getActivity().getLayoutInflater().inflate(R.layout.logon_market_dialog, null);

            // Created here so the logon worker thread and its UI callback share this instance.
            spUtils = new AppSettings(getApplicationContext());
            final EditText etTraderID = (EditText) logonMarketDialogView.findViewById(R.id.etTraderID);
            final EditText etTraderPassword = (EditText) logonMarketDialogView.findViewById(R.id.etTraderPassword);
            final Spinner selServer = (Spinner) logonMarketDialogView.findViewById(R.id.sel_server);
            cbRemeberUserID = (CheckBox) logonMarketDialogView.findViewById(R.id.cbRemeberUserID);
            cbRemeberUserID.setVisibility(View.VISIBLE);
            // Pre-fills the trader ID saved after an earlier logon with "remember" checked.
            if (!TextUtils.isEmpty(spUtils.getUserId())) {
                etTraderID.setText(spUtils.getUserId());
            }
            etTraderID.setEnabled(true);
            TradeServerAdapter tradeServerAdapter = new TradeServerAdapter(getActivity(), tradeServerInfoList);
            selServer.setAdapter(tradeServerAdapter);
            // The saved server name is stored per trade module; when it matches a server's trade
            // name, that server is preselected, otherwise the spinner keeps its default position.
            String tradeServerName = spUtils.getTradeServerInfo(tradeModelID);
            if (!TextUtils.isEmpty(tradeServerName)) {
                for (int i = 0; i < tradeServerInfoList.size(); i++) {
                    if (tradeServerName.equals(tradeServerInfoList.get(i).getTradeName())) {
                        // The false argument turns off the selection animation.
                        selServer.setSelection(i, false);
                        break;
                    }
                }
            }
            Button btnLogonMarket = (Button) logonMarketDialogView.findViewById(R.id.btnLogonMarket);//登录市场按钮
            Button btnCancelLogonMarket = (Button) logonMarketDialogView.findViewById(R.id.btnCancelLogonMarket);//取消登录市场

            if (logonDialog == null) {
                logonDialog = new Dialog(getActivity(), R.style.Dialog);
            }
            // Replacing the content view drops the previous attempt's views, so the listeners
            // below always refer to the fresh fields.
            logonDialog.setContentView(logonMarketDialogView);

            btnLogonMarket.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    String traderID = etTraderID.getText().toString();
                    // A blank or whitespace-only ID marks the field with its hint text as the
                    // error and stops without any request.
                    if (traderID == null || traderID.trim().equals("")) {
                        etTraderID.setError(etTraderID.getHint());
                        etTraderID.requestFocus();
                        return;
                    }
                    final String password = etTraderPassword.getText().toString();
                    if (password == null || password.trim().equals("")) {
                        etTraderPassword.setError(etTraderPassword.getHint());
                        etTraderPassword.requestFocus();
                        return;
                    }

                    // The spinner's item is a TradeServerInfo from the adapter; with no selection
                    // the click only moves focus to the spinner.
                    final TradeServerInfoResponseVO.TradeServerInfo tradeServerInfo = (TradeServerInfoResponseVO.TradeServerInfo) selServer.getSelectedItem();
                    if (tradeServerInfo == null) {
                        selServer.requestFocus();
                        return;
                    }

                    // The parent's progress dialog is made once and reused afterwards; it is made
                    // cancelable so the user can close it while the logon runs.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(OneMarketMainActivity.this, null, getString(R.string.communicate_info));
                    } else {
                        progressDialog.show();
                    }
                    progressDialog.setCancelable(true);
                    // The trader ID stored on the market info is later sent to the trade module as
                    // the "traderID" extra.
                    marketInfo.setTraderID(traderID);
                    logonMarket(marketInfo, tradeModelID, traderID, password, tradeServerInfo);
                }
            });

            btnCancelLogonMarket.setOnClickListener(new OnClickListener() {//取消登录市场
                public void onClick(View v) {


                    // Cancelling only closes the dialog; no request has been sent at this point.
                    logonDialog.dismiss();

                }

            });

            logonDialog.show();

            logonFlag = true;
        }
    }

    /**
     * 登录市场
     *
     * @param marketInfo
     * @param tradeModelID
     * @param traderID
     * @param password
     * @param tradeServerInfo
     */
    private void logonMarket(final MarketInfoResponseVO.MarketInfo marketInfo, final int tradeModelID, final String traderID, final String password, final TradeServerInfoResponseVO.TradeServerInfo tradeServerInfo) {
        // Runs the logon on a worker thread in two network steps: the framework server returns an
        // encrypted string, then the selected trade server receives the logon request.
        new Thread() {
            public void run() {
                // The password and trader ID go to the framework server together with the session
                // credentials to get the encrypted string.
                GetEncryptStrRequestVO getEncryptStrRequestVO = new GetEncryptStrRequestVO();
                getEncryptStrRequestVO.setMarketID(marketInfo.getMarketID());
                getEncryptStrRequestVO.setPassword(password);
                getEncryptStrRequestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
                getEncryptStrRequestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
                getEncryptStrRequestVO.setTraderID(traderID);
                final GetEncryptStrResponseVO getEncryptStrResponseVO = (GetEncryptStrResponseVO) SessionManager.getInstance().getHttpCommunicate().getResponseVO(getEncryptStrRequestVO);
                if (getEncryptStrResponseVO.getResult().getRetCode() == 0) {
                    // A new connection aimed at the chosen server's URL; it is kept in
                    // LogonTradeModelInfo so later module requests reuse it.
                    HTTPCommunicate httpCommunicate = new HTTPCommunicate(tradeServerInfo.getTradeUrl());
                    LogonReqVO logonReqVO = new LogonReqVO();
                    logonReqVO.setUserID(traderID);
                    logonReqVO.setPassword(password);
                    logonReqVO.setICd(getEncryptStrResponseVO.getResult().getEnCryptin());
                    // Sends the random key saved earlier for this market and trader.
                    logonReqVO.setRandomKey(spUtils.getMarketKeyCode(marketInfo.getMarketID(), traderID));
                    final LogonRepVO logonRepVO = (LogonRepVO) httpCommunicate.getResponseVO(logonReqVO);
                    // A positive return code means success, and the code itself becomes the market
                    // session ID, e.g. 12345 gives session 12345; 0 or a negative code shows the
                    // server's message instead.
                    if (logonRepVO.getResult().getRetCode() > 0) {
                        final LogonMarketInfo logonMarketInfo = new LogonMarketInfo();
                        logonMarketInfo.setSessionID(logonRepVO.getResult().getRetCode());
                        logonMarketInfo.setMarketInfo(marketInfo);
                        // Only a non-blank random key from the server overwrites the saved one; a
                        // null or blank key keeps the old value.
                        if (logonRepVO.getResult().getRandomKey() != null && !TextUtils.isEmpty(logonRepVO.getResult().getRandomKey().trim())) {
                            spUtils.setMarketKeyCode(marketInfo.getMarketID(), traderID, logonRepVO.getResult().getRandomKey());
                        }
                        LogonTradeModelInfo logonTradeModelInfo = new LogonTradeModelInfo();
                        logonTradeModelInfo.setHttpCommunicate(httpCommunicate);
                        logonTradeModelInfo.setTradeServerInfo(tradeServerInfo);
                        // The trade module is looked up by tradeModelID; its module info supplies
                        // the action and name used below.
                        final TradeModelVO tradeModelVO = SessionManager.getInstance().getTradeModels().get(tradeModelID);
                        logonTradeModelInfo.setTradeModelInfo(tradeModelVO.getTradeModelInfo());
                        logonTradeModelInfo.setModuleID(logonRepVO.getResult().getModuleID());
                        logonMarketInfo.setLogonTradeModelInfo(logonTradeModelInfo);
                        // The logon is registered in the market's table under tradeModelID, as
                        // well as set as its current module.
                        logonMarketInfo.getLogonTradeModelTable().put(tradeModelID, logonTradeModelInfo);

                        // Stores the new logon as the session's current market before the UI step
                        // reads it back to fill the intent.
                        SessionManager.getInstance().setLogonMarketInfo(logonMarketInfo);
                        // Saving the remember choice, starting the activity and dismissing the
                        // dialog are all done on the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // When unchecked, the saved ID is replaced with an empty
                                    // string, so the next dialog starts with the field empty.
                                    if (cbRemeberUserID.isChecked()) {
                                        spUtils.setUserId(traderID);
                                    } else {
                                        if (!cbRemeberUserID.isChecked()) {
                                            spUtils.setUserId("");
                                        }
                                    }
                                    Intent intent = new Intent();
                                    // The intent is addressed by the module's action string and
                                    // carries the session values the trade module needs.
                                    intent.setAction(tradeModelVO.getTradeModelInfo().getAction());
                                    intent.putExtra("traderID", logonMarketInfo.getMarketInfo().getTraderID());
                                    intent.putExtra("sessionID", logonMarketInfo.getSessionID());
                                    intent.putExtra("moduleID", logonMarketInfo.getLogonTradeModelInfo().getModuleID());
                                    intent.putExtra("commodityID", SessionManager.getInstance().takeCommodityID());
                                    intent.putExtra("communicateUrl", tradeServerInfo.getTradeUrl());
                                    intent.putExtra("marketID", SessionManager.getInstance().getProtocolVersion());
                                    intent.putExtra("mainAction", getMainAction());
                                    // The current module ID and the chosen server name are
                                    // recorded; the name is what preselects the server the next
                                    // time this dialog is built for the same module.
                                    SessionManager.getInstance().setCurTradeModeID(String.valueOf(tradeModelID));
                                    spUtils.setTradeServerInfo(tradeModelID, tradeServerInfo.getTradeName());
                                    startActivity(intent);
                                    // Reports the logon to the framework server in the background,
                                    // then refreshes this screen.
                                    marketLogonInfo(traderID);
                                    refresh();
                                } catch (Exception ex) {
                                    Toast toast = Toast.makeText(OneMarketMainActivity.this, String.format(getString(R.string.start_TradeModel_fail), tradeModelVO.getTradeModelInfo().getName()), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                // The logon dialog is closed only on the success path; on the
                                // failure paths it stays open so the user can try again.
                                if (logonDialog != null && logonDialog.isShowing()) logonDialog.dismiss();
                            }
                        });
                    } else {
                        // Failed logon: the trade server's message is shown on the UI thread and
                        // the dialog stays open.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast toast = Toast.makeText(OneMarketMainActivity.this, logonRepVO.getResult().getRetMessage(), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                        });
                    }
                } else {
                    // The encrypted string request failed, so the trade server was never
                    // contacted.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast toast = Toast.makeText(getActivity(), getEncryptStrResponseVO.getResult().getRetMessage(), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }
                // Dismisses the progress dialog after every outcome of the logon thread.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }.start();

    }

    /**
     * Reports a successful market logon for the trader to the framework server without blocking
     * the UI; the result is not used otherwise.
     */
    private void marketLogonInfo(String traderID) {
        final MarketLogonInfoRequestVO marketLogonInfoRequestVO = new MarketLogonInfoRequestVO();
        marketLogonInfoRequestVO.setMarketID(SessionManager.getInstance().getProtocolVersion());
        marketLogonInfoRequestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
        marketLogonInfoRequestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
        marketLogonInfoRequestVO.setTraderID(traderID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 最多尝试三次上报市场登录信息
                for (int i = 0; i < 3; i++) {
                    MarketLogonInfoResponseVO marketLogonInfoResponseVO = (MarketLogonInfoResponseVO) SessionManager.getInstance().getHttpCommunicate().getResponseVO(marketLogonInfoRequestVO);
                    // A null response still uses up an attempt; the loop stops early only on
                    // return code 0, so at most three requests go out.
                    if (marketLogonInfoResponseVO == null) continue;
                    if (marketLogonInfoResponseVO.getResult().getRetCode() == 0)
                        break;
                }
            }
        }).start();
    }

}
