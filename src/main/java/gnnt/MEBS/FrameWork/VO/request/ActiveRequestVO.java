/*
 * Builds the "active" request. setProtocolName fixes the protocol name inherited from ReqVO,
 * getRepVO hands back an empty ActiveResponseVO for the reply to be read into, and the setters
 * store each value as text. Numeric inputs become decimal strings, so session ID 1024 is held as
 * "1024" and market ID 7 as "7".
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.ActiveResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "active"; the reply is read as ActiveResponseVO.
 */
public class ActiveRequestVO extends ReqVO
{
  private String ACTIVECODE;
  private String USERID;
  private String SESSIONID;
  private String MARKETID;
  private String PHONE;
  private String DEVICEID;

  protected void setProtocolName()
  {
    this.protocolName = "active";
  }

  public RepVO getRepVO()
  {
    return new ActiveResponseVO();
  }

  public void setActiveCode(String activeCode)
  {
    this.ACTIVECODE = activeCode;
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }

  public void setDeviceID(String deviceID)
  {
    this.DEVICEID = deviceID;
  }
}
