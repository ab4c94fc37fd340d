/*
 * Holds the "checkpins" reply. Besides the return code and message, its result carries the user's
 * ID, name, phone and mail, which match the profile fields of LogonUserInfo.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CheckPinsResponseVO extends RepVO
{
  private CheckPinsResult RESULT;

  public CheckPinsResult getResult()
  {
    return this.RESULT;
  }

  public class CheckPinsResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String USERID;
    private String NAME;
    private String PHONE;
    private String MAIL;

    /**
     * Converts the stored code text to a long on every call rather than caching it.
     */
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

    public String getName()
    {
      return this.NAME;
    }

    public String getPhone()
    {
      return this.PHONE;
    }

    public String getMail()
    {
      return this.MAIL;
    }
  }
}
