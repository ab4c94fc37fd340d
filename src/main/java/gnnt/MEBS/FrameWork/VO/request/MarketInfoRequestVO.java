package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * Request for protocol marketinfo with a session id, PINSCODE, market status and trade model id,
 * answered by MarketInfoResponseVO. Unlike the other requests, the setters here take boxed numbers
 * and store their toString form. The getters convert the stored strings back through
 * StrConvertTool, so callers see numeric types while the fields themselves stay strings.
 */
public class MarketInfoRequestVO extends ReqVO {
	private String SESSIONID;
	private String PINSCODE;
	private String STATUS;
	private String TRADEMODELID;

	@Override
	protected void setProtocolName() {
		this.protocolName = "marketinfo";
	}

	@Override
	public RepVO getRepVO() {
		return new MarketInfoResponseVO();
	}

	/**
	 * 设置变长串
	 */
	public void setPinsCode(String pinsCode) {
		PINSCODE = pinsCode;
	}

	public String getPinsCode() {
		return PINSCODE;
	}

	/**
	 * 设置市场状态
	 */
	public void setStatus(Short status) {
		// status.toString() throws NullPointerException for a null Short; the same applies to
		// setTradeModelID and setSessionID.
		STATUS = status.toString();
	}

	public short getStatus() {
		return StrConvertTool.strToShort(STATUS);
	}

	/**
	 * 设置交易模块编号
	 */
	public void setTradeModelID(Integer tradeModelID) {
		TRADEMODELID = tradeModelID.toString();
	}

	public int getTradeModelID() {
		return StrConvertTool.strToInt(TRADEMODELID);
	}

	/**
	 * 设置会话编号
	 */
	public void setSessionID(Long sessionID) {
		SESSIONID = sessionID.toString();
	}

	public Long getSessionID() {
		return StrConvertTool.strToLong(SESSIONID);
	}

}
