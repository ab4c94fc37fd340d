// Stand-in for the outside library gnnt.MEBS.HttpTrade: base of all responses, filled by HTTPCommunicate.
package gnnt.MEBS.HttpTrade.VO;

public abstract class RepVO {
}
