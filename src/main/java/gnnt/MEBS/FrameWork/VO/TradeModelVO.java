/*
 * Pairs a module entry of TradeModelInfoResponseVO with an int version code. Both are plain fields
 * set by callers, and the code starts at 0, so a caller marking a module unusable must set a
 * negative value explicitly.
 */
package gnnt.MEBS.FrameWork.VO;

import gnnt.MEBS.FrameWork.VO.response.TradeModelInfoResponseVO;

/**
 * A trade module and the version code of its installed plugin (negative when not usable).
 */
public class TradeModelVO {
	private TradeModelInfoResponseVO.TradeModelInfo tradeModelInfo;
	private int versionCode;

	public TradeModelInfoResponseVO.TradeModelInfo getTradeModelInfo() {
		return tradeModelInfo;
	}

	public void setTradeModelInfo(TradeModelInfoResponseVO.TradeModelInfo tradeModelInfo) {
		this.tradeModelInfo = tradeModelInfo;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
