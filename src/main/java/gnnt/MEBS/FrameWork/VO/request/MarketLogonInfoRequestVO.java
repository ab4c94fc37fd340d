/*
 * Builds the "marketlogoninfo" request for one market, identified by market ID, pins code, session
 * ID and trader ID. The market and session are numbers turned into text, so market 4 becomes "4",
 * while the pins code and trader ID are stored unchanged. The reply class carries only a return
 * code and a message.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.MarketLogonInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "marketlogoninfo"; the reply is read as MarketLogonInfoResponseVO.
 */
public class MarketLogonInfoRequestVO extends ReqVO
{
  private String MARKETID;
  private String PINSCODE;
  private String SESSIONID;
  private String TRADERID;

  protected void setProtocolName()
  {
    this.protocolName = "marketlogoninfo";
  }

  public RepVO getRepVO()
  {
    return new MarketLogonInfoResponseVO();
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public void setTraderID(String traderID)
  {
    this.TRADERID = traderID;
  }
}
