/*
 * Builds the "trademodelinfo" request for one market's trade modules from a pins code, a session
 * ID and a market ID. The session and market are numbers kept as decimal text, so market 1 is held
 * as "1", and no setter validates its input.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.TradeModelInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "trademodelinfo"; the reply is read as TradeModelInfoResponseVO.
 */
public class TradeModelInfoRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "trademodelinfo";
  }

  public RepVO getRepVO()
  {
    return new TradeModelInfoResponseVO();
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
