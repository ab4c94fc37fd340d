/*
 * Holds a notice reply. getResult gives the return code and message, and
 * getResultList().getNoticeInfos() gives the notices, sorted through NoticeInfo.compareTo. Notice
 * IDs are kept as strings and converted by StrConvertTool each time they are read or compared.
 */
package gnnt.MEBS.FrameWork.VO.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;
import java.util.Collections;

public class SendNoticeResponseVO extends RepVO {

  private SendNoticeResult RESULT;
  private SendNoticeResultList RESULTLIST;

  public SendNoticeResult getResult() {
    return this.RESULT;
  }

  public SendNoticeResultList getResultList() {
    return this.RESULTLIST;
  }

  public class SendNoticeResultList
  {
    private ArrayList<SendNoticeResponseVO.NoticeInfo> REC;

    public SendNoticeResultList()
    {
    }

    public ArrayList<SendNoticeResponseVO.NoticeInfo> getNoticeInfos()
    {
      // The stored list is sorted in place on every call, so the new order also holds for anyone
      // else with the list. Collections.sort is stable, so notices with equal IDs keep their
      // arrival order.
      Collections.sort(this.REC);
      return this.REC;
    }
  }

  public class NoticeInfo
    implements Comparable<NoticeInfo>
  {
    private String NOTICEID;
    private String CONTENT;

    public NoticeInfo()
    {
    }

    public int getNoticeID()
    {
      return StrConvertTool.strToInt(this.NOTICEID);
    }

    public String getContent()
    {
      return this.CONTENT;
    }

    // Orders notices by descending ID
    @Override
    public int compareTo(SendNoticeResponseVO.NoticeInfo another)
    {
      // For IDs 3, 7 and 5 the list sorts to 7, 5, 3: returning 1 when the other ID is larger puts
      // the larger ID first.
      int value = 0;
      if (another.getNoticeID() > getNoticeID())
        value = 1;
      else if (another.getNoticeID() < getNoticeID()) {
        value = -1;
      }
      return value;
    }
  }

  public class SendNoticeResult
  {
    private String RETCODE;
    private String MESSAGE;

    public SendNoticeResult()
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
}
