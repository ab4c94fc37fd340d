/*
 * Holds the "getuseridbyphone" reply: a return code, a message and the user ID found for the
 * phone. getUserID returns the user ID as text, without conversion.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetUserIDByPhoneResponseVO extends RepVO
{
  private GetUserIDByPhoneResult RESULT;

  public GetUserIDByPhoneResult getResult()
  {
    return this.RESULT;
  }

  public class GetUserIDByPhoneResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String USERID;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }

    public String getRetMessage()
    {
      return this.MESSAGE;
    }

    public String getUserID()
    {
      return this.USERID;
    }
  }
}
