/*
 * Integer x, y pair; resetColor re-sets a Graphics color to its current value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Point {
	public int x,y;
	public Point(int x, int y){
		this.x = x;
		this.y = y;
	}
	public static void resetColor(Graphics g2) {
		g2.setColor(g2.getColor());
	}
}
