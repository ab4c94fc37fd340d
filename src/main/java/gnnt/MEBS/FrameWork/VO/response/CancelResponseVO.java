/*
 * Holds the "cancel" reply as a RESULT inner object with a text return code and a message.
 * getResult returns null until a result has been filled in.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CancelResponseVO extends RepVO
{
  private CancelResult RESULT;

  public CancelResult getResult()
  {
    return this.RESULT;
  }

  public class CancelResult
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
