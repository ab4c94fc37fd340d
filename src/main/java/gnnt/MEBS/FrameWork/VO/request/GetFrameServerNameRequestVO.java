package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.GetFrameServerNameResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol getframeservername with a free-text INFO field and a session id, answered
 * by GetFrameServerNameResponseVO. INFO is read and written through getInformation and
 * setInformation, and the long session id is stored as its decimal string.
 */
public class GetFrameServerNameRequestVO extends ReqVO
{
  private String INFO;
  private String SESSIONID;

  protected void setProtocolName()
  {
    this.protocolName = "getframeservername";
  }

  public RepVO getRepVO()
  {
    return new GetFrameServerNameResponseVO();
  }

  public String getInformation()
  {
    return this.INFO;
  }

  public void setInformation(String info)
  {
    this.INFO = info;
  }

  public String getSessionID()
  {
    return this.SESSIONID;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }
}
