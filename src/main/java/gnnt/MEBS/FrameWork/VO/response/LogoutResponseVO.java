/*
 * Holds the "logout" reply as a RESULT inner object with a message and a text return code, which
 * is read as a long through StrConvertTool.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class LogoutResponseVO extends RepVO
{
  private LogoutResult RESULT;

  public LogoutResult getResult()
  {
    return this.RESULT;
  }

  public class LogoutResult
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
