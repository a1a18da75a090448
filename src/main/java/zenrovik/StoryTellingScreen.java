/*
 * Plain data holder with no methods: a button, a title with coordinates, frame counters and a
 * flag.
 */
package zenrovik;

public class StoryTellingScreen
{
	private MenuButton nextButton;
	public String title = "Story Telling";
	
	public int titleX = 400;
	public int titleY = 50;
	public int numFrame = 3;
	public int currentFrame = 0;
	
	public boolean wannaNext = false;
}
