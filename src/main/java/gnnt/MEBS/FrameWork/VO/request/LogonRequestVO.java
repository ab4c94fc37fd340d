package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.LogonResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol logon with a user id, a password, a fixed logon way, a logon type and a
 * device id, answered by LogonResponseVO.
 */
public class LogonRequestVO extends ReqVO
{
  private String USERID;
  private String PASSWORD;
  /**
   * There is no setter for this field, so every logon request carries the value "2".
   */
  private String LOGONWAY = "2";//登陆方式
  private String LOGONTYPE;
  private String DEVICEID;

  protected void setProtocolName()
  {
    this.protocolName = "logon";
  }

  public RepVO getRepVO()
  {
    return new LogonResponseVO();
  }

  public String getUserID()
  {
    return this.USERID;
  }

  public void setUserID(String userid)
  {
    this.USERID = userid;
  }

  public String getPassword()
  {
    return this.PASSWORD;
  }

  public void setPassword(String password)
  {
    this.PASSWORD = password;
  }

  public String getLogonWay()
  {
    return this.LOGONWAY;
  }

  public String getLogonType()
  {
    return this.LOGONTYPE;
  }

  /**
   * The int logon type is kept as a decimal string, so getLogonType returns text rather than the
   * number passed in.
   */
  public void setLogonType(int logonType)
  {
    this.LOGONTYPE = String.valueOf(logonType);
  }

  public String getDeviceID()
  {
    return this.DEVICEID;
  }

  public void setDeviceID(String deviceID)
  {
    this.DEVICEID = deviceID;
  }
}
