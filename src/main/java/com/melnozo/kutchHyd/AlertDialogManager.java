/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.melnozo.kutchHyd;

public class AlertDialogManager {
}
