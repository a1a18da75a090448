/*
 * Holds the settings screen's state: three MenuButton objects built in the constructor, display
 * strings with paired coordinates, and public boolean flags. The buttons are reached only through
 * their getters and setters. The flags and coordinates are plain public fields with no logic
 * attached here.
 */
package zenrovik;

public class SettingMenu
{
	private MenuButton backButton;
	private MenuButton resetGameButton;
	private MenuButton unlockGameButton;
	
	public String title = "Settings";
	public String unlockedMessage = "Game levels unlocked";
	public String resetMessage = "Game has been reset";
	
	public int titleX = 400;
	public int titleY = 50;
	public int messageX = 400;
	public int messageY = 310;
	
	/**
	 * No code here changes these flags after the constructor sets each one to false.
	 */
	public boolean wannaUnlock;
	public boolean wannaReset;
	public boolean displayUnlockMsg;
	public boolean displayResetMsg;
	public boolean wannaBack;
	
	public SettingMenu()
	{
		// All three buttons share the second argument 400 and differ in the third (400, 150, 230).
		// The back button reuses the Quit button type.
		setBackButton(new MenuButton(MenuButton.ButtonType.Quit, 400, 400, 100, 25));
		setResetGameButton(new MenuButton(MenuButton.ButtonType.ResetGame, 400, 150, 200, 100));
		setUnlockGameButton(new MenuButton(MenuButton.ButtonType.UnlockGame, 400, 230, 200, 100));
		wannaUnlock = false;
		wannaReset = false;
		displayUnlockMsg = false;
		displayResetMsg = false;
		wannaBack = false;
	}
	
	public void setBackButton(MenuButton backButton)
	{
		this.backButton = backButton;
	}

	public MenuButton getBackButton() 
	{
		return backButton;
	}
	
	public void setResetGameButton(MenuButton resetGameButton)
	{
		this.resetGameButton = resetGameButton;
	}
	
	public MenuButton getResetGameButton()
	{
		return resetGameButton;
	}
	
	public void setUnlockGameButton(MenuButton unlockGameButton)
	{
		this.unlockGameButton = unlockGameButton;
	}
	
	public MenuButton getUnlockGameButton()
	{
		return unlockGameButton;
	}
}
