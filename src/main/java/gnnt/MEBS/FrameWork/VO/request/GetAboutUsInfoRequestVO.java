/*
 * Builds the "getaboutusinfo" request from a pins code, a market ID and a session ID.
 * String.valueOf stores the two numeric IDs as decimal text, and no setter checks its input, so an
 * empty pins code is kept as it is.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.GetAboutUsInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "getaboutusinfo"; the reply is read as GetAboutUsInfoResponseVO.
 */
public class GetAboutUsInfoRequestVO extends ReqVO
{
  private String PINSCODE;
  private String MARKETID;
  private String SESSIONID;

  protected void setProtocolName()
  {
    this.protocolName = "getaboutusinfo";
  }

  public RepVO getRepVO()
  {
    return new GetAboutUsInfoResponseVO();
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }
}
