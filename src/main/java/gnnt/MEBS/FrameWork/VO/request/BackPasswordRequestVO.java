package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.BackPasswordResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol backpassword carrying a user id, a validate code and a new password, all
 * kept as given strings, with BackPasswordResponseVO as its reply type. Nothing here checks that
 * the fields are set before the request is sent.
 */
public class BackPasswordRequestVO extends ReqVO {
	private String USERID;
	private String VALIDATECODE;
	private String PASSWORD;

	@Override
	protected void setProtocolName() {
		this.protocolName = "backpassword";
	}

	@Override
	public RepVO getRepVO() {
		return new BackPasswordResponseVO();
	}

	public String getUserID() {
		return USERID;
	}

	public void setUserID(String userID) {
		this.USERID = userID;
	}

	public String getPassword() {
		return PASSWORD;
	}

	public void setPassword(String password) {
		this.PASSWORD = password;
	}

	public String getValidateCode() {
		return VALIDATECODE;
	}

	public void setValidateCode(String validateCode) {
		this.VALIDATECODE = validateCode;
	}
}
