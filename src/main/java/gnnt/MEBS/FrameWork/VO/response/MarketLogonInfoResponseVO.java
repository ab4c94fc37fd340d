/*
 * Holds the "marketlogoninfo" reply, which carries only a return code and a message. RESULT stays
 * null until it is filled, so getResult may return null.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class MarketLogonInfoResponseVO extends RepVO
{
  private MarketLogonInfoResult RESULT;

  public MarketLogonInfoResult getResult()
  {
    return this.RESULT;
  }

  public class MarketLogonInfoResult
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
}
