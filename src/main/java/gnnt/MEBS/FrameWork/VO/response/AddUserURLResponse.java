/*
 * Holds the reply that carries an add-user URL. getResult exposes one AddUserURLResult, whose
 * return code is converted from its stored string on each call, while the message and URL come
 * back exactly as stored.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class AddUserURLResponse extends RepVO {
	private AddUserURLResult RESULT;

  public AddUserURLResult getResult() {
	return this.RESULT;
}


public class AddUserURLResult {
	private String RETCODE;
	private String MESSAGE;
	private String ADDUSERURL;

    public AddUserURLResult()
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
    
    public String getAddUserURL(){
		return this.ADDUSERURL;
    }
  }
}
