/*
 * Holds the "getactivecode" reply, which has only a return code and a message. The code is kept as
 * text and converted by StrConvertTool.strToLong when it is read.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetActiveCodeResponseVO extends RepVO
{
  private GetActiveCodeResult RESULT;

  public GetActiveCodeResult getResult()
  {
    return this.RESULT;
  }

  public class GetActiveCodeResult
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
