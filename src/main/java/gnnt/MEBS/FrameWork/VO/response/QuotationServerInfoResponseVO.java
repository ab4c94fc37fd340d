/*
 * Holds the "quotationserverinfo" reply. RESULT gives the return code and message, and RESULTLIST
 * holds a REC list of quotation servers, each with a name, an IP, a socket port and an HTTP port.
 * The list getter returns the stored ArrayList itself, so any change to that list alters this
 * reply.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QuotationServerInfoResponseVO extends RepVO
{
  private QuotationServerInfoResult RESULT;
  private QuotationServerInfoResultList RESULTLIST;

  public QuotationServerInfoResult getResult()
  {
    return this.RESULT;
  }

  public QuotationServerInfoResultList getResultList()
  {
    return this.RESULTLIST;
  }

  public class QuotationServerInfoResult
  {
    private String RETCODE;
    private String MESSAGE;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }

    public String getRetMessage()
    {
      return this.MESSAGE;
    }
  }

  public class QuotationServerInfoResultList
  {
    private ArrayList<QuotationServerInfo> REC;

    public ArrayList<QuotationServerInfo> getQuotationServerInfoList()
    {
      return this.REC;
    }
  }

  /**
   * The ports are returned as text, not numbers, so a caller must parse a value such as "8080"
   * before using it as an int.
   */
  public class QuotationServerInfo
  {
    private String NAME;
    private String IP;
    private String SOCKETPORT;
    private String HTTPPORT;

    public String getName()
    {
      return this.NAME;
    }

    public String getIP()
    {
      return this.IP;
    }

    public String getSocketPort()
    {
      return this.SOCKETPORT;
    }

    public String getHttpPort()
    {
      return this.HTTPPORT;
    }
  }
}
