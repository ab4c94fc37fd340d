package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.GetValidationCodeResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol getvalidationcode with a phone number kept as given and a market id,
 * answered by GetValidationCodeResponseVO. The int market id is stored as a decimal string, so
 * market 3 reads back as "3".
 */
public class GetValidationCodeRequestVO extends ReqVO
{
  private String PHONE;
  private String MARKETID;

  protected void setProtocolName()
  {
    this.protocolName = "getvalidationcode";
  }

  public RepVO getRepVO()
  {
    return new GetValidationCodeResponseVO();
  }

  public String getPhone()
  {
    return this.PHONE;
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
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
