/*
 * Holds a reply's RESULT section, where the return code and message arrive as strings. getRetCode
 * converts the code to a long with StrConvertTool.strToLong on every call.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class StartDeviceInfoResponseVO extends RepVO
{
  private StartDeviceInfoResult RESULT;

  public StartDeviceInfoResult getResult()
  {
    return this.RESULT;
  }

  public class StartDeviceInfoResult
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
