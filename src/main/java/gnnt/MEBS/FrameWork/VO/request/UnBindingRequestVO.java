/*
 * Builds the "unbinding" request from a pins code, a session ID and a market ID. The session and
 * market are kept as decimal text and the pins code as given; any field left unset stays null.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.UnBindingResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "unbinding"; the reply is read as UnBindingResponseVO.
 */
public class UnBindingRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "unbinding";
  }

  public RepVO getRepVO()
  {
    return new UnBindingResponseVO();
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }
}
