/*
 * Builds the two buttons for a lost level, replay at x 265 and quit at x 556, both on y 350 and
 * 210 by 60. It also holds two flags, false at start, for other code to set.
 */
package zenrovik;

public class LossMenu {

	private MenuButton quitButton, resetLevelButton;
	public boolean wannaReset, wannaQuit;

	public LossMenu() {
		setResetLevelButton(new MenuButton(MenuButton.ButtonType.Replay, 265,
				350, 210, 60));
		setQuitButton(new MenuButton(MenuButton.ButtonType.Quit, 556, 350, 210,
				60));
		wannaReset = false;
		wannaQuit = false;
	}

	public void setQuitButton(MenuButton quitButton) {
		this.quitButton = quitButton;
	}

	public MenuButton getQuitButton() {
		return quitButton;
	}

	public void setResetLevelButton(MenuButton resetLevelButton) {
		this.resetLevelButton = resetLevelButton;
	}

	public MenuButton getResetLevelButton() {
		return resetLevelButton;
	}

}
