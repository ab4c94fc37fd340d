/*
 * Builds the "getactivecode" request, which names the user by ID, session, phone and market. The
 * user ID and phone are kept as given, while the session and market become text, so session 55 and
 * market 2 are held as "55" and "2". The setters may be called in any order.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.GetActiveCodeResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "getactivecode"; the reply is read as GetActiveCodeResponseVO.
 */
public class GetActiveCodeRequestVO extends ReqVO
{
  private String USERID;
  private String SESSIONID;
  private String PHONE;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "getactivecode";
  }

  public RepVO getRepVO()
  {
    return new GetActiveCodeResponseVO();
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }
}
