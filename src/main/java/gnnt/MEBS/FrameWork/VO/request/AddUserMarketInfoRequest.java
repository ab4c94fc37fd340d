/*
 * Request for protocol addusermarketinfo carrying a PINSCODE string and a session id, with
 * getRepVO naming AddUserMarketInfoResponse as its reply. The session id is accepted as a long and
 * kept as its decimal string, for example 12345 becomes "12345".
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.AddUserMarketInfoResponse;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

public class AddUserMarketInfoRequest extends ReqVO {
	private String PINSCODE;
	private String SESSIONID;

	@Override
	protected void setProtocolName() {
		protocolName = "addusermarketinfo";
	}

	@Override
	public RepVO getRepVO() {
		return new AddUserMarketInfoResponse();
	}

	public String getPinsCode() {
		return this.PINSCODE;
	}

	public void setPinsCode(String pinsCode) {
		PINSCODE = pinsCode;
	}

	public String getSessionID() {
		return SESSIONID;
	}

	public void setSessionID(long sessionID) {
		SESSIONID = String.valueOf(sessionID);
	}

}
