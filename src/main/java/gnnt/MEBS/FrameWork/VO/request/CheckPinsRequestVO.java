/*
 * Builds the "checkpins" request, which carries only a pins code and a device ID, both stored as
 * given. getRepVO returns a new CheckPinsResponseVO on every call rather than a shared one.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.CheckPinsResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "checkpins"; the reply is read as CheckPinsResponseVO.
 */
public class CheckPinsRequestVO extends ReqVO
{
  private String PINSCODE;
  private String DEVICEID;

  protected void setProtocolName()
  {
    this.protocolName = "checkpins";
  }

  public RepVO getRepVO()
  {
    return new CheckPinsResponseVO();
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public void setDeviceID(String deviceID)
  {
    this.DEVICEID = deviceID;
  }
}
