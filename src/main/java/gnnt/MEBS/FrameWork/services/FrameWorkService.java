/*
 * Android bound service that exposes framework operations to plugin apps over the
 * IFrameWorkService AIDL interface: reporting the framework version, forcing the main screen
 * offline, opening a trade module for a market, and opening the quotation module. Each call first
 * finds the live main screen in ActivityStack, choosing OneMarketMainActivity when the session
 * protocol version is above zero and MainActivity otherwise, and reads login data from the
 * SessionManager singleton. Network lookups either run synchronously on a worker thread or are
 * queued as HttpRequestTask through MainService, and all UI work is posted back with
 * runOnUiThread. Once a module has been launched, the calling plugin is told to log out by binding
 * to the service named in pluginServiceName.
 */
package gnnt.MEBS.FrameWork.services;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import gnnt.MEBS.CommunicateService.FrameWork.IFrameWorkService;
import gnnt.MEBS.CommunicateService.FrameWork.Version;
import gnnt.MEBS.CommunicateService.Plugin.IPluginService;
import gnnt.MEBS.FrameWork.AppConfig;
import gnnt.MEBS.FrameWork.PostUI.PostUICallback;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.LogonMarketInfo;
import gnnt.MEBS.FrameWork.VO.TradeModelVO;
import gnnt.MEBS.FrameWork.VO.request.MarketInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.request.QueryQuoAndTradeRelRequestVO;
import gnnt.MEBS.FrameWork.VO.request.QueryTradeAndQuoRelRequestVO;
import gnnt.MEBS.FrameWork.VO.request.QuotationServerInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO.MarketInfo;
import gnnt.MEBS.FrameWork.VO.response.QueryQuoAndTradeRelResponseVO;
import gnnt.MEBS.FrameWork.VO.response.QueryTradeAndQuoRelResponseVO;
import gnnt.MEBS.FrameWork.VO.response.QueryTradeAndQuoRelResponseVO.RelationInfo;
import gnnt.MEBS.FrameWork.VO.response.QuotationServerInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.QuotationServerInfoResponseVO.QuotationServerInfo;
import gnnt.MEBS.FrameWork.activitys.BaseActivity;
import gnnt.MEBS.FrameWork.activitys.MainActivity;
import gnnt.MEBS.FrameWork.activitys.MarketActivity;
import gnnt.MEBS.FrameWork.activitys.MarketInfoActivity;
import gnnt.MEBS.FrameWork.activitys.OneMarketMainActivity;
import gnnt.MEBS.FrameWork.adapter.QuotationServerAdapter;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类<code>FrameWorkService</code>描述: 框架主服务
 * 
 */
public class FrameWorkService extends Service
{
  /**
   * Log tag built from the runtime class name, shared by the binder's log calls and callbacks.
   */
  private String        tag = this.getClass().getName();

  // 连接绑定服务类
  private ServiceBinder binder;

  /**
   * Creates the single binder here, so every bind made while this service instance lives receives
   * the same ServiceBinder.
   */
  @Override
  public void onCreate()
  {
    super.onCreate();
    binder = new ServiceBinder();
    GnntLog.d(tag, "Service is Created");
  }

  /**
   * Returns the same binder for every intent; the intent's action or extras are never inspected.
   */
  @Override
  public IBinder onBind(Intent intent)
  {
    return binder;
  }

  @Override
  public void onDestroy()
  {
    GnntLog.d(tag, "Service is Destroy");
  }

  // 连接绑定服务类
  public class ServiceBinder extends IFrameWorkService.Stub
  {

    /**
     * Copies the version code and name from the session's system info into a new Version parcel
     * for the remote caller, so it reflects what SessionManager holds at call time.
     */
    @Override
    public Version getVersion() throws RemoteException
    {
      Version version = new Version();
      version.setVersionCode(SessionManager.getInstance()
          .getSystemInfo()
          .getVersionCode());
      version.setVersionName(SessionManager.getInstance()
          .getSystemInfo()
          .getVersionName());
      return version;
    }

    /**
     * Binder calls arrive on a binder thread, so the downline call is posted to the activity's UI
     * thread; tradeID and type do not change which branch runs.
     */
    @Override
    public void exitTrade(int tradeID, int type) throws RemoteException
    {
      // A protocol version above zero marks the single-market layout, so OneMarketMainActivity is
      // looked up instead of MainActivity; if neither is on the stack, nothing happens.
      if (SessionManager.getInstance().getProtocolVersion() > 0)
      {
        final OneMarketMainActivity mainActivity = (OneMarketMainActivity)ActivityStack.findActivity(OneMarketMainActivity.class.getName());
        if (mainActivity != null)
          mainActivity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              // 刷新主页面
              GnntLog.d(tag, "刷新主页面");
              mainActivity.downline("");
            }
          });
      }
      else
      {
        final MainActivity mainActivity = (MainActivity)ActivityStack.findActivity(MainActivity.class.getName());
        if (mainActivity != null)
          mainActivity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              // 刷新主页面
              GnntLog.d(tag, "刷新主页面");
              mainActivity.downline("");
            }
          });
      }
    }

    /**
     * Resolves the trade market and module for a quotation market ID, then hands off to
     * startTradeFlow; everything runs on a new thread because getResponseVO is a blocking HTTP
     * call that must not run on the binder or UI thread.
     */
    @Override
    public void goTrade(final String marketID, final String commodityID,
        final String pluginServiceName) throws RemoteException
    {
      new Thread()
      {
        @Override
        public void run()
        {
          final MainActivity mainActivity;
          if (SessionManager.getInstance().getProtocolVersion() > 0)
          {
            mainActivity = (OneMarketMainActivity)ActivityStack.findActivity(OneMarketMainActivity.class.getName());
          }
          else
          {
            mainActivity = (MainActivity)ActivityStack.findActivity(MainActivity.class.getName());
          }
          // With no main screen on the stack the error toast goes to whatever activity is on top;
          // with an empty stack the call ends silently.
          if (mainActivity == null)
          {
            if (ActivityStack.getActivities() != null
                && !ActivityStack.getActivities().isEmpty())
            {
              // The cast assumes every activity in ActivityStack extends BaseActivity, since
              // showToast needs one.
              BaseActivity baseActivity = (BaseActivity)ActivityStack.getActivities()
                  .lastElement();// 得到栈顶元素
              if (baseActivity != null)
              {
                showToast(baseActivity,
                    baseActivity.getString(R.string.gotrade_error));
              }
            }
          }
          else
          {
            try
            {
              HTTPCommunicate httpCommunicate = SessionManager.getInstance()
                  .getHttpCommunicate();// 获取http连接通道
              // 构造请求参数
              QueryQuoAndTradeRelRequestVO requestVO = new QueryQuoAndTradeRelRequestVO();
              requestVO.setPinsCode(SessionManager.getInstance()
                  .getLogonUserInfo()
                  .getPinsCode());
              requestVO.setSessionID(SessionManager.getInstance()
                  .getLogonUserInfo()
                  .getSessionID());
              // The marketID received from the plugin is sent as the quotation ID; the reply
              // supplies the matching trade market ID and trade module ID.
              requestVO.setQuotationID(marketID);
              // request
              QueryQuoAndTradeRelResponseVO result = (QueryQuoAndTradeRelResponseVO)httpCommunicate.getResponseVO(requestVO);
              // A return code of zero means the relation was found; any other code shows the
              // server's message instead.
              if (result.getResult().getRetCode() == 0)
              {
                startTradeFlow(mainActivity, result, commodityID,
                    pluginServiceName);
              }
              else
              {
                showToast(mainActivity, result.getResult().getRetMessage());
              }
            }
            catch (Exception e)
            {
              showToast(mainActivity,
                  mainActivity.getString(R.string.gotrade_error));
            }
          }
        }
      }.start();
    }

    /**
     * Runs on goTrade's worker thread, so its second HTTP request is also blocking; it checks the
     * module is usable, looks up unsigned market details when needed, then opens the module and
     * closes the plugin.
     */
    private void startTradeFlow(MainActivity mainActivity,
        QueryQuoAndTradeRelResponseVO result, String commodityID,
        String pluginServiceName)
    {
      boolean isSign;// 是否需要签到
      MarketInfo marketInfo = null;
      // 获取市场信息
      int tradeMarketID = result.getResult().getMarketID();
      int tradeModelID = result.getResult().getTradeModelID();
      // 获取模块信息
      TradeModelVO model = SessionManager.getInstance()
          .getTradeModels()
          .get(tradeModelID);
      // The module is rejected when it is missing, has a negative version code, or has no update
      // URL; for example a version code of -1 with a valid URL still lands in this branch.
      if (model == null || !(model.getVersionCode() >= 0)
          || model.getTradeModelInfo().getUpdateUrl() == null
          || model.getTradeModelInfo().getUpdateUrl().length() == 0)
      {// 插件不可用时直接报错拦截
        // Stays empty when the module or its info is null, so the noinstall message is formatted
        // with an empty name rather than failing.
        String modelName = "";
        if (model != null && model.getTradeModelInfo() != null)
        {
          modelName = model.getTradeModelInfo().getName();
        }
        showToast(mainActivity,
            String.format(mainActivity.getString(R.string.noinstall), modelName));
        return;
      }
      else
      {
        isSign = result.getResult().isSign();// 是否签到
        // Signed markets go straight to login; unsigned ones need the MarketInfo record so
        // MarketInfoActivity can show the sign-in screen.
        if (!isSign && mainActivity instanceof MainActivity)
        {
          // 获取市场列表并取得市场信息
          HTTPCommunicate httpCommunicate = SessionManager.getInstance()
              .getHttpCommunicate();
          MarketInfoRequestVO marketInfoRequestVO = new MarketInfoRequestVO();// 拼接请求VO
          marketInfoRequestVO.setPinsCode(SessionManager.getInstance()
              .getLogonUserInfo()
              .getPinsCode());
          marketInfoRequestVO.setSessionID(SessionManager.getInstance()
              .getLogonUserInfo()
              .getSessionID());
          marketInfoRequestVO.setTradeModelID(tradeModelID);
          marketInfoRequestVO.setStatus((short)2);// 未签到的
          MarketInfoResponseVO marketInfoResponseVO = (MarketInfoResponseVO)httpCommunicate.getResponseVO(marketInfoRequestVO);
          // 获取未签到市场列表
          if (marketInfoResponseVO.getResult().getRetCode() == 0
              && marketInfoResponseVO.getResultList() != null
              && marketInfoResponseVO.getResultList().getMarketInfoList() != null
              && marketInfoResponseVO.getResultList()
                  .getMarketInfoList()
                  .size() > 0)
          {
            for (int i = 0; i < marketInfoResponseVO.getResultList()
                .getMarketInfoList()
                .size(); i++)
            {
              // Takes the first entry whose market ID equals the trade market ID from the relation
              // query; for example with IDs 3, 7, 7 and tradeMarketID 7 the second entry is used.
              if (marketInfoResponseVO.getResultList()
                  .getMarketInfoList()
                  .get(i)
                  .getMarketID() == tradeMarketID)
              {
                marketInfo = marketInfoResponseVO.getResultList()
                    .getMarketInfoList()
                    .get(i);
                break;
              }
            }
          }
        }
        openTradeModel(mainActivity, tradeMarketID, tradeModelID, commodityID,
            isSign, marketInfo, pluginServiceName);
        closePlugin(mainActivity, pluginServiceName);
      }
    }

    /**
     * Stores the commodity ID in the session before any screen opens, so the module started next
     * can read it; the actual navigation is posted to the UI thread.
     */
    private void openTradeModel(final MainActivity mainActivity,
        final int marketID, final int tradeModelID, String commodityID,
        final boolean isSign, final MarketInfo marketInfo,
        final String pluginServiceName)
    {
      SessionManager.getInstance().setCommodityID(commodityID);
      // OneMarketMainActivity is tested first because it is assignable to MainActivity and would
      // otherwise also match the second branch.
      if (mainActivity instanceof OneMarketMainActivity)
      {
        mainActivity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            // In the single-market layout the protocol version is compared with the trade market
            // ID; only a match switches modules, any other market gets the nocommodity toast.
            if (SessionManager.getInstance().getProtocolVersion() == marketID)
            {
              mainActivity.goNext(tradeModelID);
              closePlugin(mainActivity, pluginServiceName);
            }
            else
            {
              showToast(mainActivity,
                  mainActivity.getString(R.string.nocommodity));
            }
          }
        });
      }
      else if (mainActivity instanceof MainActivity)
      {
        mainActivity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            // The last logged-on market decides whether a plain module switch is enough or the old
            // market must be logged out first.
            boolean hasLogonMarket = false;
            LogonMarketInfo lastMarketInfo = null;
            if (SessionManager.getInstance().getLogonMarketInfo() != null)
            {
              hasLogonMarket = true;
              lastMarketInfo = SessionManager.getInstance()
                  .getLogonMarketInfo();
            }
            // 是否需要登出
            if (hasLogonMarket)
            {
              // Same market: switch module and stop, so no login or sign-in screen is started.
              if (lastMarketInfo.getMarketInfo().getMarketID() == marketID)
              { // 如果是同市场则直接模块切换
                mainActivity.goNext(tradeModelID);
                return;
              }
              else
              { // 不同市场则需要登出之前市场
                // Different market: the previous market is logged out before the new login or
                // sign-in screen opens.
                mainActivity.logout();
              }
            }

            // A signed market opens MarketActivity with plain int extras for login; an unsigned
            // one opens MarketInfoActivity with the MarketInfo in a Bundle.
            if (isSign)
            {
              // 开启登录动作
              Intent intent = new Intent(mainActivity, MarketActivity.class);
              intent.putExtra("marketID", marketID);
              intent.putExtra("tradeModelID", tradeModelID);
              mainActivity.startActivity(intent);
            }
            else
            {
              // 开启市场签到动作
              Intent intent = new Intent(mainActivity,
                  MarketInfoActivity.class);
              Bundle b = new Bundle();
              // marketInfo can be null here when the unsigned list had no entry for this market.
              b.putSerializable("marketInfo", marketInfo);
              b.putInt("tradeModelID", tradeModelID);
              intent.putExtras(b);
              mainActivity.startActivity(intent);
            }
            closePlugin(mainActivity, pluginServiceName);
          }
        });
      }
    }

    /**
     * Opens the quotation module for the current trade module: finds the quotation ID linked to
     * it, fetches the quotation servers, then chooses one; both requests are queued through
     * MainService rather than run on the calling thread.
     */
    @Override
    public void goQuotaionF(final String commodityID,
        final String pluginServiceName)
    {
      // 从首页根据模块ID得到市场ID
      // 根据市场ID获取对应的QuotaionServer服务器地址
      final String curTradeModeID = SessionManager.getInstance()
          .getCurTradeModeID();
      final MainActivity mainActivity;
      if (SessionManager.getInstance().getProtocolVersion() > 0)
      {
        mainActivity = (OneMarketMainActivity)ActivityStack.findActivity(OneMarketMainActivity.class.getName());
      }
      else
      {
        mainActivity = (MainActivity)ActivityStack.findActivity(MainActivity.class.getName());
      }
      if (mainActivity == null)
      {
        if (ActivityStack.getActivities() != null
            && !ActivityStack.getActivities().isEmpty())
        {
          BaseActivity baseActivity = (BaseActivity)ActivityStack.getActivities()
              .lastElement();// 得到栈顶元素
          if (baseActivity != null)
            showToast(baseActivity,
                baseActivity.getString(R.string.gotrade_error));
        }
      }
      else
      {
        // Only the request object is built on the UI thread; the HTTP call itself is done by the
        // queued HttpRequestTask.
        mainActivity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            QueryTradeAndQuoRelRequestVO queryTradeAndQuoRelRequestVO = new QueryTradeAndQuoRelRequestVO();
            queryTradeAndQuoRelRequestVO.setPinsCode(SessionManager.getInstance()
                .getLogonUserInfo()
                .getPinsCode());
            queryTradeAndQuoRelRequestVO.setSessionID(SessionManager.getInstance()
                .getLogonUserInfo()
                .getSessionID());
            // Takes the market ID from the logged-on market and sends it as a string, so a market
            // must already be logged on when this runs.
            queryTradeAndQuoRelRequestVO.setMarketID(String.valueOf(SessionManager.getInstance()
                .getLogonMarketInfo()
                .getMarketInfo()
                .getMarketID()));
            HttpRequestTask requestTask = new HttpRequestTask(
                new PostUICallback()
                {
                  @Override
                  public void postRepVOToUI(RepVO result)
                  {
                    QueryTradeAndQuoRelResponseVO queryTradeAndQuoRelResponseVO = (QueryTradeAndQuoRelResponseVO)result;
                    if (queryTradeAndQuoRelResponseVO.getResult().getRetCode() == 0)
                    {
                      List<RelationInfo> relations = queryTradeAndQuoRelResponseVO.getResultList()
                          .getRelationInfoList();
                      if (relations != null && !relations.isEmpty())
                      {
                        for (RelationInfo relationInfo : relations)
                        {
                          // Trade module IDs are compared as strings; the first relation matching
                          // curTradeModeID wins and the return skips the empty-result toast.
                          if (relationInfo.getTradeModelID()
                              .equals(curTradeModeID))
                          {
                            queryQuotationServers(mainActivity,
                                relationInfo.getQuotationID(), commodityID,
                                pluginServiceName);
                            return;
                          }
                        }
                      }
                      // Reached when the call succeeded but no relation matched or the list was
                      // empty, shown as quotaion_empty.
                      mainActivity.runOnUiThread(new Runnable()
                      {
                        @Override
                        public void run()
                        {
                          Toast.makeText(mainActivity,
                              R.string.quotaion_empty,
                              Toast.LENGTH_SHORT).show();
                        }
                      });
                    }
                    else
                    {
                      showToast(mainActivity, queryTradeAndQuoRelResponseVO.getResult()
                          .getRetMessage());
                    }
                  }

                  @Override
                  public Activity getActivity()
                  {
                    return mainActivity;
                  }
                }, queryTradeAndQuoRelRequestVO);
            // The same dialog type is used for both requests in this quotation chain.
            requestTask.setDialogType(2);
            MainService.addTask(requestTask);
          }
        });
      }
    }

    /**
     * Fetches quotation servers using only the session's pins code and session ID; quotaionID is
     * not sent and is only carried through to the launched activity.
     */
    protected void queryQuotationServers(final MainActivity mainActivity,
        final String quotaionID, final String commodityID,
        final String pluginServiceName)
    {
      QuotationServerInfoRequestVO quotationServerInfoRequestVO = new QuotationServerInfoRequestVO();
      quotationServerInfoRequestVO.setPinsCode(SessionManager.getInstance()
          .getLogonUserInfo()
          .getPinsCode());
      quotationServerInfoRequestVO.setSessionID(SessionManager.getInstance()
          .getLogonUserInfo()
          .getSessionID());
      HttpRequestTask requestTask = new HttpRequestTask(new PostUICallback()
      {
        @Override
        public void postRepVOToUI(final RepVO result)
        {
          // The result is handled on the UI thread because chooseQuotationServer may build and
          // show a dialog.
          mainActivity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              QuotationServerInfoResponseVO quotationServerInfoResponseVO = (QuotationServerInfoResponseVO)result;
              GnntLog.d(tag, "retCode="
                  + quotationServerInfoResponseVO.getResult().getRetCode());
              if (quotationServerInfoResponseVO.getResult().getRetCode() == 0)
              {
                chooseQuotationServer(quotationServerInfoResponseVO.getResultList()
                    .getQuotationServerInfoList(), mainActivity,
                    quotaionID, commodityID, pluginServiceName);
              }
              else
              {
                showToast(mainActivity, quotationServerInfoResponseVO.getResult()
                    .getRetMessage());
              }
            }
          });
        }

        @Override
        public Activity getActivity()
        {
          return mainActivity;
        }
      }, quotationServerInfoRequestVO);
      requestTask.setDialogType(2);
      MainService.addTask(requestTask);
    }

    /**
     * 选择quotataionServer
     * 
     * @param quotationServerInfoList
     */
    protected void chooseQuotationServer(
        final ArrayList<QuotationServerInfo> quotationServerInfoList,
        final MainActivity mainActivity, final String quotaionID,
        final String commodityID, final String pluginServiceName)
    {
      if (quotationServerInfoList.size() == 0)
      {
        // 该交易商当前市场下还没有增加行情服务器
        mainActivity.runOnUiThread(new Runnable()
        {
          @Override
          public void run()
          {
            Toast.makeText(mainActivity, R.string.quotaion_empty, Toast.LENGTH_SHORT)
                .show();
          }
        });
      }
      else if (quotationServerInfoList.size() == 1)
      {
        // 只有一个默认用这个
        QuotationServerInfo quotationServerInfo = quotationServerInfoList.get(0);
        startQuotationActivity(quotationServerInfo, mainActivity, quotaionID,
            commodityID);
        closePlugin(mainActivity, pluginServiceName);
      }
      else
      {
        // 多个服务器地址，选择默认的，如果没有默认选择，弹出服务器列表
        final AppSettings appSettings = new AppSettings(mainActivity);
        // The saved name is compared by exact string equality with each server name; for example
        // servers A and B with saved name B start B without any dialog.
        String defaultQuotationName = appSettings.getQuotationName();
        for (int i = 0; i < quotationServerInfoList.size(); i++)
        {
          if (quotationServerInfoList.get(i)
              .getName()
              .equals(defaultQuotationName))
          {
            QuotationServerInfo quotationServerInfo = quotationServerInfoList.get(i);// 默认服务器
            closePlugin(mainActivity, pluginServiceName);
            startQuotationActivity(quotationServerInfo, mainActivity,
                quotaionID, commodityID);
            return;
          }
        }
        // 没有找到默认服务器地址则显示选择框，选择确定后存储信息并启动活动并关闭自己
        closePlugin(mainActivity, pluginServiceName);// 关闭插件
        final Dialog selServerDialog = new Dialog(mainActivity,
            R.style.Dialog);
        LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
        View alterDialogView = layoutInflater.inflate(R.layout.listview_selserver,
            null);
        ListView lvSelServer = (ListView)alterDialogView.findViewById(R.id.lvSelServer);
        QuotationServerAdapter listAdapter = new QuotationServerAdapter(
            mainActivity, quotationServerInfoList);
        lvSelServer.setAdapter(listAdapter);
        lvSelServer.setOnItemClickListener(new OnItemClickListener()
        {
          @Override
          public void onItemClick(AdapterView<?> parent, View view,
              int position, long id)
          {
            // The chosen name is saved before launching, so the next call with the same server
            // list picks this server without asking.
            QuotationServerInfo quotationServerInfo = quotationServerInfoList.get(position);
            appSettings.setQuotationName(quotationServerInfo.getName());
            Toast.makeText(mainActivity, R.string.saveQuotationSuccess,
                Toast.LENGTH_SHORT).show();
            startQuotationActivity(quotationServerInfo, mainActivity,
                quotaionID, commodityID);
            selServerDialog.dismiss();
          }
        });
        selServerDialog.setContentView(alterDialogView);
        selServerDialog.show();
      }

    }

    /**
     * 启动QuotationActivity
     * 
     * @param quotationServerInfo
     * @param mainActivity
     * @param quotaionMarketID
     */
    private void startQuotationActivity(
        QuotationServerInfo quotationServerInfo, MainActivity mainActivity,
        String quotaionMarketID, String commodityID)
    {
      try
      {
        TradeModelVO model = SessionManager.getInstance()
            .getTradeModels()
            .get(100);
        Intent i = new Intent();
        i.setAction(model.getTradeModelInfo().getAction());
        i.putExtra("quotationIP", quotationServerInfo.getIP());
        i.putExtra("quotationSocketPort", quotationServerInfo.getSocketPort());
        i.putExtra("quotationHttpPort", quotationServerInfo.getHttpPort());
        i.putExtra("mainAction", mainActivity.getMainAction());
        // The session protocol version is sent under the marketID extra, while the quotation ID
        // from the relation lookup goes under tradeMarketID.
        i.putExtra("marketID",
            SessionManager.getInstance().getProtocolVersion());
        i.putExtra("hqMarketID",
            SessionManager.getInstance().getHqMarketID());
        i.putExtra("sessionID",
            SessionManager.getInstance().getLogonUserInfo().getSessionID());
        i.putExtra("userID",
            SessionManager.getInstance().getLogonUserInfo().getUserID());
        i.putExtra("pinCode",
            SessionManager.getInstance().getLogonUserInfo().getPinsCode());
        i.putExtra("communicateUrl", AppConfig.communicateURL);
        i.putExtra("updateurl", SessionManager.getInstance().getUpdateUrl());
        i.putExtra("tradeMarketID", quotaionMarketID);
        i.putExtra("tradeCommodityID", commodityID);
        mainActivity.startActivity(i);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        showToast(mainActivity, e.getMessage());
      }
    }

    /**
     * Binds to the plugin service named by pluginServiceName only long enough to call logout, then
     * unbinds; a null name skips this entirely.
     */
    private void closePlugin(BaseActivity baseActivity,
        String pluginServiceName)
    {
      Log.v("close plugin", "" + pluginServiceName);
      if (pluginServiceName != null)
      {
        try
        {
          Intent intent = new Intent();
          intent.setAction(pluginServiceName);
          // Sets the package from the resolved services, so the last one found wins; if none
          // resolves the intent stays implicit, which Android 5 and later reject when binding, and
          // that exception is logged below.
          for (ResolveInfo service : baseActivity.getPackageManager()
              .queryIntentServices(intent, 0))
            intent.setPackage(service.serviceInfo.packageName);// explicit from Android 5 on

          ServiceConnection sc = new ServiceConnection()
          {
            @Override
            public void onServiceConnected(ComponentName name,
                IBinder service)
            {
              IPluginService ips = IPluginService.Stub.asInterface(service);
              try
              {
                ips.logout();
              }
              catch (RemoteException e)
              {
                GnntLog.w(tag,
                    "调用远程服务delogout失败，失败原因：" + e.getMessage());
              }
              // Unbinding inside the callback makes the connection one-shot: one logout per
              // closePlugin call.
              baseActivity.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {

            }
          };
          // BIND_AUTO_CREATE starts the plugin service if it is not running, so logout still
          // reaches it.
          baseActivity.bindService(intent, sc, Context.BIND_AUTO_CREATE);
        }
        catch (Exception e)
        {
          GnntLog.w(tag, "调用远程服务delogout失败，失败原因：" + e.getMessage());
        }
      }
    }

    /**
     * Posts the toast to the activity's UI thread, so it can be called from goTrade's worker
     * thread and from binder threads alike.
     */
    private void showToast(final BaseActivity baseActivity,
        final String errorMsg)
    {
      baseActivity.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          Toast.makeText(baseActivity, errorMsg, Toast.LENGTH_LONG)
              .show();
        }
      });
    }
  }
}
