/*
 * Holds the "active" reply. Its RESULT inner object carries a text return code, a message and a
 * pin code, and getRetCode converts the code to a long through StrConvertTool.strToLong.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ActiveResponseVO extends RepVO
{
  private ActiveResult RESULT;

  public ActiveResult getResult()
  {
    return this.RESULT;
  }

  public class ActiveResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String PINCODE;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }

    public String getRetMessage()
    {
      return this.MESSAGE;
    }

    public String getPinCode()
    {
      return this.PINCODE;
    }
  }
}
