/*
 * Holds the "queryquoandtraderel" reply: a return code and message plus a market ID, a trade
 * module ID and a sign flag. All of them are stored as text and converted when read.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class QueryQuoAndTradeRelResponseVO extends RepVO
{
  private QueryQuoAndTradeRelResult RESULT;

  public QueryQuoAndTradeRelResult getResult()
  {
    return this.RESULT;
  }

  public class QueryQuoAndTradeRelResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String MARKETID;
    private String TRADEMODELID;
    private String ISSIGN;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }

    public String getRetMessage()
    {
      return this.MESSAGE;
    }

    public int getMarketID()
    {
      return StrConvertTool.strToInt(this.MARKETID);
    }

    public int getTradeModelID()
    {
      return StrConvertTool.strToInt(this.TRADEMODELID);
    }

    /**
     * True only for exactly "Y"; "y", "N" or a missing value all give false.
     */
    public boolean isSign()
    {
      return "Y".equals(this.ISSIGN);
    }
  }
}
