/*
 * A support-library Fragment subclass that adds nothing of its own to Fragment.
 */
package com.melnozo.kutchHyd;

import android.support.v4.app.Fragment;

public class CountryFragment extends Fragment {
}
