package gnnt.MEBS.FrameWork.VO.request;

import gnnt.MEBS.FrameWork.VO.response.StartDeviceInfoResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Request for protocol startdeviceinfo describing the device: its id, the market id, the device
 * type, model, brand, network type and network provider. It is answered by
 * StartDeviceInfoResponseVO. Every field except the market id is kept as the string given; the int
 * market id is converted to a decimal string, so market 5 reads back as "5".
 */
public class StartDeviceInfoRequestVO extends ReqVO
{
  private String DEVICEID;
  private String MARKETID;
  /**
   * The device type starts as "2" and keeps that value unless setDeviceType replaces it. Unlike
   * the logon way in LogonRequestVO, it can be overridden.
   */
  private String DEVICETYPE = "2";
  private String MODEL;
  private String BRAND;
  private String NETWORKTYPE;
  private String NETPROVIDER;

  protected void setProtocolName()
  {
    this.protocolName = "startdeviceinfo";
  }

  public RepVO getRepVO()
  {
    return new StartDeviceInfoResponseVO();
  }

  public String getDeviceID()
  {
    return this.DEVICEID;
  }

  public void setDeviceID(String deviceID)
  {
    this.DEVICEID = deviceID;
  }

  public String getMarketID()
  {
    return this.MARKETID;
  }

  public void setMarketID(int marketID)
  {
    this.MARKETID = String.valueOf(marketID);
  }

  public String getDeviceType()
  {
    return this.DEVICETYPE;
  }

  public void setDeviceType(String deviceType)
  {
    this.DEVICETYPE = deviceType;
  }

  public String getModel()
  {
    return this.MODEL;
  }

  public void setModel(String model)
  {
    this.MODEL = model;
  }

  public String getBrand()
  {
    return this.BRAND;
  }

  public void setBrand(String brand)
  {
    this.BRAND = brand;
  }

  public String getNetworkType()
  {
    return this.NETWORKTYPE;
  }

  public void setNetworkType(String networkType)
  {
    this.NETWORKTYPE = networkType;
  }

  public String getNetProvider()
  {
    return this.NETPROVIDER;
  }

  public void setNetProvider(String netProvider)
  {
    this.NETPROVIDER = netProvider;
  }
}
