package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SpriteList
extends Vector
{
	/// CONSTRUCTORS ///
	
	/// constructor
	public SpriteList (Point screenOrigin) {
		// Starts with room for 20 sprites and grows by 5 at a time.
		super(20, 5);
		origin = screenOrigin;
	}
	
	/// PUBLIC METHODS ///	
	public final void paintAll (Graphics g) {
		Point.resetColor(g);
		for (int t = 0; t < size(); t++) {
			// A sprite that throws while drawing is skipped, so the rest still paint.
			try {
				((Sprite) elementAt(t)).draw(g);
			} catch (Exception e) { }
		}
	}
	
	/** Inserts the sprite keeping the list sorted by zOrder; returns its index. */
	public final int insertSorted (Sprite element) 
	{
		// A binary search over zOrder. Equal values place the new sprite after an existing one, so
		// it draws later, on top.
		int Top = 0;   
		int Bottom = size(); 
		int Mid = 0;       
		int ElemCompArrayLoc = 0;     
		int ElemToInsertCompNum;     
		int FoundMatch = 0;
		
		ElemToInsertCompNum = element.zOrder;
		// Starts one above the key. On an empty list the final check then fails, and the sprite
		// goes in at index 0.
		ElemCompArrayLoc = ElemToInsertCompNum + 1;  // To bypass the 'if' below
		
		
		while (((Bottom > Top) && (FoundMatch != 1))) 
		{           
			Mid = (Top + Bottom) / 2;
			ElemCompArrayLoc = ((Sprite) elementAt(Mid)).zOrder;
			if (ElemToInsertCompNum < ElemCompArrayLoc) 
			{   
				Bottom = Mid;      
			} 
			else
				Top = (Mid + 1);
			if (ElemToInsertCompNum == ElemCompArrayLoc) 
			{     
				FoundMatch = 1;                   
			}
		}
		// The search stopped on an element whose zOrder is not above the new one, so insertion
		// moves one past it.
		if (ElemToInsertCompNum >= ElemCompArrayLoc) {
			Mid = Mid+1;
		}
		//Add reference to the current element directly into the Vector
		insertElementAt(element, Mid);
		return Mid;
	}

	/// DATA ///
	public Point origin;	// screen location
}
