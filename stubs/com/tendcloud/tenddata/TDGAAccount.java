// Stand-in for TalkingData's account (com.tendcloud.tenddata), which is not served here: the
// current account is kept in memory and each change is recorded through TalkingDataGA.
package com.tendcloud.tenddata;

import android.content.Context;

public class TDGAAccount {
	private static TDGAAccount current;
	final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		current = new TDGAAccount(accountId);
		TalkingDataGA.record("setAccount " + accountId);
		return current;
	}

	public static TDGAAccount getTDGAccount(Context context) {
		return current;
	}

	public void setGameServer(String gameServer) {
		TalkingDataGA.record("setGameServer " + accountId + " " + gameServer);
	}

	public void setLevel(int level) {
		TalkingDataGA.record("setLevel " + accountId + " " + level);
	}
}
