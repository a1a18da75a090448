/*
 * Holds the fixed text for the credits screen: a title drawn at (400, 50), five credit lines, and
 * a back button at (400, 450) sized 100x25. wannaBack starts false.
 */
package zenrovik;

public class CreditsScreen {
	private MenuButton backButton;
	
	public String title = "Credits";
	
	public String nora = "Team Lead:   Alex (Bossypants) Rivera";
	public String jin = "Programming Lead / Animator:   Sam (In the closet artist) Park";
	public String soyae = "Artist:   Dana (I have a fancypants boyfriend) Moreau";
	public String jordan = "Programmer:   Casey (Doesn't Eat) Lindqvist";
	public String ben = "Programmer:   Robin (Crybaby) Tanaka";
	
	public int titleX = 400, titleY = 50;
	
	public boolean wannaBack;
	
	
	public CreditsScreen()
	{
		setBackButton(new MenuButton(MenuButton.ButtonType.Quit, 400, 450, 100, 25));	
		wannaBack = false;
	}
	
	public void setBackButton(MenuButton backButton) {
		this.backButton = backButton;
	}

	public MenuButton getBackButton() {
		return backButton;
	}
}
