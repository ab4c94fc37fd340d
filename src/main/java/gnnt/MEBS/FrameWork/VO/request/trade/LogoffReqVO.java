/*
 * Builds the trade-side "logoff" request, which carries a session ID and a user ID. The long
 * session ID is held as decimal text, and the reply is parsed into LogoffRepVO.
 */
package gnnt.MEBS.FrameWork.VO.request.trade;

import gnnt.MEBS.FrameWork.VO.response.trade.LogoffRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "logoff"; the reply is read as LogoffRepVO.
 */
public class LogoffReqVO extends ReqVO
{
  private String SESSIONID;
  private String USERID;

  protected void setProtocolName()
  {
    this.protocolName = "logoff";
  }

  public RepVO getRepVO()
  {
    return new LogoffRepVO();
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }
}
