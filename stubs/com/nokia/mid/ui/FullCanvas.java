package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI FullCanvas, which no registry serves: a Canvas that takes the whole
 * screen, soft keys included.
 */
public abstract class FullCanvas extends Canvas {
	/**
	 * Unlike Nokia's FullCanvas, this stub does not refuse addCommand.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
