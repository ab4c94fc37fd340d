package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class GetAboutUsInfoResponseVO extends RepVO {
  private GetAboutUsInfoResult RESULT;

  public GetAboutUsInfoResult getResult()
  {
    return this.RESULT;
  }

  /**
   * Except for the return code, every getter here hands back the stored text unchanged.
   */
  public class GetAboutUsInfoResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String WEBSITE;
    private String COPYRIGHT;
    private String CUSTPHONE;
    private String MAIL;
    private String PUBLISHDATE;

    public GetAboutUsInfoResult()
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

    public String getWebSite()
    {
      return this.WEBSITE;
    }

    public String getCopyRight()
    {
      return this.COPYRIGHT;
    }

    public String getCustPhone()
    {
      return this.CUSTPHONE;
    }

    public String getEmail()
    {
      // Returns the MAIL field, though the getter is named getEmail.
      return this.MAIL;
    }

    public String getPublishDate()
    {
      return this.PUBLISHDATE;
    }
  }
}
