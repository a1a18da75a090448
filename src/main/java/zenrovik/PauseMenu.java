/*
 * Builds the pause screen's resume, replay and quit buttons in a row on y 345. It also holds three
 * flags, false at start, for other code to set when one is picked.
 */
package zenrovik;

public class PauseMenu {

	private MenuButton quitButton, replayButton, resumeButton;
	public boolean wannaResume, wannaQuit, wannaReplay;

	public PauseMenu() {
		setResumeButton(new MenuButton(MenuButton.ButtonType.Resume, 160, 345,
				210, 60));
		setReplayButton(new MenuButton(MenuButton.ButtonType.Replay, 405, 345,
				210, 60));
		// The quit button is 200 wide, while the other two are 210.
		setQuitButton(new MenuButton(MenuButton.ButtonType.Quit, 645, 345, 200,
				60));
		wannaResume = false;
		wannaQuit = false;
		wannaReplay = false;
	}

	public void setQuitButton(MenuButton quitButton) {
		this.quitButton = quitButton;
	}

	public MenuButton getQuitButton() {
		return quitButton;
	}

	public void setResumeButton(MenuButton resumeButton) {
		this.resumeButton = resumeButton;
	}

	public MenuButton getResumeButton() {
		return resumeButton;
	}

	public void setReplayButton(MenuButton replayButton) {
		this.replayButton = replayButton;
	}

	public MenuButton getReplayButton() {
		return replayButton;
	}

}
