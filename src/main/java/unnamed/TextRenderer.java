package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws text in black with a system font */
public final class TextRenderer {
	/**
	 * font 1, 2, 3 is small, medium, large; align 0, 1, 2 is left, centre, right of x; y is the
	 * top. The clip is set to the text's own box, since callers narrow it before drawing text.
	 */
	public static void drawText(Graphics g, String text, int x, int y, int font, int align) {
		// Any font code other than 1 or 2 gives the large size.
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			font == 1 ? Font.SIZE_SMALL : (font == 2 ? Font.SIZE_MEDIUM : Font.SIZE_LARGE));
		int w = f.stringWidth(text);
		int left = x;
		if (align == 1)
			left = x - w / 2;
		else if (align == 2)
			left = x - w;
		g.setFont(f);
		g.setColor(0, 0, 0);
		// The clip is replaced and not restored.
		g.setClip(left, y, w, f.getHeight());
		g.drawString(text, left, y, Graphics.TOP | Graphics.LEFT);
	}
}
