/*
 * Turns libGDX keyboard, scroll and touch events into request flags and LERequest objects on a
 * shared GameState, and the game reads these elsewhere. Each touch callback first scales the raw
 * coordinates to an 800x480 virtual screen, then branches on the static GameState.GameMode.
 * touchDown picks what was touched (turtle, editor button, object, menu button) and stores it in
 * fields. touchDragged and touchUp read those fields to choose drag, resize, place or pan
 * requests, and touchUp clears them again. numberOfFingers, the finger vectors and lastDistance
 * carry a pinch gesture across calls, and zoomCoolDown blocks panning until decrementCoolDown has
 * counted it back to zero.
 */
package zenrovik;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;

import java.util.Vector;

import zenrovik.GameObj.Corner;
import zenrovik.GameState.gameMode;

public class InputHandler implements InputProcessor {

	// All the things I might grab!
	QuestionTurtle selectedTurtle;
	/**
	 * Set by touchDown in the editor and cleared by touchUp; while non-null, drags move or resize
	 * this object.
	 */
	GameObj selectedObject;
	/**
	 * Set when an editor button is touched down, and only turned into a request on touchUp.
	 */
	LEButton selectedButton;
	
	// how many fingers on screen
	int numberOfFingers = 0;
	
	// how far apart
	float lastDistance = 0;

	// which fingers are pointers to these?
	int fingerOnePointer;
	/**
	 * Pointer ids are written in touchDown when the count reaches one or two and are never
	 * cleared, so touchDragged matches against the last ids stored.
	 */
	int fingerTwoPointer;
	
	// where are the fingers?
	Vector3 fingerOne = new Vector3();
	/**
	 * Both finger positions are in virtual-screen coordinates; their distance is compared with
	 * lastDistance to detect a pinch.
	 */
	Vector3 fingerTwo = new Vector3();
	
	//possibly selected corner for resizing
	Corner selectedCorner = Corner.None;
	
	//are we resizing? Our grabbing? Or what are we doing?
	boolean resizing = false;
	
	//tell whether or not the rotating coral was pushed. Only used for the Rotating Coral end.
	boolean clickedRotCoralEnd = false;
	
	// the message to display
	String message = "";
	
	//Stuff for zooming
	static final int zoomCoolDownAmount = 10;
	/**
	 * Set to zoomCoolDownAmount on each two-finger drag step and counted down by
	 * decrementCoolDown; panning only happens once it is zero or below.
	 */
	int zoomCoolDown = 0;
	
	
	// the game state this handler writes its requests into
	private GameState state;
	
	public InputHandler(GameState state) {
		this.state = state;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		
		// Always returns false, so libGDX treats the key as not handled by this processor.
		switch(keycode){
		case Keys.DEL:
			if(GameState.GameMode == gameMode.LevelEditor){
				state.levelEditor.wannaLoadLevel = true;
			}
			break;
		case Keys.L:
			// While enterMode is on, the letter shortcuts that switch mode, save or reset do
			// nothing.
			if(!state.enterMode){
				GameState.GameMode = gameMode.LevelEditor;
				// Entering the editor also points currentLevel at the editor's level, so the
				// editor works on that level.
				state.currentLevel = state.editorLevel;
			}
			break;
		case Keys.S:
			if(!state.enterMode){
				if(GameState.GameMode == gameMode.LevelEditor){
					state.editorRequest = new LERequest(LERequest.Type.Save);
				}	
			}
			
			break;
		case Keys.P:
			if(!state.enterMode)
				GameState.GameMode = gameMode.Playing;
			break;
		case Keys.DPAD_UP:
			if(GameState.GameMode == gameMode.LevelEditor){
				// In the editor the arrow keys become ChangeSubMode requests carrying the
				// direction as a string; outside it, left and right only log.
				state.editorRequest = new LERequest(LERequest.Type.ChangeSubMode, "UP");	
			}
			break;	
		case Keys.DPAD_RIGHT:
			if(GameState.GameMode == gameMode.LevelEditor){
				state.editorRequest = new LERequest(LERequest.Type.ChangeSubMode, "RIGHT");
			}
			else
				Gdx.app.log("Ninja-Pus", "right");
			break;
		case Keys.DPAD_LEFT:
			if(GameState.GameMode == gameMode.LevelEditor){
				state.editorRequest = new LERequest(LERequest.Type.ChangeSubMode, "LEFT");
			}
			else
				Gdx.app.log("Ninja-Pus", "left");
			break;
		case Keys.DPAD_DOWN:
			if(GameState.GameMode == gameMode.LevelEditor){
				state.editorRequest = new LERequest(LERequest.Type.ChangeSubMode, "DOWN");
			}
			
			break;	
		case Keys.R:
			if(!state.enterMode){
				// Reset goes through a static flag on GameEngine, not through state.
				GameEngine.resetGame = true;
			}
			break;
		
		case Keys.PAGE_UP:
			Gdx.app.log("Ninja-Pus", "+");
			// Uses the same signs as the pinch in touchDragged: -1 matches fingers spreading and
			// +1 matches fingers closing.
			state.wannaZoom = -1;
			break;
		case Keys.PAGE_DOWN:
			Gdx.app.log("Ninja-Pus", "-");
			state.wannaZoom = 1;
			break;
			
		case Keys.ESCAPE:
			LevelEditor.trysave = false;
			break;		
			
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Enter toggles enterMode on release, so a held key flips it only once.
		if(keycode==Keys.ENTER){
			if(state.enterMode){
				state.enterMode = false;
			}
			else{
				state.enterMode = true;
			}
		}	
		return false;
	}
	
	
	@Override
	public boolean scrolled(float amountX, float amount) {
		Gdx.app.log("Ninja-Pus", "scroll amount="+amount);
		// The cast drops fractions toward zero, e.g. 1.7 becomes 1 and -0.5 becomes 0, so a small
		// scroll step asks for no zoom.
		state.wannaZoom = (int) amount;
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {	
		
		// first, scale to the 800x480 virtual screen
		int x, y;
		// Scales to the virtual screen, e.g. a 1600x960 screen touched at (400,240) gives
		// (200,120); with a zero size the raw coordinates are used unchanged.
		if(state.screenWidth == 0 || state.screenHeight == 0){
			x = screenX;
			y = screenY;
		}
		else {
			x = (int) ((float)screenX/state.screenWidth * 800);
			y = (int) ((float)screenY/state.screenHeight* 480);
		}

		
		switch (GameState.GameMode) {	
		
		case Playing:
			//selectedTurtle
			selectedTurtle = null;
			// The first turtle hit wins, and the loop stops at the next pass.
			for(QuestionTurtle qt: state.currentLevel.currentRoomState.QturtleList){
				if(selectedTurtle != null)
					break;
				boolean clicked = qt.clickedInside(x, y);
				if(clicked)
					selectedTurtle = qt;
			}
			
			// A turtle tap is not counted as a finger and skips the pause check, which is why
			// touchUp clamps the count at zero.
			if(selectedTurtle == null){
			// how many fingers?
				numberOfFingers++;
				if(numberOfFingers == 1){
					fingerOnePointer = pointer;
					fingerOne.set(x,y,0f);
				}
				else if(numberOfFingers == 2){
					fingerTwoPointer = pointer;
					fingerTwo.set(x,y,0f);
					// Seeds lastDistance so the first drag compares against the spread the two
					// fingers started with.
					float distance = fingerOne.dst(fingerTwo);
					lastDistance = distance;
				}
				
	            //Pause button
	            if (state.pauseButton.clickedInside(x, y)) {
	            	state.wannaPause = true;
	            }
			}
			break;
		
		case LevelEditor:
			// The count is raised before the check so the matching touchUp decrement stays
			// balanced; a second finger leaves the current selection alone.
			numberOfFingers++;
			
			if(numberOfFingers>1){
				return false;
			}
			
			//CLICK ON BUTTONS FIRST!
			LEButton foundButton = null;
			// Editor buttons take priority over turtles and objects; a button hit stops here and
			// its request is sent on release.
			for(LEButton LEbut: GameScreen.LEbuttons){
				if(foundButton != null){
					break;
				}
				boolean clicked = LEbut.clickedInside(x, y);
				if(clicked)
					foundButton = LEbut;
			}
			
			if(foundButton != null){
				selectedButton = foundButton;
				break;
			}
			else{
				
			//QuestionTurtleClicking!
				Vector<QuestionTurtle> turtles = state.editorLevel.currentRoomState.QturtleList;
				QuestionTurtle foundTurtle = null;
				for(QuestionTurtle qt: turtles){
					if(foundTurtle != null)
						break;
					boolean clicked = qt.clickedInside(x, y);
					if(clicked){
						foundTurtle = qt;
					}
				}
				
			//Object clicking!
				Vector<GameObj> objects = state.editorLevel.currentRoomState.objectList;
				GameObj foundObject = null;
				
				// The first object hit wins. Coral and Current also test their corners,
				// RotatingArea tests its outline, and RotatingCoral replaces the body test with
				// its root, falling back to its end.
				for(GameObj obj: objects){
						if(foundObject != null)
							break;
						
						
						boolean clicked = obj.clickedInside(x, y);
						Corner cornerClicked = Corner.None;
						boolean rotatingAreaOutlineClicked = false;
						
						if(obj instanceof Coral){
							cornerClicked = obj.clickedCorner(x, y, Coral.clickRadius);
						}
						
						
						if(obj instanceof Current){
							cornerClicked = obj.clickedCorner(x, y, Current.clickRadius);
						}
						
						if(obj instanceof RotatingArea){
							rotatingAreaOutlineClicked = ((RotatingArea)obj).clickedOutline(x,y);
						}
						
						if(obj instanceof RotatingCoral){
							clicked = ((RotatingCoral)obj).clickedRoot(x,y);
							
							if(!clicked){
								
								clickedRotCoralEnd = ((RotatingCoral)obj).clickedEnd(x,y);
								
							}
							
						}
						
						// Any of these hits selects the object; a corner, outline or end hit also
						// sets resizing, so the following drags resize instead of move.
						if(clicked || cornerClicked!=Corner.None || rotatingAreaOutlineClicked || clickedRotCoralEnd){
							foundObject = obj;
							if(cornerClicked!=Corner.None){
								//we clicked on a corner!
								selectedCorner = cornerClicked;
								resizing = true;
							}
							if(rotatingAreaOutlineClicked){
								// we clicked on rotatingArea!
								resizing = true;
							}
							
							if(clickedRotCoralEnd){
								//rotating coral end clicked
								resizing = true;
							}
						}
				}
			
			
			GameObj character = state.editorLevel.character;	
			// The character is only tested when no object or turtle was hit, so those on top of it
			// take priority.
			if(foundObject == null && foundTurtle == null){
				boolean clicked = false;
				if(character!=null){
					clicked = character.clickedInside(x,y);
				}
				if(clicked){
					foundObject = character;
				}
			}
			System.out.println("found object is " +foundObject);
			System.out.println("found turtle is " +foundTurtle);
			
			
			//pass off (if we found something)
			if(foundTurtle!=null){
				selectedTurtle = foundTurtle;
				state.editorRequest = new LERequest(LERequest.Type.StartExistingItem, selectedTurtle.getX(), selectedTurtle.getY(), selectedTurtle);
			}
			
			
			else if(foundObject!=null){
				//we found something!
				
				selectedObject = foundObject;

				//Resize those Coral!
				if (resizing && (selectedObject instanceof Coral || selectedObject instanceof Current)){
					
					System.out.println("Gonna start StartResizingItem");			
					state.editorRequest = new LERequest(LERequest.Type.StartResizingItem,selectedObject,selectedCorner); 
				}

				//resize the Rotating Area!
				else if(resizing && (selectedObject instanceof RotatingArea || selectedObject instanceof RotatingCoral)){

					state.editorRequest = new LERequest(LERequest.Type.StartResizingItem, x, y, selectedObject); 				
				}

				else{
					// A move starts from the object's own position cast to int, not from the touch
					// point.
					state.editorRequest = new LERequest(LERequest.Type.StartExistingItem, (int)selectedObject.getX(), (int)selectedObject.getY(),selectedObject);
				}		
			}
			else if(!state.enterMode){
				System.out.println("starting new item!");
				state.editorRequest = new LERequest(LERequest.Type.StartNewItem,x,y);
			}
			//reset any essentially global variables!
			clickedRotCoralEnd = false;
			break;
		}
		
		case Victory:
			// Buttons are tested in order next, quit, replay, and only the first hit sets a flag.
			if(state.victoryMenu
					.getNextLevelButton().clickedInside(x, y)){
				state.victoryMenu.wannaNext = true;
			}
			else{
                if(state.victoryMenu	         
					.getQuitButton().clickedInside(x, y)){
							state.victoryMenu.wannaQuit = true;
							// Quitting zeroes the finger count, so the mode that follows starts
							// from no fingers.
							numberOfFingers = 0;
            	}
            	else{
                if(state.victoryMenu
					.getReplayButton().clickedInside(x, y)){
					state.victoryMenu.wannaReplay = true;
				}
			}
			}
			break;
		case Loss:
            if(state.lossMenu
					.getResetLevelButton().clickedInside(x, y)){
				state.lossMenu.wannaReset = true;
			}
			else{
			if(state.lossMenu
					.getQuitButton().clickedInside(x, y)){
					state.lossMenu.wannaQuit = true;
					numberOfFingers = 0;
			}
			}
			break;
			

		case LevelSelect:
			
			// Here wannaMoveX gets the raw virtual x, whereas touchDragged converts to camera
			// coordinates.
			state.levelSelectMenu.touchDownX = x;
			state.wannaMoveX = x;
				
				
				if(state.levelSelectMenu
					.backButton.clickedInside(x, y)
					){
					state.levelSelectMenu.wannaBack = true;
				}
			break;
		case MainMenu:
		
			 // touchDown only records which entry was chosen; touchUp for MainMenu goes through
			 // the Playing branch.
			 if(state.mainMenu.getPlay().clickedInside(x, y)){
				 state.mainMenu.mySelection = MainMenu.selection.Play;
			 }
			 else if(state.mainMenu.getSettings().clickedInside(x, y)){
				 state.mainMenu.mySelection = MainMenu.selection.Settings;
			 }
			 else if(state.mainMenu.getCredits().clickedInside(x, y)){
				 state.mainMenu.mySelection = MainMenu.selection.Credits;
			 } 
			 
			
			break;
		
		
		
		case Pause:
			//resume
            if(state.pauseMenu
					.getResumeButton().clickedInside(x, y)){
				state.pauseMenu.wannaResume = true;
			}
            //quit
            else if(state.pauseMenu	         
					.getQuitButton().clickedInside(x, y)){
				state.pauseMenu.wannaQuit = true;
				numberOfFingers = 0;
			}
            //replay
            else if(state.pauseMenu
					.getReplayButton().clickedInside(x, y)){
				state.pauseMenu.wannaReplay = true;
			}
			break;	
		case Credits:
			if((state.creditsScreen.getBackButton()).clickedInside(x, y)){
				state.creditsScreen.wannaBack = true;
			}
			break;
		case Settings:
				if((state.settingMenu.getBackButton()).clickedInside(x, y)){
					state.settingMenu.wannaBack = true;
				}
				else if((state.settingMenu.getResetGameButton()).clickedInside(x, y)){
					// The reset and unlock messages are kept exclusive: showing one hides the
					// other.
					state.settingMenu.displayResetMsg = true;
					state.settingMenu.wannaReset = true;
					state.settingMenu.displayUnlockMsg = false;
				}
				else if((state.settingMenu.getUnlockGameButton()).clickedInside(x, y)){
					state.settingMenu.displayUnlockMsg = true;
					state.settingMenu.wannaUnlock = true;
					state.settingMenu.displayResetMsg = false;
				}
			break;
		default:
			break;
		}
		// Every mode returns true here; only the editor's extra-finger case above returns false.
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {	
		int x,y;
		if(state.screenWidth == 0 || state.screenHeight == 0){
			x = screenX;
			y = screenY;
		}
		else {
			x = (int) ((float)screenX/state.screenWidth * 800);
			y = (int) ((float)screenY/state.screenHeight* 480);
		}
		
		switch (GameState.GameMode) {
		
		case Playing:
			//move the screen!
			if(numberOfFingers == 1 && zoomCoolDown<=0){

				// Converts to camera coordinates, e.g. x=500, viewport width 800, zoom 2, camera x
				// 1000 gives (500-400)*2+1000 = 1200.
				state.wannaMoveX = ((x - state.camera.viewportWidth /2) * state.camera.zoom) + state.camera.position.x;
				state.wannaMoveY = ((y - state.camera.viewportHeight /2) * state.camera.zoom) + state.camera.position.y;
				state.wannaMove = true;
			}
			
			//zoooooming
			
			//move our fingers
			if(pointer == fingerOnePointer){
				fingerOne.set(x, y, 0f);
			}
			if(pointer == fingerTwoPointer){
				fingerTwo.set(x, y, 0f);
			}
			
			//hopefully magically figure out if we should really do something
			float distance = fingerOne.dst(fingerTwo);
			
			// A shrinking spread asks for +1 and a growing one for -1, e.g. 100 down to 80 gives
			// +1, and either case cancels the pan set above; the cooldown restarts even when the
			// distance has not changed.
			if(numberOfFingers == 2 && state.enableZoom){
				if(lastDistance > distance){
					state.wannaZoom = 1;
					state.wannaMove = false;
				}
				else if(lastDistance < distance){
					state.wannaZoom = -1;
					state.wannaMove = false;
				}
				zoomCoolDown=zoomCoolDownAmount;
			}
			// Updated on every drag, so each comparison is against the previous step, not the
			// gesture start.
			lastDistance = distance;

			
			break;
		case LevelEditor:
			
			if(numberOfFingers>1){
				return false;
			}
			
			// The drag request follows what touchDown selected: a turtle, an object being resized
			// or moved, or otherwise a new item.
			if (selectedTurtle != null) {
				state.editorRequest = new LERequest(LERequest.Type.DragExistingItem,x,y,selectedTurtle);
			} 
			else if (selectedObject != null) {
				if (resizing) {
						state.editorRequest = new LERequest(LERequest.Type.DragResizingItem,x,y); 	
				} 
				else {
					state.editorRequest = new LERequest(LERequest.Type.DragExistingItem,x,y,selectedObject);
				}
			} 
			else
				state.editorRequest = new LERequest(LERequest.Type.DragNewItem,x,y);
			
			
			
            break;
		
		
		case LevelSelect:
			// Level select scrolls only horizontally, so just the x target is set.
			state.wannaMoveX = ((x - state.camera.viewportWidth /2) * state.camera.zoom) + state.camera.position.x;
			state.wannaMove = true;
			break;
		
		
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return true;
	}
		

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		int x,y;
		if(state.screenWidth == 0 || state.screenHeight == 0){
			x = screenX;
			y = screenY;
		}
		else {
			x = (int) ((float)screenX/state.screenWidth * 800);
			y = (int) ((float)screenY/state.screenHeight* 480);
		}
		
		switch (GameState.GameMode) {
		
		case Playing:
		// Releasing a turtle touch in Playing or MainMenu turns on the turtle message and hands
		// the turtle to the static LevelEditor.selectedQTobject.
		case MainMenu:
			
			if(selectedTurtle!=null){
				
				GameEngine.turtleMessageOn=true;
				LevelEditor.selectedQTobject = selectedTurtle;
				selectedTurtle = null;
			}
			
			// The release point also becomes a camera move target unless a recent pinch is still
			// cooling down.
			if(zoomCoolDown<=0){
				state.wannaMoveX = ((x - state.camera.viewportWidth /2) * state.camera.zoom) + state.camera.position.x;
				state.wannaMoveY = ((y - state.camera.viewportHeight /2) * state.camera.zoom) + state.camera.position.y;
				state.wannaMove = true;
			}
						
			// Clamped at zero because some touchDown paths never raised the count.
			numberOfFingers--;
			
			if(numberOfFingers < 0){
				numberOfFingers = 0;
			}
			
			// Cleared so the next pinch does not compare against an old spread.
			lastDistance = 0;
			
			break;
		case LevelEditor:
			
			if(selectedButton != null){
				if(selectedButton.extraButtonType != null){
					// Extra buttons map to fixed requests; the current directions use 4 for left,
					// 1 for top, 3 for bottom and 2 for right.
					switch(selectedButton.extraButtonType){
					case Save:
						state.editorRequest = new LERequest(LERequest.Type.Save);
						break;
					case Delete:
						state.editorRequest = new LERequest(LERequest.Type.DeleteItem);
						break;
					case Resize:
						state.editorRequest = new LERequest(LERequest.Type.ResizeWindow);
						break;
					case UpRoom:
						state.editorRequest = new LERequest(LERequest.Type.PreviousRoom);
						break;
					case NewRoom:
						state.editorRequest = new LERequest(LERequest.Type.CreateNewRoom);
						break;
					case DownRoom:
						state.editorRequest = new LERequest(LERequest.Type.NextRoom);
						break;
					case CurrentLeft:
						state.editorRequest = new LERequest(LERequest.Type.ChangeCurrentDirection,4);
						break;
					case CurrentTop:
						state.editorRequest = new LERequest(LERequest.Type.ChangeCurrentDirection,1);
						break;
					case CurrentBottom:
						state.editorRequest = new LERequest(LERequest.Type.ChangeCurrentDirection,3);
						break;
					case CurrentRight:
						state.editorRequest = new LERequest(LERequest.Type.ChangeCurrentDirection, 2);
						break;
					case Qturtle:
						state.editorRequest = new LERequest(LERequest.Type.ChangeQTurtleMode);
						break;
					default:
						break;
					}
				}
				else{
					// A plain button changes the item mode to the button's own type.
					state.editorRequest = new LERequest(LERequest.Type.ChangeItemMode, selectedButton.getType());
				}
				// Cleared so a later release in the editor does not resend the button's request.
				selectedButton = null;
			}
			else{
				// Release follows the same order as dragging: place the turtle, end a resize or
				// place the object, or else place a new item.
				if(selectedTurtle!= null)
				{
					state.editorRequest = new LERequest(LERequest.Type.PlaceExistingItem, x,y, selectedTurtle);
					selectedTurtle = null;
					resizing = false;
					selectedCorner = Corner.None;
				}
				else if(selectedObject !=null){
					if(resizing){
						state.editorRequest = new LERequest(LERequest.Type.EndResizingItem,x,y);
						resizing=false;
						selectedCorner = Corner.None;
					}
					else
						state.editorRequest = new LERequest(LERequest.Type.PlaceExistingItem,x,y,selectedObject);
					selectedObject = null;
				}
				else
					state.editorRequest = new LERequest(LERequest.Type.PlaceNewItem,x,y);
			}
			
			numberOfFingers--;
			
			if(numberOfFingers < 0)
				numberOfFingers = 0;
			
			lastDistance = 0;
			
			break;
			
		// In this mode any release, wherever it lands, turns the turtle message on.
		case QuestionTurtle:

			GameEngine.turtleMessageOn=true;
			
			break;
			

			
		case LevelSelect:
			
			//reset touch down x to - 1 to indicate it is not pressed
			state.levelSelectMenu.touchDownX = -1;
			
			//if no movement of level buttons occured, allow user to select a level
			if(state.levelSelectMenu.levelButtons.get(0).getBaseX() == state.levelSelectMenu.levelButtons.get(0).getX()){				
				for(int i = 0; i < state.levelSelectMenu.levelButtons.size(); i++){
					// Later matches overwrite earlier ones, so the last button hit is the one
					// selected.
					if(state.levelSelectMenu.levelButtons.get(i).clickedInside(x, y)){
						state.levelSelectMenu.selectLevel = i;
					}
				}
			}
			break;
			
		case StoryTelling:
			
			// Any release on the story screen asks for the next part.
			state.storyTellingScreen.wannaNext = true;
			
			break;
		
		}
		return true;
	}
	
	//set state
	public void setState(GameState gs){
		state = gs;
	}

	/**
	 * Lowers the cooldown by one and stops at zero, so after a pinch ten calls are needed before
	 * single-finger panning comes back.
	 */
	public void decrementCoolDown() {
		if(zoomCoolDown>0){
			zoomCoolDown--;
		}
		
	}
	
}
