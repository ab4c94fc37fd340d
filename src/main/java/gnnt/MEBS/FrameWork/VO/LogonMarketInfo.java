/*
 * Holds one market's part of a logged-in member's session: the market's info, the member's session
 * id in that market, the current trade model info and a table of every trade model assigned to the
 * user, keyed by Integer. The table is built in the constructor and has no setter, so callers fill
 * it in place through the getter.
 */
package gnnt.MEBS.FrameWork.VO;

import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;

import java.util.Hashtable;

/**
 * 会员Session中包含的市场信息 其中包含了市场信息和该市场中用户分配的交易模块信息
 */
public class LogonMarketInfo {
	public LogonMarketInfo() {
		logonTradeModelTable = new Hashtable<Integer, LogonTradeModelInfo>();
	}

	/**
	 * 市场信息
	 */
	private MarketInfoResponseVO.MarketInfo marketInfo;
	/**
	 * 会员在该市场中的会话编号
	 */
	private long sessionID;
	/**
	 * 用户对应交易模块信息
	 */
	private LogonTradeModelInfo logonTradeModelInfo;

	/**
	 * 用户分配的所有交易模块信息
	 */
	private Hashtable<Integer, LogonTradeModelInfo> logonTradeModelTable;

	public MarketInfoResponseVO.MarketInfo getMarketInfo() {
		return marketInfo;
	}

	public void setMarketInfo(MarketInfoResponseVO.MarketInfo marketInfo) {
		this.marketInfo = marketInfo;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * This field is set independently of logonTradeModelTable; nothing here checks that it is one
	 * of the table's values.
	 */
	public LogonTradeModelInfo getLogonTradeModelInfo() {
		return logonTradeModelInfo;
	}

	public void setLogonTradeModelInfo(LogonTradeModelInfo logonTradeModelInfo) {
		this.logonTradeModelInfo = logonTradeModelInfo;
	}

	public Hashtable<Integer, LogonTradeModelInfo> getLogonTradeModelTable() {
		return logonTradeModelTable;
	}

}
