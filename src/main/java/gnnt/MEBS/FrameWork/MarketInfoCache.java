/*
 * Caches, under trade-model ID keys, the markets shown as batch-signed and batch-unsigned, and
 * moves entries between the two when a market is signed or unsigned. Both maps are handed out live
 * by their getters, and signMarket and unsignMarket change them in place. currentMarketItem holds
 * the item chosen by the latest sign or unsign call. clear empties everything and drops the
 * singleton, so the next getInstance starts with empty maps.
 */
package gnnt.MEBS.FrameWork;

import android.content.Context;

import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork.adapter.MarketFragmentAdapter.FragmentMarketInfoItem;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 市场基础缓存
 */
public class MarketInfoCache {
	private static MarketInfoCache instance;
	private FragmentMarketInfoItem currentMarketItem; // 当前批量本地缓存的市场

	private HashMap<String, List<FragmentMarketInfoItem>> signedMarketMap = new HashMap<String, List<FragmentMarketInfoItem>>(); // 批量登录过的市场
	private HashMap<String, List<FragmentMarketInfoItem>> noSignedMarketMap = new HashMap<String, List<FragmentMarketInfoItem>>(); // 批量未登录的市场
	private HashMap<String, Boolean> statusMap = new HashMap<String, Boolean>();

	/**
	 * Builds a new cache on first use and again after clear() has nulled instance.
	 */
	public static MarketInfoCache getInstance() {
		if (instance == null) {
			synchronized (MarketInfoCache.class) {
				if (instance == null) {
					instance = new MarketInfoCache();
				}
			}
		}
		return instance;
	}

	/**
	 * Finds or builds the item for marketInfo and moves it into the signed lists. A matching
	 * unsigned item has the new marketInfo written into it.
	 */
	public void signMarket(int tradeModelID, MarketInfoResponseVO.MarketInfo marketInfo) {
		// 在未登录的市场中查找该市场
		HashMap<String, List<FragmentMarketInfoItem>> noSignedMap = MarketInfoCache.getInstance().getNoSignedMarketMap();
		if (null != noSignedMap) {
			currentMarketItem = null;
			// Keys are the trade-model ID as a decimal string, so 12 becomes "12".
			List<FragmentMarketInfoItem> marketItems = noSignedMap.get(tradeModelID + "");
			if (null != marketItems) {
				for (FragmentMarketInfoItem itemMarket : marketItems) {
					if (itemMarket.getMarketInfo().getMarketID() == marketInfo.getMarketID()) {
						currentMarketItem = itemMarket;
						currentMarketItem.setMarketInfo(marketInfo);
						break;
					}
				}
			} else {
				// With no list under that key, only the first key the iterator yields is searched.
				if (noSignedMap.size() > 0) {
					Set<String> keys = noSignedMap.keySet();
					Iterator<String> itr = keys.iterator();

					if (itr.hasNext()) {
						String tradeModelKey = itr.next();
						marketItems = noSignedMap.get(tradeModelKey);
						if (null != marketItems) {
							for (FragmentMarketInfoItem itemMarket : marketItems) {
								if (itemMarket.getMarketInfo().getMarketID() == marketInfo.getMarketID()) {
									currentMarketItem = itemMarket;
									currentMarketItem.setMarketInfo(marketInfo);
									break;
								}
							}
						}
					}
				}
			}

			if (null == currentMarketItem) {
				currentMarketItem = new FragmentMarketInfoItem();
				if (null != ActivityStack.getActivities()) {
					Context context = ActivityStack.getActivities().lastElement();
					if (null != context) {
						currentMarketItem.setLogo(NetWorkFile.getDrawable(context,
								SessionManager.getInstance().getUpdateUrl() + "/" + marketInfo.getLogo()));
					}
				}
				currentMarketItem.setMarketInfo(marketInfo);
			}

			// 以下处理缓存
			HashMap<String, List<FragmentMarketInfoItem>> signedMarketInfoMap = MarketInfoCache.getInstance().getSignedMarketMap();
			HashMap<String, List<FragmentMarketInfoItem>> noSignedMarketInfoMap = MarketInfoCache.getInstance().getNoSignedMarketMap();
			Set<String> key;
			// Iterates the unsigned keys when there are any, and the signed keys otherwise.
			if (null != noSignedMarketInfoMap && noSignedMarketInfoMap.size() > 0) {
				key = noSignedMarketInfoMap.keySet();
			} else {
				key = signedMarketInfoMap.keySet();
			}
			Iterator<String> itr = key.iterator();

			while (itr.hasNext()) {
				String tradeModelKey = itr.next();
				List<FragmentMarketInfoItem> signedMarketInfoItemList = signedMarketInfoMap.get(tradeModelKey);
				List<FragmentMarketInfoItem> noSignedMarketInfoItemList = noSignedMarketInfoMap.get(tradeModelKey);
				// Each unsigned entry with the same market ID is replaced by currentMarketItem in
				// that key's signed list. For example, with unsigned {"1": [A(5), B(6)]}, signing
				// market 5 leaves signed {"1": [A]} and unsigned {"1": [B]}.
				if (null != noSignedMarketInfoItemList) {
					for (int j = 0; j < noSignedMarketInfoItemList.size(); j++) {
						FragmentMarketInfoItem noSignedMarketInfoItem = noSignedMarketInfoItemList.get(j);
						if (noSignedMarketInfoItem.getMarketInfo().getMarketID() == currentMarketItem.getMarketInfo().getMarketID()) {
							if (null == signedMarketInfoItemList) {
								signedMarketInfoItemList = new ArrayList<FragmentMarketInfoItem>();
							}
							signedMarketInfoItemList.add(currentMarketItem);
							getInstance().getSignedMarketMap().put(tradeModelKey, signedMarketInfoItemList);
							noSignedMarketInfoItemList.remove(noSignedMarketInfoItem);
							// The key already exists in the unsigned map, so this put only
							// replaces a value and does not disturb the running key iteration.
							getInstance().getNoSignedMarketMap().put(tradeModelKey, noSignedMarketInfoItemList);
						}
					}
				} else {
					// This branch runs when the key has no unsigned list, as with every key when
					// the unsigned map is empty. currentMarketItem is then appended to that key's
					// signed list.
					if (null == signedMarketInfoItemList) {
						signedMarketInfoItemList = new ArrayList<FragmentMarketInfoItem>();
					}
					signedMarketInfoItemList.add(currentMarketItem);
					getInstance().getSignedMarketMap().put(tradeModelKey, signedMarketInfoItemList);
				}
			}
		}
	}

	/**
	 * Expects a signed list for tradeModelID. The item is picked by market ID and trader ID; if
	 * none matches, nothing changes. Every signed entry with that market ID, under any key, then
	 * moves to that key's unsigned list.
	 */
	public void unsignMarket(int tradeModelID, MarketInfoResponseVO.MarketInfo marketInfo) {
		List<FragmentMarketInfoItem> signedMarketInfoItemList = getInstance().getSignedMarketMap().get(tradeModelID + "");

		currentMarketItem = null;
		for (FragmentMarketInfoItem fragmentMarketInfoItem : signedMarketInfoItemList) {
			if (fragmentMarketInfoItem.getMarketInfo().getMarketID() == marketInfo.getMarketID()
					&& fragmentMarketInfoItem.getMarketInfo().getTraderID().equals(marketInfo.getTraderID())) {
				currentMarketItem = fragmentMarketInfoItem;
				break;
			}
		}
		if (currentMarketItem == null) {
			return;
		}

		HashMap<String, List<FragmentMarketInfoItem>> signedMarketInfoMap = MarketInfoCache.getInstance().getSignedMarketMap();
		HashMap<String, List<FragmentMarketInfoItem>> noSignedMarketInfoMap = MarketInfoCache.getInstance().getNoSignedMarketMap();
		// Removal matches on market ID only, and currentMarketItem is what gets added. For
		// example, signed {"1": [X(m5,t1)], "2": [Y(m5,t2)]} unsigned for market 5, trader t1, key
		// 1 removes both entries and leaves unsigned {"1": [X], "2": [X]}.
		Set<String> key = signedMarketInfoMap.keySet();
		Iterator<String> itr = key.iterator();
		while (itr.hasNext()) {
			String tradeModelKey = itr.next();
			List<FragmentMarketInfoItem> signedMarketInfoItemList0 = signedMarketInfoMap.get(tradeModelKey);
			List<FragmentMarketInfoItem> noSignedMarketInfoItemList0 = noSignedMarketInfoMap.get(tradeModelKey);

			for (int k = 0; k < signedMarketInfoItemList0.size(); k++) {
				FragmentMarketInfoItem signedMarketInfoItem = signedMarketInfoItemList0.get(k);
				if (signedMarketInfoItem.getMarketInfo().getMarketID() == currentMarketItem.getMarketInfo().getMarketID()) {

					signedMarketInfoItemList0.remove(signedMarketInfoItem);
					k--; // the next entry now stands at k
					// The key already exists, so replacing its value leaves the key iteration
					// intact.
					getInstance().getSignedMarketMap().put(tradeModelKey, signedMarketInfoItemList0);
					if (null == noSignedMarketInfoItemList0) {
						noSignedMarketInfoItemList0 = new ArrayList<FragmentMarketInfoItem>();
					}
					noSignedMarketInfoItemList0.add(currentMarketItem);
					getInstance().getNoSignedMarketMap().put(tradeModelKey, noSignedMarketInfoItemList0);
				}
			}
		}
	}

	/**
	 * 批量登陆市场集合
	 */
	public HashMap<String, List<FragmentMarketInfoItem>> getSignedMarketMap() {
		// Returned live; signMarket and unsignMarket mutate the map they get through this getter.
		return signedMarketMap;
	}

	/**
	 * 未批量登陆市场集合
	 */
	public HashMap<String, List<FragmentMarketInfoItem>> getNoSignedMarketMap() {
		return noSignedMarketMap;
	}

	/**
	 * 状态缓存集合
	 */
	public HashMap<String, Boolean> getStatusMap() {
		return statusMap;
	}

	/**
	 * 清理会话
	 */
	public void clear() {
		// Afterwards, anyone still holding this object gets null maps from the getters; only
		// getInstance yields a usable cache.
		if (signedMarketMap != null) {
			signedMarketMap.clear();
			signedMarketMap = null;
		}
		if (noSignedMarketMap != null) {
			noSignedMarketMap.clear();
			noSignedMarketMap = null;
		}
		if (statusMap != null) {
			statusMap.clear();
			statusMap = null;
		}
		if (currentMarketItem != null) {
			currentMarketItem = null;
		}
		instance = null;
	}
}
