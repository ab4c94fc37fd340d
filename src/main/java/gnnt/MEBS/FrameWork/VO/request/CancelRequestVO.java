/*
 * Builds the "cancel" request from a pins code, a session, a market and a trader. Each setter
 * overwrites its field, so the last call wins, and any field never set stays null.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.CancelResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "cancel"; the reply is read as CancelResponseVO.
 */
public class CancelRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String MARKETID;
  private String TRADERID;

  protected void setProtocolName()
  {
    this.protocolName = "cancel";
  }

  public RepVO getRepVO()
  {
    return new CancelResponseVO();
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  /**
   * Stores the long as decimal text, so 9876543210 becomes "9876543210" and keeps every digit
   * beyond int range.
   */
  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public void setTraderID(String traderID)
  {
    this.TRADERID = traderID;
  }
}
