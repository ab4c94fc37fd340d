/*
 * Builds the "querytradeandquorel" request, whose reply lists pairs of trade module ID and
 * quotation ID as RelationInfo entries.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.QueryTradeAndQuoRelResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "querytradeandquorel"; the reply is read as QueryTradeAndQuoRelResponseVO.
 */
public class QueryTradeAndQuoRelRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "querytradeandquorel";
  }

  public RepVO getRepVO()
  {
    return new QueryTradeAndQuoRelResponseVO();
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  /**
   * Takes the market ID as a String and stores it unchanged, unlike the int setters of the other
   * requests, so a caller holding an int must convert it first.
   */
  public void setMarketID(String marketID)
  {
    this.MARKETID = marketID;
  }
}
