/*
 * Builds the "logout" request, which carries only the session ID. That field is null until
 * setSessionID is called, and afterwards holds the long as decimal text.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.LogoutResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "logout"; the reply is read as LogoutResponseVO.
 */
public class LogoutRequestVO extends ReqVO
{
  private String SESSIONID;

  protected void setProtocolName()
  {
    this.protocolName = "logout";
  }

  public RepVO getRepVO()
  {
    return new LogoutResponseVO();
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }
}
