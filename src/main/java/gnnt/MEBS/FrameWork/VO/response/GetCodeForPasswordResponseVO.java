/*
 * Holds the reply to a password-code request, which has nothing but a return code, read as a long
 * through StrConvertTool, and a message returned as stored.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetCodeForPasswordResponseVO extends RepVO {
  private GetCodeForPasswordResult RESULT;

  public GetCodeForPasswordResult getResult()
  {
    return this.RESULT;
  }

  public class GetCodeForPasswordResult
  {
    private String RETCODE;
    private String MESSAGE;

    public GetCodeForPasswordResult()
    {
    }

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
