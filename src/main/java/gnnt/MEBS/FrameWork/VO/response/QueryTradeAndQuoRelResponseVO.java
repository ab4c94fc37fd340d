/*
 * Holds the "querytradeandquorel" reply in two parts: RESULT with the return code and message, and
 * RESULTLIST, whose REC list pairs trade module IDs with quotation IDs. Either field is null until
 * it is filled, so callers must check before walking the list.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QueryTradeAndQuoRelResponseVO extends RepVO
{
  private QueryTradeAndQuoRelResult RESULT;
  private QueryTradeAndQuoRelResultList RESULTLIST;

  public QueryTradeAndQuoRelResult getResult()
  {
    return this.RESULT;
  }

  public QueryTradeAndQuoRelResultList getResultList()
  {
    return this.RESULTLIST;
  }

  public class QueryTradeAndQuoRelResult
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

  public class QueryTradeAndQuoRelResultList
  {
    private ArrayList<RelationInfo> REC;

    public ArrayList<RelationInfo> getRelationInfoList()
    {
      return this.REC;
    }
  }

  /**
   * Keeps both IDs as text, unlike QueryQuoAndTradeRelResult, which converts its trade module ID
   * to int.
   */
  public class RelationInfo
  {
    private String TRADEMODELID;
    private String QUOTATIONID;

    public String getTradeModelID()
    {
      return this.TRADEMODELID;
    }

    public String getQuotationID()
    {
      return this.QUOTATIONID;
    }
  }
}
