/*
 * Serializable record of one news item: title, text, image path, server id, date.
 */
package com.melnozo.kutchHyd;

import java.io.Serializable;

public class Data implements Serializable {
	String title;
	String content;
	String image;
	String id;
	String date;
}
