/*
 * Holds the victory screen's three MenuButton objects and three public boolean flags, all set in
 * the constructor. The flags start false, and nothing in this class changes them afterwards.
 */
package zenrovik;

public class VictoryMenu
{
	private MenuButton nextLevelButton;
	private MenuButton quitButton;
	private MenuButton replayButton;
	
	public boolean wannaNext;
	public boolean wannaQuit;
	public boolean wannaReplay;
	
	public VictoryMenu()
	{
		// All three buttons share the last three arguments (350, 210, 60) and differ only in type
		// and second argument.
		setNextLevelButton(new MenuButton(MenuButton.ButtonType.NextLevel, 160, 350, 210, 60));
		setQuitButton(new MenuButton(MenuButton.ButtonType.Quit, 650, 350, 210, 60));
		// Replay is created last, but its second argument 405 falls between next level's 160 and
		// quit's 650.
		setReplayButton(new MenuButton(MenuButton.ButtonType.Replay, 405, 350, 210, 60));
		wannaNext = false;
		wannaQuit =  false;
		wannaReplay = false;
	}
	public void setNextLevelButton(MenuButton nextLevelButton)
	{
		this.nextLevelButton = nextLevelButton;
	}
	public MenuButton getNextLevelButton() 
	{
		return nextLevelButton;
	}
	public void setQuitButton(MenuButton quitButton)
	{
		this.quitButton = quitButton;
	}
	public MenuButton getQuitButton() 
	{
		return quitButton;
	}
	public void setReplayButton(MenuButton replayButton)
	{
		this.replayButton = replayButton;
	}
	public MenuButton getReplayButton() 
	{
		return replayButton;
	}
}
