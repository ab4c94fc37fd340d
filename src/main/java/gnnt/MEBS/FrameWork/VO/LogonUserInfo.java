/*
 * Holds the logged-on member's pins code, session ID and profile fields as a plain bean with no
 * validation. The strings start as null and the session ID as 0 until they are set.
 */
package gnnt.MEBS.FrameWork.VO;

/**
 * The logged-on member: pins code, session ID and the user's details.
 */
public class LogonUserInfo {
	private String pinsCode;
	/**
	 * Kept as a long; the request setters turn it into decimal text, so 1024 becomes "1024".
	 */
	private long sessionID;
	private String userID;
	private String name;
	private String phone;
	private String mail;

	public String getPinsCode() {
		return pinsCode;
	}

	public void setPinsCode(String pinsCode) {
		this.pinsCode = pinsCode;
	}

	public long getSessionID() {
		return sessionID;
	}

	public void setSessionID(long sessionID) {
		this.sessionID = sessionID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
}
