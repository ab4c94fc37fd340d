// Stand-in for the outside library gnnt.MEBS.gnntUtil.log: log levels, lowest first.
package gnnt.MEBS.gnntUtil.log;

public enum ELogLevel {
	DEBUG, WARN, ERROR
}
