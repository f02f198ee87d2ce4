/*
 * Groups one button bar layout and three buttons as public fields, with no behaviour of its own.
 */
package com.cc5.live;

import android.widget.Button;
import android.widget.LinearLayout;

public class ButtonPanel {
	public LinearLayout buttonBar;
	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;
}
