package zenrovik;

/**
 * Creates the three main-menu buttons: play, settings and credits. They sit 237 pixels apart on y
 * 385, each 150 by 50, behind plain getters and setters.
 */
public class MainMenu {

	public static enum selection {
		Play, Settings, Credits, Nothing
	};

	private MenuButton settings;
	private MenuButton credits;
	/**
	 * Starts as Nothing, the value that stands for no choice yet.
	 */
	public selection mySelection = selection.Nothing;
	private MenuButton play;

	public MainMenu() {
		setPlay(new MenuButton(MenuButton.ButtonType.Play, 163, 385, 150, 50));
		setSettings(new MenuButton(MenuButton.ButtonType.Settings, 400, 385,
				150, 50));
		setCredits(new MenuButton(MenuButton.ButtonType.Credits, 637, 385, 150,
				50));
	}

	public void setPlay(MenuButton play) {
		this.play = play;
	}

	public MenuButton getPlay() {
		return play;
	}

	public void setSettings(MenuButton settings) {
		this.settings = settings;
	}

	public MenuButton getSettings() {
		return settings;
	}

	public void setCredits(MenuButton credits) {
		this.credits = credits;
	}

	public MenuButton getCredits() {
		return credits;
	}

}
