/*
 * Holds one loaded level's state as public fields: its rooms, fish split into caught, free, killed
 * and safe lists, the character, the current and previous room, the active Box2D world, and
 * counters.
 */
package zenrovik;

import com.badlogic.gdx.physics.box2d.World;

import java.util.Vector;

public class Level {

	public Vector<RoomState> rooms;
	public Vector<Fish> caughtFish;
	public Vector<Fish> freeFish;
	public Vector<Fish> killedFish;
	public Character character;
	public RoomState currentRoomState, previousRoomState;
	public World currentWorld;
	public int currentRoom, numFishToWin, roomCounter = 0, worldBackground = 0;
    public Vector<Fish> safeFish;
}
