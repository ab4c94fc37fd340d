/*
 * Groups what belongs to one logged-on trade module: the connection used to talk to it, the server
 * and module entries typed as nested classes of TradeServerInfoResponseVO and
 * TradeModelInfoResponseVO, and a module ID string. It is a plain holder with no checks, so each
 * field stays null until its setter is called.
 */
package gnnt.MEBS.FrameWork.VO;

import gnnt.MEBS.FrameWork.VO.response.TradeModelInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.TradeServerInfoResponseVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

/**
 * A trade module the user is logged on to: its trade server, connection and module ID.
 */
public class LogonTradeModelInfo {
	private HTTPCommunicate httpCommunicate;
	private TradeServerInfoResponseVO.TradeServerInfo tradeServerInfo;
	private TradeModelInfoResponseVO.TradeModelInfo tradeModelInfo;
	/**
	 * Kept as text and separate from any ID inside tradeModelInfo; nothing here keeps the two in
	 * step.
	 */
	private String moduleID;

	public HTTPCommunicate getHttpCommunicate() {
		return httpCommunicate;
	}

	public void setHttpCommunicate(HTTPCommunicate httpCommunicate) {
		this.httpCommunicate = httpCommunicate;
	}

	public TradeServerInfoResponseVO.TradeServerInfo getTradeServerInfo() {
		return tradeServerInfo;
	}

	public void setTradeServerInfo(TradeServerInfoResponseVO.TradeServerInfo tradeServerInfo) {
		this.tradeServerInfo = tradeServerInfo;
	}

	public TradeModelInfoResponseVO.TradeModelInfo getTradeModelInfo() {
		return tradeModelInfo;
	}

	public void setTradeModelInfo(TradeModelInfoResponseVO.TradeModelInfo tradeModelInfo) {
		this.tradeModelInfo = tradeModelInfo;
	}

	public String getModuleID() {
		return moduleID;
	}

	public void setModuleID(String moduleID) {
		this.moduleID = moduleID;
	}
}
