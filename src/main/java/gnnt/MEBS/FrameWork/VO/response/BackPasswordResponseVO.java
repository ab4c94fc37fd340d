/*
 * Holds a reply that has only a return code and a message. The code is stored as text and turned
 * into a long by StrConvertTool.strToLong on every call.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class BackPasswordResponseVO extends RepVO
{
  private BackPasswordResult RESULT;

  public BackPasswordResult getResult()
  {
    return this.RESULT;
  }

  public class BackPasswordResult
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
