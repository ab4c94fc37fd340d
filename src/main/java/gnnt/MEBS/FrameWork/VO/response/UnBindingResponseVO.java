/*
 * Holds a reply whose RESULT carries a string return code and a message. The code is turned into a
 * long by StrConvertTool.strToLong each time getRetCode is called.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UnBindingResponseVO extends RepVO
{
  private UnBindingResult RESULT;

  public UnBindingResult getResult()
  {
    return this.RESULT;
  }

  public class UnBindingResult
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
