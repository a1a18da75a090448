/*
 * Extends MenuButton with a base position. The base position is copied from the constructor's x
 * and y, is kept apart from the button's own coordinates, and changes only through its setters.
 */
package zenrovik;

public class LSMenuButton extends MenuButton {
	
	private int baseX;
	private int baseY;

	public LSMenuButton(ButtonType myType, int myX, int myY, int myW, int myH) {
		super(myType, myX, myY, myW, myH);
		this.setBaseX(myX);
		this.setBaseY(myY);
	}

	public void setBaseX(int baseX) {
		this.baseX = baseX;
	}

	public int getBaseX() {
		return baseX;
	}

	public void setBaseY(int baseY) {
		this.baseY = baseY;
	}

	public int getBaseY() {
		return baseY;
	}

}
