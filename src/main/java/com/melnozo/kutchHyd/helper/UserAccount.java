/*
 * Derives a user name from the first Google account on the device by taking the part of its e-mail
 * address before the at sign.
 */
package com.melnozo.kutchHyd.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class UserAccount {

	public static String getUsername(Activity act) {
		String username = "";
		AccountManager manager = AccountManager.get(act);
		Account[] accounts = manager.getAccountsByType("com.google");
		List<String> possibleEmails = new LinkedList<String>();

		for (Account account : accounts) {
		  // the account name of a Google account is its e-mail address
		  possibleEmails.add(account.name);
		}

		// With no Google accounts, the empty default is returned.
		if(!possibleEmails.isEmpty() && possibleEmails.get(0) != null){
		    String[] parts = possibleEmails.get(0).split("@");
		    username = (parts.length > 0 && parts[0] != null) ? parts[0] : "";
		}
		return username;
	}
}
