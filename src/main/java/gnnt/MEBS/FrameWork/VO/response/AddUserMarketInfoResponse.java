/*
 * Holds the reply about markets a user can be added to. A RESULT carries a return code and
 * message, and a RESULTLIST holds REC, one AddUserMarketInfo per market. Callers read the status
 * through getResult() and the records through getResultList().getRecords(). Numeric and path
 * fields are kept as strings and converted by StrConvertTool each time they are read.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.Serializable;
import java.util.ArrayList;

public class AddUserMarketInfoResponse extends RepVO {
	private AddUserMarketInfoResult RESULT;
	private AddUserMarketInfoResultList RESULTLIST;
	
	public AddUserMarketInfoResult getResult() {
	    return this.RESULT;
	}

	public AddUserMarketInfoResultList getResultList() {
	    return this.RESULTLIST;
	}

  public class AddUserMarketInfoResult
  {
    private String MESSAGE;
    private String RETCODE;

    public AddUserMarketInfoResult()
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

  public class AddUserMarketInfoResultList
  {
    /**
     * getRecords returns this list itself, not a copy, so a change one caller makes to it is seen
     * by every later caller.
     */
    private ArrayList<AddUserMarketInfoResponse.AddUserMarketInfo> REC;

    public AddUserMarketInfoResultList()
    {
    }

    public ArrayList<AddUserMarketInfoResponse.AddUserMarketInfo> getRecords()
    {
      return this.REC;
    }
  }

  public class AddUserMarketInfo
    implements Serializable
  {
    private static final long serialVersionUID = 5952402031406857297L;
    private String MARKETID;
    private String MARKETNAME;
    private String LOGO;
    private String MARKETURL;
    private String ADDUSERURL;

    public AddUserMarketInfo()
    {
    }

    public int getMarketID()
    {
      return StrConvertTool.strToInt(this.MARKETID);
    }

    public String getMarketName()
    {
      return this.MARKETNAME;
    }

    /**
     * Returns LOGO after passing it through StrConvertTool.strToPath, not the raw stored string.
     */
    public String getLogo()
    {
      return StrConvertTool.strToPath(this.LOGO);
    }

    public String getMarketURL()
    {
      return this.MARKETURL;
    }
    
    public String getAddUserURL(){
    	return this.ADDUSERURL;
    }
  }
}
