/*
 * Holds the reply to a validation-code request: one result with a return code, converted to long
 * by StrConvertTool when read, and a message returned unchanged.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetValidationCodeResponseVO extends RepVO {
  private GetValidationCodeResult RESULT;

  public GetValidationCodeResult getResult()
  {
    return this.RESULT;
  }

  public class GetValidationCodeResult
  {
    private String RETCODE;
    private String MESSAGE;

    public GetValidationCodeResult()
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
