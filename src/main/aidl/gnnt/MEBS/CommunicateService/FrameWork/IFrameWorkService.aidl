package gnnt.MEBS.CommunicateService.FrameWork;

import gnnt.MEBS.CommunicateService.FrameWork.Version;

interface IFrameWorkService {
	Version getVersion();
	void exitTrade(int tradeID, int type);
	void goTrade(String marketID, String commodityID, String pluginServiceName);
	void goQuotaionF(String commodityID, String pluginServiceName);
}
