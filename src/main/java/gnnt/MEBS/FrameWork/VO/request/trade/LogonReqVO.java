/*
 * Builds the trade-side "logon" request from a user ID, a password, an ICD value and a random key.
 * All four are strings stored exactly as passed, with no conversion or checking, and unlike the
 * other requests it carries no session ID.
 */
package gnnt.MEBS.FrameWork.VO.request.trade;

import gnnt.MEBS.FrameWork.VO.response.trade.LogonRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "logon"; the reply is read as LogonRepVO.
 */
public class LogonReqVO extends ReqVO
{
  private String USERID;
  private String PASSWORD;
  private String ICD;
  private String RANDOMKEY;

  protected void setProtocolName()
  {
    this.protocolName = "logon";
  }

  public RepVO getRepVO()
  {
    return new LogonRepVO();
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }

  public void setPassword(String password)
  {
    this.PASSWORD = password;
  }

  public void setICd(String iCd)
  {
    this.ICD = iCd;
  }

  public void setRandomKey(String randomKey)
  {
    this.RANDOMKEY = randomKey;
  }
}
