/*
 * Builds the "checkversion" request from a market ID and the framework's version number. Both
 * arrive as int and are kept as decimal text, so market 3 and version 12 are held as "3" and "12";
 * a field that is never set stays null.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.CheckVersionResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "checkversion"; the reply is read as CheckVersionResponseVO.
 */
public class CheckVersionRequestVO extends ReqVO
{
  private String MARKETID;
  private String FRAMEVERSIONNO;

  protected void setProtocolName()
  {
    this.protocolName = "checkversion";
  }

  public RepVO getRepVO()
  {
    return new CheckVersionResponseVO();
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public void setFrameVersionNO(int frameVersionNO)
  {
    this.FRAMEVERSIONNO = String.valueOf(frameVersionNO);
  }
}
