/*
 * Holds a reply with a return code and message in RESULT and a list of trade module records in
 * RESULTLIST.REC, all of whose fields arrive as strings. MainActivity reads the list only when
 * getRetCode is 0. It caches the list and builds its home grid from the records. Numeric fields
 * are converted to int with StrConvertTool each time they are read, so nothing is parsed until a
 * getter is called.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TradeModelInfoResponseVO extends RepVO
{
  private TradeModelInfoResult RESULT;
  private TradeModelInfoResultList RESULTLIST;

  public TradeModelInfoResult getResult()
  {
    return this.RESULT;
  }

  public TradeModelInfoResultList getResultList()
  {
    return this.RESULTLIST;
  }

  public class TradeModelInfoResult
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

  public class TradeModelInfoResultList
  {
    /**
     * Returned as is by getTradeModelInfoList, so MainActivity stores and iterates this same list.
     */
    private ArrayList<TradeModelInfo> REC;

    public ArrayList<TradeModelInfo> getTradeModelInfoList()
    {
      return this.REC;
    }
  }

  public class TradeModelInfo
  {
    private String TRADEMODELID;
    private String NAME;
    private String ACTION;
    private String SERVICENAME;
    private String UPDATEURL;
    private String STATUS;

    /**
     * MainActivity uses this value as the key into SessionManager's trade model map and as the
     * grid item's system type that a tap passes to gomarket.
     */
    public int getTradeModelID()
    {
      return StrConvertTool.strToInt(this.TRADEMODELID);
    }

    public String getName()
    {
      return this.NAME;
    }

    public String getAction()
    {
      return this.ACTION;
    }

    public String getServiceName()
    {
      return this.SERVICENAME;
    }

    public String getUpdateUrl()
    {
      return this.UPDATEURL;
    }

    public int getStatus()
    {
      return StrConvertTool.strToInt(this.STATUS);
    }
  }
}
