/*
 * Stores a menu button as a type and a rectangle around its centre; only x can change after
 * construction.
 */
package zenrovik;

public class MenuButton {

	public static enum ButtonType {
		Play, Settings, Credits, Quit, Replay, Resume, NextLevel, Pause, ChooseLevel, ResetGame, UnlockGame
	};

	private ButtonType type;
	// x, y is the centre of the button
	private int x, y, w, h;

	public MenuButton(ButtonType myType, int myX, int myY, int myW, int myH) {
		type = myType;
		x = myX;
		y = myY;
		w = myW;
		h = myH;
	}

	public boolean clickedInside(int touchX, int touchY) {
		// Half sizes use integer division, so with a width of 65 the inclusive range is x-32 to
		// x+32, which is 65 pixels.
		return touchX >= x - w / 2 && touchX <= x + w / 2 && touchY >= y - h / 2 && touchY <= y + h / 2;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}
}
