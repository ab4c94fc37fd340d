package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.GetWelcomePageResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol getwelcomepage, answered by GetWelcomePageResponseVO. Its fields MAR and
 * DEV are exposed as market id and device id, and unlike the sibling requests both are taken as
 * strings without conversion.
 */
public class GetWelcomePageRequestVO extends ReqVO
{
  private String MAR;
  private String DEV;

  protected void setProtocolName()
  {
    this.protocolName = "getwelcomepage";
  }

  public RepVO getRepVO()
  {
    return new GetWelcomePageResponseVO();
  }

  public String getMarketID()
  {
    return this.MAR;
  }

  public void setMarketID(String marketID)
  {
    this.MAR = marketID;
  }

  public String getDeviceID()
  {
    return this.DEV;
  }

  public void setDeviceID(String deviceID)
  {
    this.DEV = deviceID;
  }
}
