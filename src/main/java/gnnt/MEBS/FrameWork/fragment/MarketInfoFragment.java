/*
 * Shows the markets of one trade model in a grid and opens a market's detail screen when one is
 * tapped. onCreateView reads the trade model ID, then either reuses the list kept for that ID in
 * MarketInfoCache or sends a request through MainService. The reply comes back to repVoListener,
 * which builds the items and their logos on a worker thread, stores them in the cache, and then
 * binds the grid on the UI thread. marketInfoItems is one list shared by the cache entry, the
 * adapter and the click handler, so a grid position indexes straight into it.
 */
package gnnt.MEBS.FrameWork.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.MarketInfoCache;
import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.request.MarketInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork.activitys.MarketInfoActivity;
import gnnt.MEBS.FrameWork.adapter.MarketFragmentAdapter;
import gnnt.MEBS.FrameWork.adapter.MarketFragmentAdapter.FragmentMarketInfoItem;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketInfoFragment extends BaseFragment {

    /**
     * Read from the "tradeModelID" argument; its decimal string is also the key in both cache
     * maps.
     */
    private int tradeModelId;// 交易模式ID
    private List<FragmentMarketInfoItem> marketInfoItems = new ArrayList<FragmentMarketInfoItem>();
    private GridView gridView;
    private HashMap<String, List<FragmentMarketInfoItem>> marketInfoCache = new HashMap<String, List<FragmentMarketInfoItem>>();

    private OnReceiveRepVOListener repVoListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Replies of any other type are ignored.
            if (repVO instanceof MarketInfoResponseVO) {
                final MarketInfoResponseVO marketInfoResponseVO = (MarketInfoResponseVO) repVO;
                GnntLog.d(TAG, "retCode="
                        + marketInfoResponseVO.getResult().getRetCode());
                if (marketInfoResponseVO.getResult().getRetCode() == 0) {
                    // Parsing loads every logo, so it runs off the UI thread, and only showGrid is
                    // sent back to the UI thread.
                    new Thread() {
                        public void run() {
                            parseMarketInfo(marketInfoResponseVO);
                            final Activity activity = getActivity();
                            // A null activity means the fragment detached while parsing; the grid
                            // is then left unbound, but the parsed items are already in the cache.
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        showGrid();
                                    }
                                });
                            }
                        }
                    }.start();
                } else {
                    // A non-zero retCode shows the server's message in a long toast and leaves the
                    // grid as it was.
                    Toast.makeText(getActivity(),
                            marketInfoResponseVO.getResult().getRetMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    private long lastClickTime;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            //判断系统时间 2秒钟内不能连续点击
            if (System.currentTimeMillis() - lastClickTime > 2000) {
                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(getActivity(), MarketInfoActivity.class);
                Bundle bundle = new Bundle();
                // The position maps straight into marketInfoItems because the adapter was built on
                // this same list.
                MarketInfoResponseVO.MarketInfo marketInfo = marketInfoItems.get(position)
                        .getMarketInfo();
                bundle.putSerializable("marketInfo", marketInfo);
                bundle.putInt("tradeModelID", tradeModelId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.market_fragment_layout,
                container, false);

        // Arguments must have been set when the fragment was created, or this call fails.
        tradeModelId = getArguments().getInt("tradeModelID");

        gridView = (GridView) rootView.findViewById(R.id.gvMarket);

        // The listener is registered before any request is sent, so it is already in place when a
        // reply arrives.
        setOnReceiveRepVOListener(repVoListener);

        marketInfoCache = MarketInfoCache.getInstance()
                .getNoSignedMarketMap();

        HashMap<String, Boolean> isNoSignedMarketInfo = MarketInfoCache
                .getInstance().getStatusMap();

        // Cached data is reused only when the status map has an entry for this trade model and the
        // cached list for it is non-empty; in every other case a fresh request is sent.
        if (isNoSignedMarketInfo != null
                && isNoSignedMarketInfo.size() > 0
                && isNoSignedMarketInfo.get(tradeModelId + "") != null
                && marketInfoCache != null
                && marketInfoCache.size() > 0
                && marketInfoCache.get(tradeModelId + "") != null
                && marketInfoCache.get(tradeModelId + "").size() > 0) {
            // The cached list itself is used, not a copy, so later changes to marketInfoItems also
            // change the cache entry.
            marketInfoItems = marketInfoCache.get(tradeModelId + "");
            showGrid();
        } else {
            requestMarketInfo();
        }

        return rootView;
    }

    private void requestMarketInfo() {
        MarketInfoRequestVO marketInfoRequestVO = new MarketInfoRequestVO();
        // The pins code and session ID come from the logged-on user, so a logon must exist before
        // this request is built.
        marketInfoRequestVO.setPinsCode(SessionManager.getInstance()
                .getLogonUserInfo().getPinsCode());
        marketInfoRequestVO.setSessionID(SessionManager.getInstance()
                .getLogonUserInfo().getSessionID());
        marketInfoRequestVO.setTradeModelID(tradeModelId);
        marketInfoRequestVO.setStatus((short) 2);
        HttpRequestTask httpRequestTask = new HttpRequestTask(
                this, marketInfoRequestVO);
        MainService.addTask(httpRequestTask);
    }

    private void parseMarketInfo(MarketInfoResponseVO marketInfoResponseVO) {
        List<MarketInfoResponseVO.MarketInfo> list = marketInfoResponseVO.getResultList()
                .getMarketInfoList();
        for (int i = 0; i < list.size(); i++) {
            FragmentMarketInfoItem item = new FragmentMarketInfoItem();
            item.setMarketInfo(list.get(i));

            // The logo location is the session's update URL, then a slash, then the market's logo
            // field.
            Drawable logo = NetWorkFile.getDrawable(
                    getActivity(),
                    SessionManager.getInstance().getUpdateUrl() + "/"
                            + list.get(i).getLogo());
            item.setLogo(logo);
            item.setAdduserURL(list.get(i).getAdduserURL());
            // Items are appended to the existing list, so a second reply to the same fragment adds
            // to what is already there.
            marketInfoItems.add(item);
        }
        // The status flag and the list are stored under the same key that onCreateView checks, so
        // a later fragment for this trade model can skip the request.
        MarketInfoCache.getInstance().getStatusMap()
                .put(tradeModelId + "", true);
        MarketInfoCache
                .getInstance()
                .getNoSignedMarketMap()
                .put(tradeModelId + "",
                        marketInfoItems);
    }

    private void showGrid() {
        // A new adapter is set on each call, and it wraps marketInfoItems without copying it.
        gridView.setAdapter(new MarketFragmentAdapter(marketInfoItems, this));
        gridView.setOnItemClickListener(itemClickListener);
    }
}
