/*
 * Holds a version-check reply. Its single VersionInfoResult gives the return code, message, frame
 * version number, update URL and path, a forced-update flag and a version name. The return code
 * and version number are kept as strings and converted by StrConvertTool each time they are read.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class CheckVersionResponseVO extends RepVO {
  private VersionInfoResult RESULT;

  public VersionInfoResult getResult()
  {
    return this.RESULT;
  }

  public class VersionInfoResult
  {
    private String RETCODE;
    private String MESSAGE;
    private String FRAMEVERSIONNO;
    private String UPDATEURL;
    private String FRAMEUPDATEPATH;
    private String FORCEDUPDATE;
    private String VERSIONNAME;

    public VersionInfoResult()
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

    public int getFrameVersionNO()
    {
      return StrConvertTool.strToInt(this.FRAMEVERSIONNO);
    }

    public String getUpdateURL()
    {
      return this.UPDATEURL;
    }

    public String getFrameUpdatePath()
    {
      return this.FRAMEUPDATEPATH;
    }

    /**
     * Only the exact string "Y" gives true; "y", "N" or any other value gives false.
     */
    public boolean getForcedUpdate()
    {
      return this.FORCEDUPDATE.equals("Y");
    }
    
    public String getVersionName(){
    	return this.VERSIONNAME;
    }
  }
}
