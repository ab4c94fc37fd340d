/*
 * Holds a logon reply whose RESULT carries a random key and a module ID beside the return code and
 * message. Both are handed back as the raw strings the reply held. Only the return code is
 * converted, to a long, on each read.
 */
package gnnt.MEBS.FrameWork.VO.response.trade;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class LogonRepVO extends RepVO
{
  private LogonResult RESULT;

  public LogonResult getResult()
  {
    return this.RESULT;
  }

  public class LogonResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String RANDOMKEY;
    private String MODULEID;

    public long getRetCode()
    {
      return StrConvertTool.strToLong(this.RETCODE);
    }

    public String getRetMessage()
    {
      return this.MESSAGE;
    }

    public String getRandomKey()
    {
      return this.RANDOMKEY;
    }

    public String getModuleID()
    {
      return this.MODULEID;
    }
  }
}
