/*
 * Holds a reply whose RESULT carries a return code and a message as strings. Only the code is
 * converted, to a long, when getRetCode is read.
 */
package gnnt.MEBS.FrameWork.VO.response.trade;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class LogoffRepVO extends RepVO
{
  private LogoffResult RESULT;

  public LogoffResult getResult()
  {
    return this.RESULT;
  }

  public class LogoffResult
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
