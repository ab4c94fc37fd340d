/*
 * Holds application-wide constants: the package name, activity and service class names, the update
 * page address and the communication servlet address.
 */
package gnnt.MEBS.FrameWork;

/**
 * 应用基础信息配置相关
 */
public class AppConfig {

	public static final String PACKAGE_NAME = "cn.com.gnnt";// 应用包名
	public static final String MAIN_ACTIVITY = "gnnt.MEBS.FrameWork.activitys.MainActivity";// 普通市场首页
	public static final String ONE_MAIN_ACTIVITY = "gnnt.MEBS.FrameWork.activitys.OneMainActivity";// 单一市场
	public static final String MAIN_SERVICE_NAME = "gnnt.MEBS.FrameWork.services.MainService";// 主服务名称
	/**
	 * This is not final. SessionManager reads it when its singleton is built, so a change affects
	 * only instances created afterwards.
	 */
	public static String communicateURL = "http://m.market.example:30200/nuclear/communicateServlet";

	public static final int LIMIT = 100;
	public static final String UPDATE_URL = "http://a.market.example:30300/filestore/update/index.html";
}
