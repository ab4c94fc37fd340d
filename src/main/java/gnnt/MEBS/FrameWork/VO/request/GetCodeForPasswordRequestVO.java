package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.GetCodeForPasswordResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol getcodeforpassword with a user id, a code type and a market id, answered by
 * GetCodeForPasswordResponseVO.
 */
public class GetCodeForPasswordRequestVO extends ReqVO
{
  private String USERID;
  private String GETCODETYPE;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "getcodeforpassword";
  }

  public RepVO getRepVO()
  {
    return new GetCodeForPasswordResponseVO();
  }

  public String getUserID()
  {
    return this.USERID;
  }

  public void setUserID(String userid)
  {
    this.USERID = userid;
  }

  public String getGetCodeType()
  {
    return this.GETCODETYPE;
  }

  /**
   * The int code type is kept as a decimal string, so getGetCodeType returns text such as "1"
   * rather than a number; the market id is treated the same way.
   */
  public void setGetCodeType(int getCodeType)
  {
    this.GETCODETYPE = String.valueOf(getCodeType);
  }

  public String getMarketID()
  {
    return this.MARKETID;
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }
}
