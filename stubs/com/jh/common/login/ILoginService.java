/*
 * Sign-in stand-in: the host's sign-in service. Nobody is signed in until a run or a test calls
 * signIn.
 */
package com.jh.common.login;

public class ILoginService {
	private static final ILoginService instance = new ILoginService();
	private String userId;
	private String lastUserId = "";

	public static ILoginService getIntance() {
		return instance;
	}

	/** Signs the user in, or out with null. */
	public void signIn(String userId) {
		this.userId = userId;
		if (userId != null) {
			lastUserId = userId;
		}
	}

	public boolean isUserLogin() {
		return userId != null;
	}

	public String getLoginUserId() {
		return userId;
	}

	public String getLastUserId() {
		return lastUserId;
	}
}
