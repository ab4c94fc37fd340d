/*
 * Builds the "getuseridbyphone" request from a phone number and a validate code, with no session
 * or pins code. The matching reply returns the user ID through GetUserIDByPhoneResult.getUserID.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.GetUserIDByPhoneResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "getuseridbyphone"; the reply is read as GetUserIDByPhoneResponseVO.
 */
public class GetUserIDByPhoneRequestVO extends ReqVO
{
  private String PHONE;
  private String VALIDATECODE;

  protected void setProtocolName()
  {
    this.protocolName = "getuseridbyphone";
  }

  public RepVO getRepVO()
  {
    return new GetUserIDByPhoneResponseVO();
  }

  public void setPhone(String phone)
  {
    this.PHONE = phone;
  }

  public void setValidateCode(String validateCode)
  {
    this.VALIDATECODE = validateCode;
  }
}
