/*
 * Holds a market-list reply. getResult gives the return code and message, and
 * getResultList().getMarketInfoList() gives REC, the list of MarketInfo records. Each record keeps
 * its fields as strings, and the ID, logo and status are converted by StrConvertTool when read.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketInfoResponseVO extends RepVO {
	
	private MarketInfoResult RESULT;
	private MarketInfoResultList RESULTLIST;
	
	public MarketInfoResult getResult() {
	    return this.RESULT;
	}

	public MarketInfoResultList getResultList() {
	    return this.RESULTLIST;
	}
  public class MarketInfoResult
  {
    private String RETCODE;
    private String MESSAGE;

    public MarketInfoResult()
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

  public class MarketInfoResultList
  {
    /**
     * getMarketInfoList returns this list itself, not a copy, so edits by one caller are visible
     * to every other caller.
     */
    private ArrayList<MarketInfoResponseVO.MarketInfo> REC;

    public MarketInfoResultList()
    {
    }

    public ArrayList<MarketInfoResponseVO.MarketInfo> getMarketInfoList()
    {
      return this.REC;
    }
  }

  /**
   * MarketInfo is declared static, unlike the other nested types, so it can be created without an
   * enclosing MarketInfoResponseVO instance.
   */
  public static class MarketInfo
    implements Serializable {
	private static final long serialVersionUID = 2304728227446503439L;
	private String MARKETID;
    private String MARKETNAME;
    private String LOGO;
    private String MARKETURL;
    private String ADDUSERURL;
    private String STATUS;
    private String TRADERID;

    public MarketInfo()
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

    public String getLogo()
    {
      return StrConvertTool.strToPath(this.LOGO);
    }

    public String getMarketURL()
    {
      return this.MARKETURL;
    }
      
    public Short getStatus() {
    	return StrConvertTool.strToShort(this.STATUS);
    }

    public String getTraderID()
    {
      return this.TRADERID;
    }

    /**
     * This is the only setter in these response types; it lets a caller attach a trader ID to a
     * record after it has been read.
     */
    public void setTraderID(String traderID) {
      this.TRADERID = traderID;
    }
    
    public String getAdduserURL(){
    	return this.ADDUSERURL;
    }

    @Override
    public String toString()
    {
      // Prints the raw stored strings, so LOGO appears before strToPath conversion and STATUS
      // appears as text.
      return "MarketInfo [MARKETID=" + this.MARKETID + ", MARKETNAME=" + 
        this.MARKETNAME + ", LOGO=" + this.LOGO + ", MARKETURL=" + this.MARKETURL + 
        ", STATUS=" + this.STATUS + ", TRADERID=" + this.TRADERID + "]";
    }
  }
}
