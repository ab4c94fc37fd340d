/*
 * Holds a welcome-page reply. Its single GetWelcomePageResult gives the return code, message,
 * welcome URL, a time value and a note. The return code and the time are kept as strings and
 * converted on each read.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetWelcomePageResponseVO extends RepVO {
  private GetWelcomePageResult RESULT;

  public GetWelcomePageResult getResult()
  {
    return this.RESULT;
  }

  public class GetWelcomePageResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String WELURL;
    private String TIME;
    private String NOTE;

    public GetWelcomePageResult()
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

    public String getWelcomeURL()
    {
      return this.WELURL;
    }

    // TIME is sent in seconds; returned in milliseconds
    public long getTime()
    {
      // A TIME of "5" yields 5000, and the multiplication is done in long arithmetic.
      return StrConvertTool.strToLong(this.TIME) * 1000L;
    }

    public String getNote()
    {
      return this.NOTE;
    }
  }
}
