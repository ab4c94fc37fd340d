/*
 * Holds the "register" reply: a return code, a message and a pins code. The pins code is returned
 * as text, and only the return code is converted to a long.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class RegisterResponseVO extends RepVO
{
  private RegisterResult RESULT;

  public RegisterResult getResult()
  {
    return this.RESULT;
  }

  public class RegisterResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String PINSCODE;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }

    public String getRetMessage()
    {
      return this.MESSAGE;
    }

    public String getPinsCode()
    {
      return this.PINSCODE;
    }
  }
}
