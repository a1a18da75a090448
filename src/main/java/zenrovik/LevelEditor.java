/*
 * Turns editor input requests into changes to a level: it creates, moves, resizes, retunes and
 * deletes objects in the current room, adds and switches rooms, and saves the level. The
 * constructor builds one fresh room through initializeLevel, and each later call to processInput
 * acts on one request type. Gestures span several calls: a Start request stores the press point or
 * the selection, and the matching Place or End request reads it back. Most editor state is static,
 * so every instance shares it, and the resize requests also write GameScreen's static startX,
 * startY, endX, endY and highlite fields.
 */
package zenrovik;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Vector;

public class LevelEditor {
	GameState gameState;
	/**
	 * Which corner of a Coral or Current is being resized. StartResizingItem sets it and
	 * EndResizingItem reads it, and it goes back to None after a coral placement or resize.
	 */
	public GameObj.Corner corner;
	/**
	 * Kind of object that PlaceNewItem builds when question-turtle mode is off. ChangeItemMode
	 * sets it and the constructor resets it to Character.
	 */
	public static GameObj.objectType objectMode;
	/**
	 * rotCoralRotState picks which limit LEFT/RIGHT changes on a selected rotating coral: -1 the
	 * minimum, 1 the maximum, 0 neither. numFishToWin stays within 0..totalFish. Saving needs
	 * numFishToWin and numHome both above zero.
	 */
	public static int rotCoralRotState = 0, numFishToWin = 0, numHome = 0, totalFish = 0;
	/**
	 * Target of the drag, place, delete, sub-mode and resize requests. It holds the last placed or
	 * clicked object. Requests check selectedQTobject first, so a selected question turtle takes
	 * precedence over this object.
	 */
	public static GameObj selectedObject;
	public static QuestionTurtle selectedQTobject;
	public static boolean drawPortalInfo = false;
	/**
	 * trysave is set by every Save request and cleared only after a save succeeds. While it is
	 * set, ChangeSubMode edits numFishToWin instead of the selection.
	 */
	public static boolean hasCharacter = false, trysave = false;
	/**
	 * When QTurtleMode is true, PlaceNewItem makes a QuestionTurtle instead of an objectMode item.
	 * ChangeQTurtleMode turns it on and ChangeItemMode turns it off.
	 */
	public static boolean QTurtleMode = false, TypeAway = true;
	public boolean wannaLoadLevel;
	Level level;
	//Stuff used for building objects by input
	int startX, startY;
	/**
	 * Set by StartNewItem for the four drag-sized kinds. Every PlaceNewItem outside
	 * question-turtle mode clears it.
	 */
	boolean drag = false;
	//Class constructor, takes in a level object and game state            
	public LevelEditor(GameState gameState, Level level)
	{
		this.gameState = gameState;
		this.level = level;
		// A new editor starts in Character mode, so its first placement puts the player down.
		objectMode = GameObj.objectType.Character;
		// Replaces the level's fish lists and room list, so rooms the passed level already held
		// are dropped.
		initializeLevel();
		wannaLoadLevel = false;
	}
	
	/**
	 * Resets the level to exactly one new room. The four fish lists are emptied, and the new room
	 * becomes the current room, the previous room and the only entry in rooms.
	 */
	public void initializeLevel() 
	{
		level.freeFish = new Vector<Fish>();
		level.caughtFish = new Vector<Fish>();
		level.safeFish = new Vector<Fish>();
		level.killedFish = new Vector<Fish>();
		//Initiates an object to contain current room state variables
		level.currentRoomState = initializeRoom();
		//Sets the current room number
		level.currentRoom = level.currentRoomState.getID();
		//Introduce a list of all rooms and save the current as it's first member
		level.rooms = new Vector<RoomState>();
		level.previousRoomState = level.currentRoomState;
		level.rooms.add(level.currentRoomState);
	}
	
	/**
	 * Builds an empty room and passes the level's roomCounter as its first argument. The counter
	 * is then advanced, so each call hands out a different value: with the counter at 3 the room
	 * gets 3 and the counter becomes 4.
	 */
	public RoomState initializeRoom() 
	{
		System.out.println("level counter " + level.roomCounter);
		RoomState rs = new RoomState(level.roomCounter, 800, 480);
		level.roomCounter++;
		// A zero gravity vector means Box2D pulls no body in any direction. The true flag lets
		// bodies at rest sleep.
		rs.world = new World(new Vector2(0,0), true);
		// Each room has its own physics world, so each room needs its own contact listener.
		rs.world.setContactListener(new Physics.zenroVikContactListener());
		return rs;
	}
	
	/**
	 * Applies one editor request to the level and the shared editor state. Each case reads only
	 * the request fields it needs, and multi-step gestures depend on their Start request having
	 * run first.
	 */
	public void processInput(LERequest request)
	{
		System.out.println("request type =  " + request.getType());
		switch (request.getType()) {
			case ChangeItemMode:
				// Picking an item kind leaves question-turtle mode, so the next placement uses
				// objectMode.
				QTurtleMode = false;
				objectMode = request.getGameObjType();
				System.out.println("Changed item mode to = " + objectMode);
			break;
			case StartNewItem:
				// Only these four kinds are sized by dragging, so only they record the press
				// point. All other kinds are placed at the release point alone.
				switch (objectMode) 
				{
					case Coral:
					case RotatingCoral:
					case Current:
					case RotatingArea:
						startX = request.getX();
						startY = request.getY();
						drag = true;
					break;
					default:
					break;
				}
			break;
			case DragNewItem:
				// For every mode this makes no change.
				switch (objectMode) 
				{
					case Coral:
					case RotatingCoral:
					case Current:
					case RotatingArea:
					break;
					default:
					break;
				}
			break;
			case PlaceNewItem:
			// Question-turtle placement is checked before objectMode. Its break leaves before drag
			// is reset.
			if (QTurtleMode)
			{
				// The turtle gets a 64 by 64 size and empty text, and goes into the room's
				// QturtleList, not objectList.
				QuestionTurtle qt = new QuestionTurtle(request.getX(), request.getY(), 64, 64,""); 
				level.currentRoomState.QturtleList.add(qt);
				selectedQTobject = qt;
				break;
			}
				switch (objectMode) 
				{
					case Coral:
						// The coral fills the rectangle between the press and release points, and
						// the constructor takes its centre. For a press at (100,50) and release at
						// (40,90): width 60, height 40, centre (40+30, 50+20) = (70,70). Note that
						// height is passed before width.
						int height = Math.abs(startY - request.getY());
						int width = Math.abs(startX - request.getX());
						// A drag with no horizontal or no vertical extent creates nothing. The
						// corner reset and the log still run.
						if (startX != request.getX() && startY != request.getY())
						{
							Coral nCoral = new Coral(Math.min(request.getX(), startX) + width/2,
									Math.min(request.getY(),startY) + height/2, height, width, -1,
									level.currentRoomState.world,level.currentRoom);
							level.currentRoomState.objectList.add(nCoral);
							selectedObject = nCoral;
						}
						
						corner = GameObj.Corner.None;
						System.out.println("Added coral : #objects " + level.currentRoomState.objectList.size());
					break;
					case RotatingCoral:
						double distX = request.getX() - startX;
						double distY = request.getY()- startY;
						// The press point is the anchor, and the length is the straight-line drag
						// distance. A zero-length drag ends the inner switch without creating
						// anything.
						int length = (int)Math.sqrt((distX*distX) + (distY*distY));
						if (length == 0) break;
						// asin only yields -90..90 degrees, so the steps below move the angle into
						// the right quadrant. The result is the angle that turns the vector (0,-1)
						// onto the drag direction, measured counterclockwise in 0..360.
						double orient = Math.asin(distX/length);
						System.out.println("orient rad " + orient);
						float orientDeg = (float)Math.toDegrees(orient);
						if (distY > 0 && distX > 0)
						{
							// Maps a to 180-a. Example: drag (30,40) has length 50 and asin(0.6) =
							// 36.87, which becomes 143.13.
							orientDeg += (2*(90 - orientDeg));
						}
						if (distY > 0 && distX < 0)
						{
							// Maps a negative a to |a|+180. Example: drag (-30,40) gives -36.87,
							// which becomes 216.87.
							orientDeg = Math.abs(orientDeg) + 180;
						}
						System.out.println("orient deg " + orientDeg);
						// With distX below 0 and distY not above 0 the angle is still negative.
						// Adding 360 fixes it: drag (-30,-40) gives -36.87, which becomes 323.13.
						if (orientDeg < 0) orientDeg += 360;
						if (orientDeg > 360) orientDeg -= 360;
						// Converted back to radians because Box2D body angles use radians.
						orient = Math.toRadians(orientDeg);
						System.out.println("orient rad again " + (float)Math.PI*orientDeg/180);
						// The minimum and maximum limits are set 180 degrees either side of the
						// start angle.
						RotatingCoral rc = new RotatingCoral(startX, startY, RotatingCoral.rotatingCoralThickness, length, orientDeg, orientDeg -180, orientDeg + 180, level.currentRoomState.world,level,level.currentRoom);
						level.currentRoomState.objectList.add(rc);
						// (0,-L/2) turned by orientDeg points half the coral's length along the
						// drag direction. This puts the body's centre halfway along the drag. For
						// drag (30,-40) at 36.87 degrees the offset is (15,-20).
						Vector2 localCenter = new Vector2(0,-rc.getLength()/2.0f);
						localCenter.rotate(orientDeg);
						rc.body.setTransform(rc.getAnchorPos().x + localCenter.x,rc.getAnchorPos().y + localCenter.y, (float) orient);
						selectedObject = rc;
						System.out.println("Added RotatingCoral : #objects " +  level.currentRoomState.objectList.size());
					break;
					case Fish:
						Fish nFish = new Fish(request.getX(),request.getY(),level.currentRoomState.world,level.currentRoom);
						level.currentRoomState.objectList.add(nFish);
						selectedObject = nFish;
						System.out.println("Added fish : #objects " +  level.currentRoomState.objectList.size());
						// totalFish counts only plain Fish placements. It is the upper bound when
						// numFishToWin is adjusted.
						totalFish++;
					break;
					case FatFish:
						FatFish nFF = new FatFish(request.getX(),request.getY(),level.currentRoomState.world,level.currentRoom);
						level.currentRoomState.objectList.add(nFF);
						selectedObject = nFF;
						System.out.println("Added FatFish : #objects " +  level.currentRoomState.objectList.size());
					break;
					case Character:
						// A level holds only one character, and later Character clicks don't move
						// it. It is stored on the level, not in the room's objectList.
						// hasCharacter is set either way.
						if (level.character == null) {
							level.character = new Character(request.getX(),request.getY(),level.currentRoomState.world, level.currentRoom);
							System.out.println("Added Character");
						}
						hasCharacter = true;
					break;	
					case Home:
						Home nHome = new Home(request.getX(),request.getY(),level.currentRoomState.world,level.currentRoom);
						level.currentRoomState.objectList.add(nHome);
						selectedObject = nHome;
						System.out.println("Added Home : #objects " +  level.currentRoomState.objectList.size());
						numHome++;
					break;
					case Current:
						int dir;
						// The direction comes from whichever axis moved further, using press minus
						// release. Example: press (200,100), release (50,120) gives dirX 150 and
						// dirY -20, so dir = 2. Equal extents fall through to 3.
						int dirX  = startX - request.getX();
						int dirY  = startY - request.getY();
						if (Math.abs(dirX) > Math.abs(dirY) && dirX >= 0) dir = 2;
						else if (Math.abs(dirX) > Math.abs(dirY) && dirX < 0) dir = 4;
						else if (Math.abs(dirY) > Math.abs(dirX) && dirY >= 0) dir = 1;
						else dir = 3;
						if (startX != request.getX() && startY != request.getY())
						{
							Current nC;
							// The centre is the smaller corner plus half of each extent, using
							// integer division. Height is |dirY| and width is |dirX|.
							nC = new Current(Math.min(request.getX(), startX)+ Math.abs(dirX / 2),
									Math.min(request.getY(),startY) + Math.abs(dirY / 2), Math.abs(dirY), 
									Math.abs(dirX), dir, level.currentRoomState.world,level.currentRoom);
							level.currentRoomState.objectList.add(nC);
							selectedObject = nC;
							System.out.println("Added Current : #objects " +  level.currentRoomState.objectList.size());
						}
						
					break;
					case Urchin:
						Urchin nU;
						// An urchin is added to the room but does not become the selected object.
						nU = new Urchin(request.getX(), request.getY(),level.currentRoomState.world,level.currentRoom);
						level.currentRoomState.objectList.add(nU);
						System.out.println("Added Urchin : #objects " +  level.currentRoomState.objectList.size());
					break;
					case RotatingArea:
						double disX = request.getX() - startX;
						double disY = request.getY()- startY;
						// len is the distance from the press point, which becomes the area's
						// position, to the release point.
						int len = (int)Math.sqrt((disX*disX) + (disY*disY));
						// Each area in a room gets the room's rotAreaCounter value at creation.
						// The counter is then advanced, so no two areas in a room share a value.
						RotatingArea nA = new RotatingArea(startX, startY, len, level.currentRoomState.rotAreaCounter, level.currentRoomState.world, level.currentRoom);
						level.currentRoomState.rotAreaCounter ++;
						selectedObject = nA;
						System.out.println("Added RotatingArea : #objects " +  level.currentRoomState.objectList.size());
					break;
					case Portal:
						Portal nP;
						// A new portal starts with "No Pair". It gets its own ID only when it is
						// placed again through PlaceExistingItem.
						nP = new Portal(request.getX(), request.getY(), level.currentRoomState.world, level.currentRoom, "No Pair");
						level.currentRoomState.objectList.add(nP);
						selectedObject = nP;
						
						System.out.println("Added Portal : #objects " +  level.currentRoomState.objectList.size());
					break;	
					case Shark:
						Shark sh;
						sh = new Shark(request.getX(), request.getY(), level.currentRoomState.world,level.currentRoom, 0);
						level.currentRoomState.objectList.add(sh);
						selectedObject = sh;
						System.out.println("Added Shark : #objects " +  level.currentRoomState.objectList.size());
					break;
					default : 
					break;
				}
				// Runs for every objectMode, including the zero-size cases that created nothing.
				drag = false;
				
			break;
			case StartExistingItem:
				System.out.println("Got here too!");
				// The press point is recorded even when nothing was hit.
				startX = request.getX();
				startY = request.getY();
				// Selecting one kind clears the other, so later drag, place and delete requests
				// act on exactly one item. If the request carries neither, the earlier selection
				// stays.
				if (request.getObject() != null)
				{
					selectedObject = request.getObject();
					selectedQTobject = null;
				}
				else if (request.getQTurtle() != null)
				{
					selectedQTobject = request.getQTurtle();
					selectedObject = null;
				}
				
			break;
			case DragExistingItem:
				// A selected question turtle follows the pointer and takes precedence over any
				// selected object.
				if (selectedQTobject != null)
				{
					selectedQTobject.setX(request.getX());
					selectedQTobject.setY(request.getY());
					break;
				}
				if (selectedObject != null)
				{
					switch (selectedObject.type) 
					{
						case RotatingCoral:
							RotatingCoral rc = (RotatingCoral) selectedObject;
							// A rotating coral moves both its anchor and its body and keeps its
							// current angle. Other objects get angle 0 below.
							rc.setAnchorPos(new Vector2(request.getX(), request.getY()));
							rc.body.setTransform(request.getX(), request.getY(), rc.getOrientation());
						break;
						default:
							selectedObject.body.setTransform(request.getX(), request.getY(), 0);
						break;
					}
					
					
				}
			break;
			case PlaceExistingItem:
				if (selectedQTobject != null)
				{
					selectedQTobject.setX(request.getX());
					selectedQTobject.setY(request.getY());
					break;
				}
				if (selectedObject != null)
				{
					switch (selectedObject.type) 
					{
						case RotatingCoral:
							RotatingCoral rc = (RotatingCoral) selectedObject;
							rc.setAnchorPos(new Vector2(request.getX(), request.getY()));
							rc.body.setTransform(request.getX(), request.getY(), rc.getOrientation());
						break;
						// On release a current is not repositioned, so it stays where the last
						// drag left it.
						case Current:
						break;
						case Portal:
							selectedObject.body.setTransform(request.getX(), request.getY(), 0);
							Portal p = (Portal) selectedObject;
							// The ID is built by joining text: room number, then x, then y, each
							// cut to an int. Room 2 at (130.7, 45.2) gives "213045".
							p.setMyID(""+p.getRoomNum() + (int)selectedObject.getX() + (int)selectedObject.getY());
						break;
						default:
							selectedObject.body.setTransform(request.getX(), request.getY(), 0);
						break;
					}
				
				}
			break;
			case DeleteItem:
				if (selectedQTobject != null)
				{
					// A selected question turtle is deleted first, and any selected object is left
					// for a later request.
					level.currentRoomState.QturtleList.remove(selectedQTobject);
					selectedQTobject = null;
					break;
				}
				if (selectedObject != null)
				{
					// The physics body is removed only when the object was in this room's
					// objectList.
					if (level.currentRoomState.objectList.remove(selectedObject)) selectedObject.removeFromWorld();
					// The object is also taken out of freeFish. The counters then drop only for
					// the kinds that raised them.
					level.freeFish.remove(selectedObject);
					if (selectedObject.getType() == GameObj.objectType.Fish) totalFish --;
					if (selectedObject.getType() == GameObj.objectType.Home) numHome --;
					selectedObject = null;
				}
			break;
			case Save:
				System.out.println("trysave is " + trysave);
				// Set before the checks, so a failed or refused save leaves ChangeSubMode editing
				// numFishToWin.
				LevelEditor.trysave = true;
				if (hasCharacter && numHome > 0 && numFishToWin >0)
				{
					System.out.println("SAVVING");
					// totalSaves is the slot to write to. It advances only after saveLevel reports
					// success, so a failed save is retried in the same slot.
					if (!DataManager.saveLevel(DataManager.totalSaves,level)) break;
					DataManager.totalSaves +=1;
					System.out.println("level saved!");
					LevelEditor.trysave = false;
				}
				System.out.println("trysave is " + trysave);
				
			break;
			case ChangeSubMode:
				if (trysave)
				{
					if (request.getMessage() == "UP")
					{
						// UP raises and DOWN lowers the win target, kept within 0..totalFish. With
						// no fish placed, UP leaves it at 0.
						numFishToWin ++;
						if (numFishToWin > totalFish)
							numFishToWin = totalFish;
					}
					else if (request.getMessage() == "DOWN")
					{
						numFishToWin --;
						if (numFishToWin < 0)
							numFishToWin = 0;
					}
					break;
				}
				if (selectedObject != null)
				{
					switch (selectedObject.type) 
					{
						case RotatingCoral:
							RotatingCoral rc = (RotatingCoral) selectedObject;
							// UP and DOWN step rotCoralRotState without wrapping. From 0, UP picks
							// the minimum (-1) and DOWN picks the maximum (1). From a chosen
							// limit, the opposite key returns to 0.
							if (request.getMessage() == "UP")
							{
								if (rotCoralRotState == 0)
									rotCoralRotState = -1;
								else if (rotCoralRotState == 1)
								{
									rotCoralRotState = 0;
								}
							}
							else if (request.getMessage() == "DOWN")
							{
								if (rotCoralRotState == 0)
									rotCoralRotState = 1;
								else if (rotCoralRotState == -1)
								{
									rotCoralRotState = 0;
								}
							}
							else if (request.getMessage() == "LEFT")
							{
								// LEFT takes one degree off the chosen limit. The limit is stored
								// in radians, so it is converted to degrees, changed, and
								// converted back: a minimum of -90 degrees becomes -91.
								switch (rotCoralRotState) 
								{
									case -1:
										rc.setMinOrientation((float) Math.toRadians(Math.toDegrees(rc.getMinOrientation()) - 1));
									break;
									case 1:
										rc.setMaxOrientation((float) Math.toRadians(Math.toDegrees(rc.getMaxOrientation()) - 1));
									break;
									default:
									break;
									
								}
							}
							else
							{
								// Any message other than UP, DOWN or LEFT (RIGHT included) adds
								// one degree to the chosen limit.
								switch (rotCoralRotState) 
								{
									case -1:
										rc.setMinOrientation((float) Math.toRadians(Math.toDegrees(rc.getMinOrientation()) + 1));
									break;
									case 1:
										rc.setMaxOrientation((float) Math.toRadians(Math.toDegrees(rc.getMaxOrientation()) + 1));
									break;
									default:
									break;
									
								}
							}
						break;
						case Current:
							Current cur = (Current) selectedObject;
							
							if (request.getMessage() == "LEFT")
							{
								// LEFT steps the direction back through 4,3,2,1: 1 to 4, 2 to 1, 3
								// to 2, 4 to 3. RIGHT steps it forward from 1 to 4 and wraps from
								// 4 to 1.
								switch (cur.getDirection()) 
								{
									case 1:
										cur.setDirection(4);
									break;
									case 2:
										cur.setDirection(1);
									break;
									case 3:
										cur.setDirection(2);
									break;
									case 4:
										cur.setDirection(3);
									break;
									default:
									break;
								}
							}
							else if (request.getMessage() == "RIGHT")
							{
								switch (cur.getDirection()) 
								{
									case 1:
										cur.setDirection(2);
									break;
									case 2:
										cur.setDirection(3);
									break;
									case 3:
										cur.setDirection(4);
									break;
									case 4:
										cur.setDirection(1);
									break;
									default:
									break;
								}
							}
						break;
						case Portal:
							Portal p = (Portal) selectedObject;
							if (request.getMessage() == "UP")
							{
								// UP moves to the next partner editor ID unless that would reach
								// Portal.counter. DOWN moves down but never below 0.
								int set = p.getPartnerLevelEditorID() +1;
								if (set >= Portal.counter)
									set = p.getPartnerLevelEditorID();
								p.setPartnerLevelEditorID(set);
							}
							else if (request.getMessage() == "DOWN")
							{
								int set = p.getPartnerLevelEditorID() - 1;
								if (set <0)
									set = 0;
								p.setPartnerLevelEditorID(set);
							}
						break;
						case Shark:
							Shark sh = (Shark) selectedObject;
							// Any sub-mode message flips the shark between left and right.
							// Afterwards control falls into default, which does nothing.
							if (sh.getDirection() == Shark.Direction.right)
								sh.setDirection(Shark.Direction.left);
							else
								sh.setDirection(Shark.Direction.right);
						default:
						break;
					}
				}
				break;
			case PreviousRoom:	
				// Rooms are kept in creation order. At the first room this request does nothing.
				Vector<RoomState> rooms = level.rooms;
				if (rooms.size() > 1) 
				{
					int index = rooms.indexOf(level.currentRoomState);
					if ((index - 1) >= 0) 
					{
						level.currentRoomState = rooms.get(index - 1);
						level.currentRoom = level.currentRoomState.getID();
						System.out.println("Previous room number level " + level.currentRoom );	
					}
				}
			break;
			case NextRoom:
				Vector<RoomState> rooms2 = level.rooms;
				if (rooms2.size() > 1) {
					int index = rooms2.indexOf(level.currentRoomState);
					// At the last room this request does nothing.
					if ((index + 1) < rooms2.size()) {
						level.currentRoomState = rooms2.get(index + 1);
						level.currentRoom = level.currentRoomState.getID();
						System.out.println("Next room number level " + level.currentRoom);
					}
				}
			break;
			case CreateNewRoom:
				Vector<RoomState> roomies = level.rooms;
			   	// The new room is added at the end of the list and becomes current, wherever the
			   	// user was before.
			   	RoomState nRoom = initializeRoom();
			   	roomies.add(nRoom);
			    level.currentRoomState = nRoom;
			    level.currentRoom = nRoom.getID();
			    System.out.println("Create room number level " + level.currentRoom + " and " + nRoom.getID());
			    System.out.println("num rooms = " + level.rooms.size());
			break;
			case SelectPortalPair:
				GameObj obj = request.getObject();
				// The link goes one way: only the selected portal gets the clicked portal as
				// partner and takes its ID. The clicked portal is not changed. If either one is
				// not a portal, nothing happens.
				if (selectedObject instanceof Portal && obj instanceof Portal) 
				{
					((Portal)selectedObject).setPartner((Portal)obj);
					((Portal)selectedObject).setPartnerID(((Portal)obj).getMyID());
				}
		    break;
			case StartResizingItem:
				// request.getObject() must not be null here, because its type is read right away.
				// The highlight stays on until EndResizingItem.
				GameScreen.highlite = true;
				selectedObject = request.getObject();
				switch (request.getObject().type) 
				{
					case Coral:
						corner = request.getCorner();
						// The point of the grabbed corner is worked out from getX/getY plus width
						// and height, then shifted back by half the size. Example: x 100, y 60,
						// width 40, height 20, UpperRight gives (140-20, 60-10) = (120, 50).
						switch (corner) 
						{
							case UpperLeft:
								GameScreen.startX = (int) selectedObject.getX();
								GameScreen.startY = (int) selectedObject.getY();
							break;
							case UpperRight:
								GameScreen.startX = (int) (selectedObject.getX() + selectedObject.getWidth());
								GameScreen.startY = (int) (selectedObject.getY());
							break;
							case LowerLeft:
								GameScreen.startX = (int) (selectedObject.getX());
								GameScreen.startY = (int) (selectedObject.getY() + selectedObject.getHeight());
							break;
							case LowerRight:
								GameScreen.startX = (int) (selectedObject.getX() + selectedObject.getWidth());
								GameScreen.startY = (int) (selectedObject.getY() + selectedObject.getHeight());
							break;
							default:
							break;
						}
						GameScreen.startX -= selectedObject.getWidth() / 2.0f;
						GameScreen.startY -= selectedObject.getHeight() / 2.0f;
					break;
					case RotatingCoral:
						GameScreen.startX = (int) selectedObject.getX();
						GameScreen.startY = (int) selectedObject.getY();
					break;
					case Current:
						corner = request.getCorner();
						switch (corner) 
						{
							case UpperLeft:
								GameScreen.startX = (int) selectedObject.getX();
								GameScreen.startY = (int) selectedObject.getY();
							break;
							case UpperRight:
								GameScreen.startX = (int) (selectedObject.getX() + selectedObject.getWidth());
								GameScreen.startY = (int) (selectedObject.getY());
							break;
							case LowerLeft:
								GameScreen.startX = (int) (selectedObject.getX());
								GameScreen.startY = (int) (selectedObject.getY() + selectedObject.getHeight());
							break;
							case LowerRight:
								GameScreen.startX = (int) (selectedObject.getX() + selectedObject.getWidth());
								GameScreen.startY = (int) (selectedObject.getY() + selectedObject.getHeight());
							break;
							default:
							break;
						}
						GameScreen.startX -= selectedObject.getWidth() / 2.0f;
						GameScreen.startY -= selectedObject.getHeight() / 2.0f;
					break;
					case RotatingArea:
						GameScreen.startX = (int) selectedObject.getX();
						GameScreen.startY = (int) selectedObject.getY();
						break;
					default:
					break;
				}
			break;
			case DragResizingItem:
				System.out.println("selectedObject is " + selectedObject);
				if (selectedObject != null)
				{
					// endX is updated only for the four sized kinds. endY is updated for any
					// selected object.
					if (selectedObject.type == GameObj.objectType.Coral || selectedObject.type == GameObj.objectType.Current || selectedObject.type == GameObj.objectType.RotatingCoral || selectedObject.type == GameObj.objectType.RotatingArea)
					{
						GameScreen.endX = request.getX();
					}
					GameScreen.endY = request.getY();
				}
			break;
			case EndResizingItem:
				if (selectedObject != null)
				{
					// These locals hide the fields of the same name, so the press point stored by
					// StartExistingItem is left alone.
					int startX,startY,endX,endY;
					GameScreen.highlite = false;
					switch (selectedObject.type) 
					{
						case Coral:
							endX = request.getX();
							endY = request.getY();
							startX = endX;
							startY = endY;
							// The fixed point is the corner opposite the grabbed one, and the
							// release point becomes the new position of the grabbed corner. For
							// UpperLeft the fixed point starts at (x+width, y+height) before the
							// half-size shift.
							switch (corner) 
							{
								case UpperLeft:
									startX = (int) (selectedObject.getX() + selectedObject.getWidth());
									startY = (int) (selectedObject.getY() + selectedObject.getHeight());
								break;
								case UpperRight:
									startX = (int) selectedObject.getX();
									startY = (int) (selectedObject.getY() + selectedObject.getHeight());
								break;
								case LowerLeft:
									startX = (int) (selectedObject.getX() + selectedObject.getWidth());
									startY = (int) selectedObject.getY();
								break;
								case LowerRight:
									startX = (int) selectedObject.getX();
									startY = (int) selectedObject.getY();
								break;
								default:
								break;
							}
							// The old coral is removed from the room and the world before its
							// replacement is built. Its size is still read afterwards for the
							// shift below.
							level.currentRoomState.objectList.remove(selectedObject);
							selectedObject.removeFromWorld();
							
							startX -= selectedObject.getWidth() / 2.0f;
							startY -= selectedObject.getHeight() / 2.0f;
							int height = Math.abs(startY - endY);
							int width = Math.abs(startX - endX);
							// If the release shares a row or column with the fixed point, the old
							// coral is removed and nothing takes its place.
							if (startX != request.getX() && startY != request.getY())
							{
								Coral nCoral = new Coral(Math.min(request.getX(), startX) + width/2,
										Math.min(request.getY(),startY) + height/2, height, width, -1,
										level.currentRoomState.world,level.currentRoom);
								level.currentRoomState.objectList.add(nCoral);
							}
							
							corner = GameObj.Corner.None;
							selectedObject = null;
						break;
						case RotatingCoral:
							RotatingCoral rcoral = (RotatingCoral) selectedObject;
							// The resized coral keeps its anchor and points toward the release
							// point. The angle is worked out the same way as in PlaceNewItem.
							double distX = request.getX() - rcoral.getAnchorPos().x;
							double distY = request.getY() - rcoral.getAnchorPos().y;
							int length = (int)Math.sqrt((distX*distX) + (distY*distY));
							// A zero-length release breaks out before anything is removed, so the
							// original coral and the selection stay.
							if (length == 0) break;
							double orient = Math.asin(distX/length);
							System.out.println("orient rad " + orient);
							float orientDeg = (float)Math.toDegrees(orient);
							if (distY > 0 && distX > 0)
							{
								orientDeg += (2*(90 - orientDeg));
							}
							if (distY > 0 && distX < 0)
							{
								orientDeg = Math.abs(orientDeg) + 180;
							}
							System.out.println("orient deg " + orientDeg);
							if (orientDeg < 0) orientDeg += 360;
							if (orientDeg > 360) orientDeg -= 360;
							orient = Math.toRadians(orientDeg);
							System.out.println("orient rad again " + (float)Math.PI*orientDeg/180);
							// The new coral keeps the old coral's rotation limits. They are stored
							// in radians and converted to degrees for the constructor.
							RotatingCoral rc = new RotatingCoral((int)rcoral.getAnchorPos().x, (int)rcoral.getAnchorPos().y, RotatingCoral.rotatingCoralThickness, length, orientDeg, 
									(float)Math.toDegrees(rcoral.getMinOrientation()), 
									(float)Math.toDegrees(rcoral.getMaxOrientation()), level.currentRoomState.world,level,level.currentRoom);
							level.currentRoomState.objectList.add(rc);
							Vector2 localCenter = new Vector2(0,-rc.getLength()/2.0f);
							localCenter.rotate(orientDeg);
							rc.body.setTransform(rc.getAnchorPos().x + localCenter.x,rc.getAnchorPos().y + localCenter.y, (float) orient);
							System.out.println("Added RotatingCoral : #objects " +  level.currentRoomState.objectList.size());
							// The old coral is removed only after its anchor and limits have been
							// copied into the replacement.
							level.currentRoomState.objectList.remove(selectedObject);
							selectedObject.removeFromWorld();
							selectedObject = null;
						break;
						case Current:
							endX = request.getX();
							endY = request.getY();
							startX = endX;
							startY = endY;
							switch (corner) 
							{
								case UpperLeft:
									startX = (int) (selectedObject.getX() + selectedObject.getWidth());
									startY = (int) (selectedObject.getY() + selectedObject.getHeight());
								break;
								case UpperRight:
									startX = (int) (selectedObject.getX());
									startY = (int) (selectedObject.getY() + selectedObject.getHeight());
								break;
								case LowerLeft:
									startX = (int) (selectedObject.getX() + selectedObject.getWidth());
									startY = (int) (selectedObject.getY());
								break;
								case LowerRight:
									startX = (int) (selectedObject.getX());
									startY = (int) (selectedObject.getY());
								break;
								default:
								break;
							}
							level.currentRoomState.objectList.remove(selectedObject);
							selectedObject.removeFromWorld();
							
							startX -= selectedObject.getWidth() / 2.0f;
							startY -= selectedObject.getHeight() / 2.0f;
							// height and width are the variables declared in the Coral case. They
							// share this switch block's scope and are assigned here before they
							// are read.
							height = Math.abs(startY - endY);
							width = Math.abs(startX - endX);
							if (startX != request.getX() && startY != request.getY())
							{
								Current nCurrent = new Current(Math.min(request.getX(), startX) + width/2,
										Math.min(request.getY(),startY) + height/2, height, width, ((Current)selectedObject).getDirection(),
										level.currentRoomState.world,level.currentRoom);
								level.currentRoomState.objectList.add(nCurrent);
							}
							
							corner = GameObj.Corner.None;
							selectedObject = null;
						break;
						case RotatingArea:
							endX = request.getX();
							endY = request.getY();
							// The area keeps its position, and its new length is the distance from
							// that position to the release point.
							startX = (int) selectedObject.getX();
							startY = (int) selectedObject.getY();
							level.currentRoomState.objectList.remove(selectedObject);
							selectedObject.removeFromWorld();
							selectedObject = null;
							double disX = endX - startX;
							double disY = endY- startY;
							int len = (int)Math.sqrt((disX*disX) + (disY*disY));
							// The replacement takes the room's next rotAreaCounter value, not the
							// value of the area it replaces.
							RotatingArea nA = new RotatingArea(startX, startY, len, level.currentRoomState.rotAreaCounter, level.currentRoomState.world, level.currentRoom);
							level.currentRoomState.rotAreaCounter ++;
						break;
						default:
						break;
					}
				}
			break;
			case ChangeQTurtleMode:
				// Stays on until a ChangeItemMode request turns it off.
				QTurtleMode = true;
			break;
			
			default:
			break;
		}
	}
}
