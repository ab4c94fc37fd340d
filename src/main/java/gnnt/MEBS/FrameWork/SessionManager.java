/*
 * Holds the logged-in session as a process-wide singleton. It keeps the HTTP connection to the
 * communication servlet, the logged-in user and market, the user's trade modules, the server and
 * module caches, and some IDs shared between screens. LogoutManager reads the user and market info
 * during logout and then calls clear. clear drops the singleton, so the next getInstance builds a
 * fresh one with a new connection and empty caches.
 */
package gnnt.MEBS.FrameWork;

import gnnt.MEBS.FrameWork.VO.LogonMarketInfo;
import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.VO.SystemInfoVO;
import gnnt.MEBS.FrameWork.VO.TradeModelVO;
import gnnt.MEBS.FrameWork.VO.response.AddUserMarketInfoResponse;
import gnnt.MEBS.FrameWork.VO.response.TradeModelInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.TradeServerInfoResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 用户服务
 */
public class SessionManager {

	/**
	 * volatile, so the double-checked locking in getInstance publishes a fully built object to
	 * other threads.
	 */
	private static volatile SessionManager instance;

	/**
	 * Built once per instance from AppConfig.communicateURL. There is no setter, so a new URL
	 * needs a new instance.
	 */
	private HTTPCommunicate httpCommunicate;
	private LogonUserInfo logonUserInfo; // 用户登录的登录信息
	/**
	 * Has no setter; callers fill the returned table directly.
	 */
	private Hashtable<Integer, TradeModelVO> tradeModels = new Hashtable<Integer, TradeModelVO>();// 用户所拥有的交易模块
	private SystemInfoVO systemInfo; // 系统信息
	private LogonMarketInfo logonMarketInfo; // 用户登录市场的信息

	private int protocolVersion = 27; // 协议版本

	/**
	 * Read through takeCommodityID, which resets it.
	 */
	private String commodityID; // 交易分销用
	private String hqMarketID; // 行情市场id
	private String updateUrl; // 升级URL

	private String curTradeModeID; // 当前交易模块id

	// 公共服务服记录缓存
	private Map<String, ArrayList<TradeServerInfoResponseVO.TradeServerInfo>> tradeServerInfos = new HashMap<String, ArrayList<TradeServerInfoResponseVO.TradeServerInfo>>();
	// 交易模块服务记录缓存
	private Map<String, ArrayList<TradeModelInfoResponseVO.TradeModelInfo>> tradeModelInfos = new HashMap<String, ArrayList<TradeModelInfoResponseVO.TradeModelInfo>>();
	// 曾经登录过市场得记录
	private List<AddUserMarketInfoResponse.AddUserMarketInfo> userMarketInfos = new ArrayList<AddUserMarketInfoResponse.AddUserMarketInfo>();

	/**
	 * Private, so getInstance is the only way in, and the connection exists as soon as the
	 * singleton does.
	 */
	private SessionManager() {
		initHttpCommunicate();
	}

	/**
	 * 获取单例
	 * 
	 * @return 实例引用
	 */
	public static SessionManager getInstance() {
		if (instance == null) {
			synchronized (SessionManager.class) {
				if (instance == null) {
					instance = new SessionManager();
				}
			}
		}

		return instance;
	}

	/**
	 * 初始化通信服务
	 */
	private void initHttpCommunicate() {
		httpCommunicate = new HTTPCommunicate(AppConfig.communicateURL);
	}

	/**
	 * 清理会话
	 */
	public void clear() {
		// Empties and nulls the collections, nulls the user, system and market info, and drops the
		// singleton. The connection, IDs and update URL stay on this object. Code holding the old
		// reference sees null collections, while a fresh getInstance sees empty ones.
		logonUserInfo = null;
		if (tradeModels != null) {
			tradeModels.clear();
			tradeModels = null;
		}

		if (tradeServerInfos != null) {
			tradeServerInfos.clear();
			tradeServerInfos = null;
		}
		if (tradeModelInfos != null) {
			tradeModelInfos.clear();
			tradeModelInfos = null;
		}
		if (userMarketInfos != null) {
			userMarketInfos.clear();
			userMarketInfos = null;
		}

		systemInfo = null;
		logonMarketInfo = null;

		instance = null;
	}

	/**
	 * 获取通信服务
	 * 
	 * @return 实例引用
	 */
	public HTTPCommunicate getHttpCommunicate() {
		return httpCommunicate;
	}

	/**
	 * 获取用户登录信息
	 * 
	 * @return 用户登录信息
	 */
	public LogonUserInfo getLogonUserInfo() {
		return logonUserInfo;
	}

	/**
	 * 设置用户登录信息
	 * 
	 * @param logonUserInfo
	 *            用户登录信息
	 */
	public void setLogonUserInfo(LogonUserInfo logonUserInfo) {
		this.logonUserInfo = logonUserInfo;
	}

	/**
	 * 获取用户所拥有的交易模块
	 * 
	 * @return 交易模块集合
	 */
	public Hashtable<Integer, TradeModelVO> getTradeModels() {
		return tradeModels;
	}

	/**
	 * 获取系统信息
	 * 
	 * @return 系统信息
	 */
	public SystemInfoVO getSystemInfo() {
		return systemInfo;
	}

	/**
	 * 设置系统信息
	 * 
	 * @param systemInfoVO
	 *            系统信息
	 */
	public void setSystemInfo(SystemInfoVO systemInfoVO) {
		systemInfo = systemInfoVO;
	}

	/**
	 * 获取用户登录市场信息
	 * 
	 * @return 登录市场信息
	 */
	public LogonMarketInfo getLogonMarketInfo() {
		return logonMarketInfo;
	}

	/**
	 * 设置用户登录市场信息
	 * 
	 * @param logonMarketInfo
	 *            登录市场信息
	 */
	public void setLogonMarketInfo(LogonMarketInfo logonMarketInfo) {
		// LogoutManager passes null here after logging off the trade modules, and its other steps
		// treat null as not logged in.
		this.logonMarketInfo = logonMarketInfo;
	}

	/***
	 * 获取更新url
	 */
	public String getUpdateUrl() {
		return updateUrl;
	}

	/**
	 * 设置更新url
	 */
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	/**
	 * 获取协议版本
	 * 
	 * @return 协议版本
	 */
	public int getProtocolVersion() {
		return protocolVersion;
	}

	/**
	 * 获取交易分销ID，取出后清空
	 * 
	 * @return 交易分销ID
	 */
	public String takeCommodityID() {

		// Each value is handed out once. After setCommodityID("A1"), the first call returns "A1"
		// and the next returns an empty string; before any set it returns null.
		String takenCommodityID = commodityID;
		commodityID = "";
		return takenCommodityID;
	}

	/**
	 * 设置交易分销ID
	 * 
	 * @param commodityID
	 *            交易分销ID
	 */
	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}

	/**
	 * 获取行情市场ID
	 * 
	 * @return 行情市场ID
	 */
	public String getHqMarketID() {
		return hqMarketID;
	}

	/**
	 * 设置行情市场ID
	 * 
	 * @param hqMarketID
	 *            行情市场ID
	 */
	public void setHqMarketID(String hqMarketID) {
		this.hqMarketID = hqMarketID;
	}

	/**
	 * 获取公共服务器缓存
	 */
	public Map<String, ArrayList<TradeServerInfoResponseVO.TradeServerInfo>> getTradeServerInfos() {
		// Live map; it is null once clear has run on this instance.
		return tradeServerInfos;
	}

	/**
	 * 获取交易模块缓存
	 */
	public Map<String, ArrayList<TradeModelInfoResponseVO.TradeModelInfo>> getTradeModelInfos() {
		return tradeModelInfos;
	}

	/***
	 * 获取曾经登陆的市场集合
	 */
	public List<AddUserMarketInfoResponse.AddUserMarketInfo> getUserMarketInfos() {
		return userMarketInfos;
	}

	/**
	 * 设置用户市场缓存
	 * 
	 * @param userMarketInfos
	 *            用户市场集合
	 */
	public void setUserMarketInfos(List<AddUserMarketInfoResponse.AddUserMarketInfo> userMarketInfos) {
		// Stores the caller's list itself, so the caller's later changes to that list show through
		// here.
		this.userMarketInfos = userMarketInfos;
	}

	/**
	 * 获取当前交易模块ID
	 */
	public String getCurTradeModeID() {
		return curTradeModeID;
	}

	/**
	 * 设置当前交易模块ID
	 */
	public void setCurTradeModeID(String curTradeModeID) {
		this.curTradeModeID = curTradeModeID;
	}

}
