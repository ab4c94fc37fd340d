/*
 * Builds the "queryquoandtraderel" request, keyed by a quotation ID; its reply gives a market ID,
 * a trade module ID and a sign flag. Unlike most requests here, the quotation ID is taken as a
 * String and stored unchanged, while the session ID is converted from a long.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.QueryQuoAndTradeRelResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "queryquoandtraderel"; the reply is read as QueryQuoAndTradeRelResponseVO.
 */
public class QueryQuoAndTradeRelRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String QUOTATIONID;

  protected void setProtocolName()
  {
    this.protocolName = "queryquoandtraderel";
  }

  public RepVO getRepVO()
  {
    return new QueryQuoAndTradeRelResponseVO();
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public void setQuotationID(String quotationID)
  {
    this.QUOTATIONID = quotationID;
  }
}
