/*
 * Holds a logon reply. getResult returns one LogonResult with the return code, read as a long
 * through StrConvertTool, and the message, user ID, name, phone and mail, each returned as its
 * stored string. The user ID stays a string here, unlike the market and notice IDs, which are
 * converted to int.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class LogonResponseVO extends RepVO {
	private LogonResult RESULT;
  
  	public LogonResult getResult() {
		return RESULT;
	}

	public class LogonResult
  	{
    private String RETCODE;
    private String MESSAGE;
    private String USERID;
    private String NAME;
    private String PHONE;
    private String MAIL;

    public LogonResult()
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
