/*
 * Holds one level-editor button: either an object type to place or an action from extraButton,
 * plus its sprite and the top-left corner where it is drawn. A touch is tested against that corner
 * and the sprite's size.
 */
package zenrovik;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class LEButton {

	public static enum extraButton {
		Qturtle, Delete, Save, Resize, UpRoom, DownRoom, NewRoom,
		CurrentTop, CurrentRight, CurrentBottom, CurrentLeft,
		RotCoralMin, RotCoralStart, RotCoralMax
	};

	// where the level editor's button rows start
	public static int startX = 0, startY = 0;

	private GameObj.objectType type;
	public extraButton extraButtonType;
	private Sprite image;
	// x, y is the top left corner of the button's image
	private int x, y;

	public LEButton(GameObj.objectType myType, Sprite myImage, int myX, int myY) {
		type = myType;
		image = myImage;
		setXY(myX, myY);
	}

	/**
	 * Leaves type null, as the other constructor leaves extraButtonType null.
	 */
	public LEButton(extraButton myType, Sprite myImage, int myX, int myY) {
		extraButtonType = myType;
		image = myImage;
		setXY(myX, myY);
	}

	public boolean clickedInside(int touchX, int touchY) {
		// The edges are inclusive, and the size is read from the sprite on each call, so resizing
		// the sprite moves the hit area. For example, at x 64 with a 64-wide image, touches from
		// 64 to 128 count.
		return touchX >= x && touchX <= x + getW() && touchY >= y && touchY <= y + getH();
	}

	public GameObj.objectType getType() {
		return type;
	}

	public extraButton getExtraButtonType() {
		return extraButtonType;
	}

	public Sprite getImage() {
		return image;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getW() {
		return (int) image.getWidth();
	}

	public int getH() {
		return (int) image.getHeight();
	}
}
