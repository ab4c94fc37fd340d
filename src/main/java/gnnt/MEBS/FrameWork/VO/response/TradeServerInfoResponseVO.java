/*
 * Holds a reply with a RESULT return code and message plus a RESULTLIST of trade server records,
 * each with a name and a URL kept as strings. TradeServerAdapter shows getTradeName as the text of
 * each row.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class TradeServerInfoResponseVO extends RepVO
{
  private TradeServerInfoResult RESULT;
  private TradeServerInfoResultList RESULTLIST;

  public TradeServerInfoResult getResult()
  {
    return this.RESULT;
  }

  public TradeServerInfoResultList getResultList()
  {
    return this.RESULTLIST;
  }

  public class TradeServerInfoResult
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

  public class TradeServerInfoResultList
  {
    /**
     * getTradeServerInfoList hands out this reference without copying, so an adapter built on it
     * sees any later change to the list.
     */
    private ArrayList<TradeServerInfo> REC;

    public ArrayList<TradeServerInfo> getTradeServerInfoList()
    {
      return this.REC;
    }
  }

  public class TradeServerInfo
  {
    private String TRADENAME;
    private String TRADEURL;

    public String getTradeName()
    {
      return this.TRADENAME;
    }

    public String getTradeUrl()
    {
      return this.TRADEURL;
    }
  }
}
