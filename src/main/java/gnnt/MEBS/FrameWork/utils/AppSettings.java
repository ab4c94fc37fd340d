/*
 * Stores and reads the framework's settings in one private SharedPreferences file, one key per
 * setting. Each setter opens an editor, puts one value and commits it, so a getter called
 * afterwards sees the new value. Each getter returns a fixed default when the key is absent. The
 * constructor also looks up this app's ApplicationInfo, and updateTrafficTotal uses its uid to
 * read the app's byte counters.
 */
package gnnt.MEBS.FrameWork.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

/**
 * 配置文件类
 */
public class AppSettings {
	private SharedPreferences	prefs;
	/**
	 * Stays null if the package lookup in the constructor throws; updateTrafficTotal reads its
	 * uid.
	 */
	ApplicationInfo	appInfo	= null;

	public AppSettings(Context ctx) {
		prefs = ctx.getSharedPreferences("frameworkSharedPreferences",
				Context.MODE_PRIVATE);
		try {
			PackageManager pMgr = ctx.getPackageManager();
			appInfo = pMgr.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/*
	 * =================以下为软件激活码============================
	 */
	public String getActiveCode() {
		// Defaults to null rather than the empty string used by the other string getters, so a
		// code that was never stored reads as null.
		return prefs.getString("ActiveCode", null);
	}

	public void setActiveCode(String activeCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ActiveCode", activeCode);
		// commit writes synchronously before returning; its success flag is not checked.
		editor.commit();
	}

	/*
	 * =================以下为登陆信息============================
	 */
	public String getUserId() {
		return prefs.getString("userID", "");
	}

	public void setUserId(String userID) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("userID", userID);
		editor.commit();
	}

	
	
	

	public String getQuotationName() {
		return prefs.getString("quotationName", "");
	}

	public void setQuotationName(String quotationName) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("quotationName", quotationName);
		editor.commit();
	}

	public int getNoticeId() {
		// Returns 0 when no notice id has been stored.
		return prefs.getInt("noticeID", 0);
	}

	public void setNoticeId(int noticeID) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("noticeID", noticeID);
		editor.commit();
	}
	
	
	//市场分组keyCode
	public String getMarketKeyCode(int marketID, String name) {
		// The key joins the market id and name with an underscore, e.g. marketID 3 and name "A"
		// give key "3_A".
		return prefs.getString(marketID + "_" + name, "");
	}

	public void setMarketKeyCode(int marketID, String name, String keyCode) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(marketID + "_" + name, keyCode);
		editor.commit();
	}

	public boolean isFirstLoad() {
		// Defaults to true, so a fresh install reports a first load until setFirstLoad(false) is
		// stored.
		return prefs.getBoolean("isFirstLoad", true);
	}

	public void setFirstLoad(boolean isFirstLoad) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstLoad", isFirstLoad);
		editor.commit();
	}
	
	public void setTrafficStatsTotal(long trafficStatsTotal) {

		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("trafficstatstotal", trafficStatsTotal);
		editor.commit();

	}

	public long getTrafficStatsTotal() {
		return prefs.getLong("trafficstatstotal", 0);
	}
	
	
	public long getCurrentTotal() {
		return prefs.getLong("currentTotal", 0);
	}

	// 存储（一次接收和发送数据）
	public void setCurrentTotal(long currentTotal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("currentTotal", currentTotal);
        editor.commit();
    }

	public void updateTrafficTotal() {
		// Sums the received and sent byte counts for this app's uid, e.g. rx 1000 and tx 200 store
		// 1200 under "currentTotal"; "trafficstatstotal" is left unchanged.
		long rx = TrafficStats.getUidRxBytes(appInfo.uid);
		long tx = TrafficStats.getUidTxBytes(appInfo.uid);

		long currentTotal = rx + tx;

		setCurrentTotal(currentTotal);
	}

	// 保存交易服务器信息
	public void setTradeServerInfo(int tradeModelID, String tradeServerName) {
		SharedPreferences.Editor editor = prefs.edit();
		// The key is the model id followed directly by "tradeServerInfo", e.g. id 2 gives
		// "2tradeServerInfo", with no separator unlike the market key codes.
		editor.putString(tradeModelID + "tradeServerInfo", tradeServerName);
		editor.commit();
	}

	public String getTradeServerInfo(int tradeModelID) {
		return prefs.getString(tradeModelID + "tradeServerInfo", "");
	}

}
