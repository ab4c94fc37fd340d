package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.SendNoticeResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol sendnotice with a PINSCODE, a session id and a notice id, answered by
 * SendNoticeResponseVO.
 */
public class SendNoticeRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;
  private String NOTICEID;

  protected void setProtocolName()
  {
    this.protocolName = "sendnotice";
  }

  public RepVO getRepVO()
  {
    return new SendNoticeResponseVO();
  }

  public String getPinsCode()
  {
    return this.PINSCODE;
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public String getSessionID()
  {
    return this.SESSIONID;
  }

  /**
   * The long session id and the int notice id are stored as decimal strings, so the getters return
   * the text forms.
   */
  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }

  public String getNoticeID()
  {
    return this.NOTICEID;
  }

  public void setNoticeID(int noticeID)
  {
    this.NOTICEID = String.valueOf(noticeID);
  }

}
