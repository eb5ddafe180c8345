/*
 * Holds the server endpoint address as a shared constant string.
 */
package com.melnozo.kutchHyd.helper;

public class Constants {

	public static final String SERVER_BASEPATH							=	"http://server.example/khyd/admin/services/reply.php";
			
}
