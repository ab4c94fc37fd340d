/*
 * Builds the "tradeserverinfo" request for one trade module of a market from a pins code, a
 * session, a trade module ID and a market ID. String.valueOf converts the three numeric values, so
 * module 15 in market 2 is held as "15" and "2", and the pins code is kept unchanged.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.TradeServerInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "tradeserverinfo"; the reply is read as TradeServerInfoResponseVO.
 */
public class TradeServerInfoRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String TRADEMODELID;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "tradeserverinfo";
  }

  public RepVO getRepVO()
  {
    return new TradeServerInfoResponseVO();
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public void setTradeModelID(int tradeModelID)
  {
    this.TRADEMODELID = String.valueOf(tradeModelID);
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }
}
