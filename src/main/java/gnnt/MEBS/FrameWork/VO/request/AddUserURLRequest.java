package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.AddUserURLResponse;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol adduserurl with a PINSCODE, a session id and a market id, answered by
 * AddUserURLResponse.
 */
public class AddUserURLRequest extends ReqVO {
	private String PINSCODE;
	private String SESSIONID;
	private String MARKETID;

	@Override
	protected void setProtocolName() {
		protocolName = "adduserurl";
	}

	@Override
	public RepVO getRepVO() {
		return new AddUserURLResponse();
	}

	public String getPinsCode() {
		return this.PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		this.PINSCODE = pinsCode;
	}

	public String getSessionID() {
		return this.SESSIONID;
	}

	public void setSessionID(long sessionID) {
		this.SESSIONID = String.valueOf(sessionID);
	}

	public String getMarketID() {
		return this.MARKETID;
	}

	/**
	 * The numeric session and market ids are stored as decimal strings, so the getters return the
	 * text form, for example market 7 returns "7".
	 */
	public void setMarketID(int marketID) {
		this.MARKETID = String.valueOf(marketID);
	}

}
