package gnnt.MEBS.CommunicateService.Plugin;

interface IPluginService {
	void logout();
}
