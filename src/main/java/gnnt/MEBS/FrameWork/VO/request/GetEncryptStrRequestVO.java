/*
 * Builds the "getencryptstr" request, whose reply is read through
 * GetEncryptStrResponseVO.getEnCryptin. It carries a market ID, a password, a pins code, a session
 * ID and a trader ID. The market and session become decimal text, and the rest are stored exactly
 * as passed.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.GetEncryptStrResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "getencryptstr"; the reply is read as GetEncryptStrResponseVO.
 */
public class GetEncryptStrRequestVO extends ReqVO
{
  private String MARKETID;
  private String PASSWORD;
  private String PINSCODE;
  private String SESSIONID;
  private String TRADERID;

  protected void setProtocolName()
  {
    this.protocolName = "getencryptstr";
  }

  public RepVO getRepVO()
  {
    return new GetEncryptStrResponseVO();
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  /**
   * Keeps the caller's string exactly as given; no conversion happens here.
   */
  public void setPassword(String password)
  {
    this.PASSWORD = password;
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
