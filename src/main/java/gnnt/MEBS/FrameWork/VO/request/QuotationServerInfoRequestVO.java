/*
 * Builds the "quotationserverinfo" request from only a pins code and a session ID, keeping the
 * session ID as decimal text. The reply lists quotation servers, each with a name, an IP, a socket
 * port and an HTTP port.
 */
package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.QuotationServerInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for "quotationserverinfo"; the reply is read as QuotationServerInfoResponseVO.
 */
public class QuotationServerInfoRequestVO extends ReqVO
{
  private String PINSCODE;
  private String SESSIONID;

  protected void setProtocolName()
  {
    this.protocolName = "quotationserverinfo";
  }

  public RepVO getRepVO()
  {
    return new QuotationServerInfoResponseVO();
  }

  public void setPinsCode(String pinsCode)
  {
    this.PINSCODE = pinsCode;
  }

  public void setSessionID(long sessionID)
  {
    this.SESSIONID = String.valueOf(sessionID);
  }
}
