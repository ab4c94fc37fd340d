/*
 * Holds the "getencryptstr" reply: a return code, a message and the ENCRYPTIN value. getEnCryptin
 * returns that value exactly as stored, and only the return code is converted to a number.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetEncryptStrResponseVO extends RepVO
{
  private GetEncryptStrResult RESULT;

  public GetEncryptStrResult getResult()
  {
    return this.RESULT;
  }

  public class GetEncryptStrResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String ENCRYPTIN;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }

    public String getRetMessage()
    {
      return this.MESSAGE;
    }

    public String getEnCryptin()
    {
      return this.ENCRYPTIN;
    }
  }
}
