/*
 * Holds a reply made only of a RESULT inner object with a text return code and a message.
 * getRetCode converts the code with StrConvertTool.strToLong on every call.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetFrameServerNameResponseVO extends RepVO
{
  private GetFrameServerNameResult RESULT;

  public GetFrameServerNameResult getResult()
  {
    return this.RESULT;
  }

  public class GetFrameServerNameResult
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
