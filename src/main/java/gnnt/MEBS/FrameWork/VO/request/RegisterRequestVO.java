/*
 * Builds the "register" request for a new user from a user ID, password, phone, name, mail,
 * validate code, market ID and device ID. Every value except the market ID is stored exactly as
 * passed, and the market ID is converted from int, so 6 becomes "6". The reply's RegisterResult
 * returns a pins code alongside the return code.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.RegisterResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "register"; the reply is read as RegisterResponseVO.
 */
public class RegisterRequestVO extends ReqVO
{
  private String USERID;
  private String PASSWORD;
  private String PHONE;
  private String NAME;
  private String MAIL;
  private String VALIDATECODE;
  private String MARKETID;
  private String DEVICEID;

  protected void setProtocolName()
  {
    this.protocolName = "register";
  }

  public RepVO getRepVO()
  {
    return new RegisterResponseVO();
  }

  public void setUserID(String userID)
  {
    this.USERID = userID;
  }

  public void setPassword(String password)
  {
    this.PASSWORD = password;
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }

  public void setName(String name)
  {
    this.NAME = name;
  }

  public void setMail(String mail)
  {
    this.MAIL = mail;
  }

  /**
   * Stored unchanged; nothing here checks it against the phone number.
   */
  public void setValidateCode(String validateCode)
  {
    this.VALIDATECODE = validateCode;
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public void setDeviceID(String deviceID)
  {
    this.DEVICEID = deviceID;
  }
}
