/*
 * Builds one button per level on the row y 180, plus a back button. Public fields hold touch,
 * snapping and selection state for other code to update.
 */
package zenrovik;

import java.util.Vector;

public class LevelSelectMenu {

	public int touchDownX = -1, selectLevel = -1, worldNum = 1;
	public boolean snapLeft = false, snapRight = false, wannaBack = false;
	public Vector<LSMenuButton> levelButtons;
	public MenuButton backButton;

	public LevelSelectMenu() {
		levelButtons = new Vector<LSMenuButton>();
		
		int x = 0, y = 180;
		for (int i = 1; i <= GameEngine.NUM_LEVELS; i++) {
			x += 133;
			// Levels 6 and 11 get an extra 133-pixel gap, splitting the row into groups: button 1
			// is at x 133, button 5 at 665 and button 6 at 931.
			if (i == 6 || i == 11)
				x += 133;
			levelButtons.add(new LSMenuButton(
					MenuButton.ButtonType.ChooseLevel, x, y, 100, 100));
			
		}
		backButton = new MenuButton(MenuButton.ButtonType.Quit, 125, 400, 100, 25);
	}

}
