// Stand-in for the phone maker's UI extension, which no registry serves: a Canvas that takes the
// whole screen, through MIDP 2's full screen mode. Only what MainCanvas calls is here.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		super();
		setFullScreenMode(true);
	}
}
