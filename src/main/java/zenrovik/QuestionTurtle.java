/*
 * Stores a question turtle as a rectangle around its centre with a message. Position can change
 * but size and message cannot. animationTime starts at 0 and nothing here updates it.
 */
package zenrovik;

public class QuestionTurtle {

	// x, y is the centre of the turtle
	private int x, y, w, h;
	private String message;
	public float animationTime = 0;

	public QuestionTurtle(int x, int y, int w, int h, String message) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.message = message;
	}

	public boolean clickedInside(int touchX, int touchY) {
		// Uses the same inclusive centred test as MenuButton: with w 50 the x range is x-25 to
		// x+25.
		return touchX >= x - w / 2 && touchX <= x + w / 2 && touchY >= y - h / 2 && touchY <= y + h / 2;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getX() {
		return x;
	}

	public void setY(int y) {
		this.y = y;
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

	public String getMessage() {
		return message;
	}
}
