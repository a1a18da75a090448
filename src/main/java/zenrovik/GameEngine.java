/*
 * Runs a libGDX game as a per-frame state machine. create loads assets, builds a fresh GameState
 * with its menus, the level editor and the input handler, and registers that handler with libGDX.
 * render calls update and then draws the state through GameScreen. update switches on the static
 * GameState.GameMode: Playing rotates the room from tilt or arrow keys, steps the Box2D world,
 * removes finished objects, runs shark states, steers the character and checks victory and loss,
 * while the other modes poll flags set by menus and switch modes or load levels from
 * "data/levels/level<n>.xml". The state, screen and cooldowns are static, so create must run
 * before resize can pass sizes on and before update runs.
 */
package zenrovik;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.RemoteInput;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Vector;

public class GameEngine implements ApplicationListener {
    //FLAGS
    public static boolean resetGame = false;
    /**
     * Toggles the question turtle: while Playing, true switches to QuestionTurtle mode; while in
     * that mode, true switches back to Playing. Each switch clears it.
     */
    public static boolean turtleMessageOn = false;
    /**
     * Number of Playing frames after a mode change or teleport during which the touch target is
     * pinned to the character, so no movement starts; at 60 frames per second this is about half a
     * second.
     */
    private static final int FREEZE_COOLDOWN_VALUE = 30;

    //CONSTANTS
    private static final int CAMERA_CLOSE_ENOUGH = 2;
    /**
     * Distance, in character coordinates, below which the character is stopped and wannaMove is
     * cleared instead of accelerating toward the target.
     */
    private static final int CHARACTER_CLOSE_ENOUGH = 10;
    /**
     * Added to rotateSpeed each frame while rotation is requested. From rest it reaches
     * ROTATE_MAX_SPEED in 8 frames: 7 steps give 1.33 and the 8th gives 1.52, which is clamped to
     * 1.5.
     */
    private static final float ROTATE_ACCELERATION = 0.19f;
    /**
     * Upper bound, in degrees per frame, on how fast the room rotation changes in either
     * direction.
     */
    private static final float ROTATE_MAX_SPEED = 1.5f;
    /**
     * Smoothed tilt, in degrees, at which rotation is requested. Because the tilt is
     * atan2(accelerometerY, 10), this needs an accelerometer Y of about 2.18 in either direction.
     */
    private static final float ROTATE_THRESHOLD = 12.3f;
    private static final int ROTATE_TIME = 60;
    /**
     * Levels are indexed from 0, so index NUM_LEVELS - 1 (14) is the last one, and beating it
     * leads to the credits.
     */
    public static final int NUM_LEVELS = 15;

    /**
     * The fixed file that loadLevelIntoLE opens into the level editor, independent of
     * currentLevelInt.
     */
    private static final String LEVEL_TO_LOAD = "data/levels/newLevel1.xml";

    /**
     * Box2D solver iterations passed to every world step; more iterations give more accurate
     * contacts at more cost.
     */
    private static final int VELOCITY_ITERATIONS = 6;
    private static final int POSITION_ITERATIONS = 2;
    /**
     * Each step advances the simulation by 1/60 s, and Playing steps twice per frame, so a frame
     * simulates 1/30 s.
     */
    private static final float TIME_STEP = 1.0f / 60.0f;
    /**
     * Real seconds summed from getDeltaTime at the start of every update, whatever the mode.
     */
    public static float time = 0;

    private boolean playing = true;

    // Managers
    private static GameScreen screen;
    /**
     * Built from gameState in create and registered with Gdx.input; Playing calls its
     * decrementCoolDown once per frame.
     */
    private InputHandler inputProcessor;
    private DataManager dataManager;
    /**
     * Polled in LevelEditor mode for load requests and used to process editor requests.
     */
    private LevelEditor levelEditor;


    private RemoteInput remoteInput;
    /**
     * Static so that the static helpers, such as initializeCharacter, can reach the current level.
     * initializeState replaces it with a new instance.
     */
    static GameState gameState;
    /**
     * Frames left in which the movement target is held at the character's position. Transitions
     * into play set it to FREEZE_COOLDOWN_VALUE; it only counts down on Playing frames that are
     * not repositioning, and it never goes below 0.
     */
    private static int freezeCooldown;
    private static int victoryCooldown;

    /**
     * Keeps the previous gameState when initializeState runs with resetGame set.
     */
    static GameState oldState;


    @Override
    public void create() {
        //assets must be loaded before we initialize the states
        dataManager = new DataManager(gameState);
        // The data manager is built before initializeGame creates the state; initializeGame then
        // gives it the new state.
        dataManager.loadTextures();
        dataManager.loadSounds();
        dataManager.loadMusic();



        Gdx.app.log("Ninja-Pus", "create()");

        // The state must exist before the level editor and the input handler are built, since both
        // are given gameState.
        initializeGame();
        initializeLevelEditor();
        Gdx.app.log("Ninja-Pus", "create():1");
        Gdx.app.log("Ninja-Pus", "create():2");
        inputProcessor = new InputHandler(gameState);
        Gdx.app.log("Ninja-Pus", "create():3");
        Gdx.app.log("Ninja-Pus", "create():4");

        // From here on libGDX sends touch and key events to the handler, which records them as
        // flags on gameState that update reads.
        Gdx.input.setInputProcessor(inputProcessor);
        Gdx.app.log("Ninja-Pus", "create():5");

        Gdx.graphics.setVSync(true);

    }

    /**
     * Creates the state and then the screen that draws it. Only on a reset does it size the screen
     * from the current room's dimensions.
     */
    private void initializeGame() {
        initializeState();
        // The data manager was constructed before this state existed, so it is pointed at the new
        // instance here.
        dataManager.gamestate = gameState;
        Gdx.app.log("Ninja-Pus", "initializeGame():1");
        screen = new GameScreen(gameState);
        if(resetGame)
            resize(gameState.currentLevel.currentRoomState.width, gameState.currentLevel.currentRoomState.height);

    }

    /**
     * Gives the editor an empty level and links it from gameState, so update's LevelEditor case
     * and loadLevelIntoLE can reach it through the state.
     */
    private void initializeLevelEditor() {
        //we initialize the edited level and
        //a level editor object
        gameState.editorLevel = new Level();
        levelEditor = new LevelEditor(gameState, gameState.editorLevel);
        gameState.levelEditor = levelEditor;


    }

    /**
     * Builds a new state that starts in MainMenu with every menu and screen created fresh, then
     * loads saved progress into it last, after these defaults are set. GameMode is static on
     * GameState, so setting it changes the mode for every instance.
     */
    public void initializeState() {
        if(resetGame)
            oldState = gameState;
        gameState = new GameState();
        // -1 means no level is chosen yet; loadNextLevel adds one before building the file name,
        // so from -1 it would load level0.xml.
        gameState.currentLevelInt = -1;
        GameState.GameMode = GameState.gameMode.MainMenu;
        gameState.mainMenu = new MainMenu();
        gameState.levelSelectMenu = new LevelSelectMenu();
        gameState.victoryMenu = new VictoryMenu();
        gameState.lossMenu = new LossMenu();
        gameState.settingMenu = new SettingMenu();
        gameState.creditsScreen = new CreditsScreen();
        gameState.storyTellingScreen = new StoryTellingScreen();
        gameState.repositionScreen = new RepositionScreen();
        gameState.pauseButton = new MenuButton(MenuButton.ButtonType.Pause,27, 27, 54, 54);
        gameState.wannaPause = false;
        gameState.wannaMove = false;
        gameState.pauseMenu = new PauseMenu();
        DataManager.loadState(gameState);
    }


    /**
     * Advances to the next level index and loads its file into a new Level with empty room and
     * fish lists. For example, after level 3 is beaten it loads data/levels/level4.xml. Unlike
     * reloadCurrentLevel it catches no exceptions.
     */
    public void loadNextLevel() {
        gameState.currentLevel = new Level();
        gameState.currentLevelInt += 1;
        // The lists are created before loading so that loadLevel can fill them.
        gameState.currentLevel.rooms = new Vector<>();
        gameState.currentLevel.freeFish = new Vector<>();
        gameState.currentLevel.caughtFish = new Vector<>();
        gameState.currentLevel.safeFish = new Vector<>();
        gameState.currentLevel.killedFish = new Vector<>();
        dataManager.loadLevel("data/levels/level" + gameState.currentLevelInt +".xml", gameState.currentLevel);

    }

    /**
     * True only while loadLevelIntoLE is running.
     */
    public static boolean offLoad = false;
    /**
     * Loads LEVEL_TO_LOAD as the current level and shares that same Level as editorLevel and as
     * the editor's level. It then sets the LevelEditor statics from the level's contents.
     */
    public void loadLevelIntoLE() {
        //we use xml reader and data manager to parse a level xml
        //and set that as our current level

        offLoad = true;

        gameState.currentLevel = new Level();
        gameState.currentLevel.rooms = new Vector<>();
        gameState.currentLevel.freeFish = new Vector<>();
        gameState.currentLevel.caughtFish = new Vector<>();
        gameState.currentLevel.safeFish = new Vector<>();
        gameState.currentLevel.killedFish = new Vector<>();

        dataManager.loadLevel(LEVEL_TO_LOAD, gameState.currentLevel);
        //save the current level for future game play
        gameState.editorLevel = gameState.currentLevel;

        //the room counter continues after the loaded rooms
        gameState.currentLevel.roomCounter = gameState.currentLevel.rooms.size();


        gameState.levelEditor.level = gameState.currentLevel;
        // The loaded level is taken to contain a character, so the editor flag is set without
        // checking.
        LevelEditor.hasCharacter = true;
        LevelEditor.numFishToWin = gameState.currentLevel.numFishToWin;
        // numHome and totalFish are only incremented, never reset here, so each load adds to what
        // they held before. For example, 2 rooms with homes and 5 fish add 2 and 5.
        for (RoomState room : gameState.editorLevel.rooms) {
            if(room.home != null) {
                LevelEditor.numHome++;
            }
            for (GameObj o : room.objectList) {
                if (o instanceof Fish) {
                    LevelEditor.totalFish++;
                }
            }
        }
        offLoad = false;
    }

    /**
     * Rebuilds the level at currentLevelInt from its file, for replays, resets and level picks. If
     * loading throws, it logs the message and returns to the main menu with a fresh level select
     * menu. In that case currentLevel keeps the new Level with whatever loadLevel filled in before
     * the failure.
     */
    public void reloadCurrentLevel() {
        gameState.currentLevel = new Level();
        gameState.currentLevel.rooms = new Vector<>();
        gameState.currentLevel.freeFish = new Vector<>();
        gameState.currentLevel.caughtFish = new Vector<>();
        gameState.currentLevel.safeFish = new Vector<>();
        gameState.currentLevel.killedFish = new Vector<>();
        try {
            dataManager.loadLevel("data/levels/level" + gameState.currentLevelInt +".xml", gameState.currentLevel);
        }
        catch (Exception e) {
            Gdx.app.log("", e.getMessage());
            GameState.GameMode = GameState.gameMode.MainMenu;
            gameState.levelSelectMenu = new LevelSelectMenu();
        }
    }


    /**
     * Runs one frame of game logic for the current mode. Most cases only read flags set by the
     * menus, clear them, and change GameMode, which takes effect on the next frame.
     */
    private void update() {
        time += Gdx.graphics.getDeltaTime();

        switch (GameState.GameMode){
            case Playing:
                    // Music is chosen by band of level index: 0 to 4, 5 to 9, and 10 and above.
                    if(gameState.currentLevelInt < 5) {
                        MusicHandler.playMusic("happy_loop",.25f, false, true);
                    } else if(gameState.currentLevelInt >= 5 && gameState.currentLevelInt < 10) {
                        MusicHandler.playMusic("fairy",.25f, false, true);
                    } else {
                        MusicHandler.playMusic("CS",.25f, false, true);
                    }

                    gameState.accelerometerY = Gdx.input.getAccelerometerY();

                    // Turns the Y tilt into degrees: Y of 0 gives 0 and Y of 10 gives 45. The next
                    // line is a moving average that keeps 35% of the old value. For a jump from 0
                    // to 20 degrees it gives 13, then 17.55, and so on.
                    gameState.rawDeviceRotation = MathUtils.radiansToDegrees * MathUtils.atan2(gameState.accelerometerY, 10);
                    gameState.avgDeviceRotation = 0.35f * gameState.avgDeviceRotation + 0.65f * gameState.rawDeviceRotation;

                    // The left key or a tilt at or below -12.3 requests direction 1, and the right
                    // key or a tilt at or above 12.3 requests -1. Left wins when both hold. A
                    // value already in wannaRotate still applies, because it is only cleared after
                    // the rotation is applied.
                    if (gameState.avgDeviceRotation <= -ROTATE_THRESHOLD || Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
                        gameState.wannaRotate = 1;
                    } else if (gameState.avgDeviceRotation >= ROTATE_THRESHOLD || Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
                        gameState.wannaRotate = -1;
                    }

                    // The rotation before this frame's change is kept for the rotating area
                    // offsets below.
                    gameState.prevRot = gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom).rotation;
                    // Speed ramps by 0.19 toward ±1.5 while rotation is requested, and otherwise
                    // decays by 0.25 toward 0. For example, 1.5 with no input falls through 1.25,
                    // 1.0, 0.75, 0.5 and 0.25 to 0 in six frames.
                    if (gameState.wannaRotate == -1) {
                        gameState.rotateSpeed = Math.max(-ROTATE_MAX_SPEED, gameState.rotateSpeed - ROTATE_ACCELERATION);
                    } else if (gameState.wannaRotate == 1) {
                        gameState.rotateSpeed = Math.min(ROTATE_MAX_SPEED, gameState.rotateSpeed + ROTATE_ACCELERATION);
                    } else {
                        if (gameState.rotateSpeed > 0) {
                            gameState.rotateSpeed = Math.max(0, gameState.rotateSpeed - 0.25f);
                        } else if (gameState.rotateSpeed < 0) {
                            gameState.rotateSpeed = Math.min(0, gameState.rotateSpeed + 0.25f);
                        }
                    }


                    // Room rotation is kept in degrees and grows without wrapping.
                    gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom).rotation =
                            gameState.prevRot + gameState.rotateSpeed;
                    gameState.wannaRotate = 0;

                    // Physics.orientation is the same rotation in radians. The previous value is
                    // kept so that running fish can tell whether the room turned this frame.
                    Physics.prevOrientation = Physics.orientation;
                    Physics.orientation = MathUtils.PI * gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom).rotation / 180;

                    // A reset reloads the level, marks it for repositioning, drops any pending
                    // move and freezes input.
                    if(resetGame) {
                        //At this point make sure no input can take place
                        gameState.haveToReposition = true;
                        reloadCurrentLevel();
                        gameState.wannaMove = false;
                        freezeCooldown = FREEZE_COOLDOWN_VALUE;
                        resetGame = false;
                    }

                    if(gameState.wannaPause){
                        GameState.GameMode = GameState.gameMode.Pause;
                        gameState.wannaPause = false;
                    }

                    // While repositioning, only the reposition screen updates. The break skips
                    // physics, AI, movement and the freeze countdown, though the rotation above
                    // has already been applied.
                    if(gameState.haveToReposition) {
                        gameState.repositionScreen.update(gameState);
                        break;

                    }


                    inputProcessor.decrementCoolDown();
                    decrementAnimationCooldown(gameState.currentLevel.currentRoomState);
                    screen.incrementTimeStep();
                    // wannaZoom is cleared only once updateZoom reports true, so a zoom request
                    // persists over several frames until then.
                    if (gameState.wannaZoom != 0 && screen.updateZoom(gameState.wannaZoom))
                        gameState.wannaZoom = 0;

                    //the current world is stepped twice per frame
                    gameState.currentLevel.currentWorld.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
                    // Two steps of TIME_STEP advance the simulation by 1/30 s per frame.
                    gameState.currentLevel.currentWorld.step(TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
                    Physics.dampFatFish(gameState.currentLevel.currentRoomState);
                    // Teleports are handled after the steps so that bodies are created and
                    // destroyed outside World.step, where Box2D does not allow it.
                    transportObjects();

                    // Each destroy pass calls World.destroyBody, so it must also run after the
                    // steps and not during them.
                    this.destroyCaughtFish();
                    this.destroySavedFatFish();
                    this.destroyKilledFish();
                    this.destroyDeadUrchins();
                    this.destroyDeadSharks();

                    //update rotating areas, rotating corals and sharks of the current room
                    for (GameObj obj : gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom).objectList) {


                        // While a rotating area is disabled, its offset absorbs this frame's
                        // change in room rotation.
                        if (obj.getType() == GameObj.objectType.RotatingArea) {
                            RotatingArea ra = (RotatingArea) obj;
                            if (!ra.isEnabled())
                                ra.rotationOffset += gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom).rotation - gameState.prevRot;
                        }

                        if (obj.getType() == GameObj.objectType.RotatingCoral) {
                            // Degrees to radians: for example, 90 degrees becomes π/2.
                            float rad = gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom).rotation / 180 * MathUtils.PI;

                            Physics.rotateRotatingCoral((RotatingCoral) obj, rad);
                        }

                        // The shark timer is decremented before its state is checked. stand moves
                        // to getready once it has prey. getready falls back when prey is gone, or
                        // begins the chase when the timer reaches 0. chase stops without prey and
                        // otherwise moves by Physics.chase. urchin and crash become dead at timer
                        // 0, and destroyDeadSharks removes them on the next frame.
                        if(obj.getType() == GameObj.objectType.Shark){
                            Shark s = (Shark) obj;


                            s.decrementTimeStep();
                            if(s.getState() == Shark.State.stand) {
                                if(s.getNumberOfPrey() > 0) {
                                    s.startToGetReady(true);
                                }
                                continue;
                            }
                            if(s.getState() == Shark.State.getready) {
                                if(s.getNumberOfPrey() == 0) {
                                    s.startToGetReady(false);
                                    continue;
                                }
                                if(s.getTimeStep() == 0)
                                    s.startToChase(true);
                                continue;
                            }
                            if(s.getState() == Shark.State.chase) {
                                if(s.getNumberOfPrey() == 0) {
                                    s.startToChase(false);
                                    continue;
                                }
                                Physics.chase(s);
                                continue;
                            }
                            if(s.getState() == Shark.State.urchin) {
                                if(s.getTimeStep() == 0) {
                                    s.setState(Shark.State.dead);
                                }
                                continue;
                            }
                            if(s.getState() == Shark.State.crash){
                                if(s.getTimeStep() == 0){
                                    s.setState(Shark.State.dead);
                                }
                            }
                             
                        }

                    }

                    // The mode changes here, but the rest of this frame's Playing logic still
                    // runs.
                    if(turtleMessageOn) {
                        turtleMessageOn = false;

                        GameState.GameMode = GameState.gameMode.QuestionTurtle;

                    }

                    // cx and cy hold the current acting on the character. They stay 0 outside a
                    // current and are added to its movement or set as its drift.
                    Character c = gameState.currentLevel.character;
                    float cx = 0, cy = 0;
                    if(c.getIsInCurrent()==0) {
                        c.stopCurrentSound();
                    } else {
                        c.playCurrentSound();
                        cx = c.getAppliedCurrent().x;
                        cy = c.getAppliedCurrent().y;
                    }

                    // While frozen, the touch target is overwritten with the character's own
                    // position, so a touch made during the freeze cannot start a move once it
                    // ends.
                    if(freezeCooldown!=0) {
                        gameState.wannaMoveX = c.getX();
                        gameState.wannaMoveY = c.getY();
                    }
                    if(gameState.wannaMove && freezeCooldown==0) {

                        // The offsets are cut to int. For example, a target at (110, 50) with the
                        // character at (100.7, 50) gives dx 9 and dy 0, a distance of 9, which is
                        // within 10, so the character stops and wannaMove is cleared.
                        int dx = (int)(gameState.wannaMoveX - c.getX());
                        int dy = (int)(gameState.wannaMoveY - c.getY());
                        c.playSwimSound();
                        if (Math.sqrt(dx * dx + dy * dy) > CHARACTER_CLOSE_ENOUGH) {
                            Physics.accelerateCharacter(gameState.currentLevel.character, dx+cx, dy+cy);
                        } else {
                            //explicitly stop player character
                            c.setVelocity(new Vector2(cx, cy));
                            gameState.wannaMove = false;
                        }
                    } else {
                        // Without a move the velocity is just the current, so the character drifts
                        // with it or stays still.
                        c.setVelocity(new Vector2(cx, cy));
                    }

                    // Killing is put off until the loop over freeFish ends, so any change
                    // killedFish makes to the fish lists cannot happen during that loop.
                    Vector<Fish> toKill = new Vector<>();
                    for(Fish f : gameState.currentLevel.freeFish) {
                        if(f.getState() == Fish.State.urchin) {
                            if(f.getTimeStep() == 0) {
                                toKill.add(f);
                            }
                        } else {
                            // A shocked fish starts running once its timer reaches 0.
                            if(f.getState() == Fish.State.shocked) {
                                if(f.getTimeStep() == 0) {
                                    f.setState(Fish.State.run);
                                    f.startToRunAway();
                                }
                            }
                        }

                        // In a current, each frame keeps 99.5% of the fish's velocity and adds
                        // 0.5% of the current. For example, at rest in a current of (100, 0), x
                        // becomes 0.5 after one frame and then approaches 100.
                        if(f.getAppliedCurrent() != null)  {
                            f.body.setLinearVelocity(f.getVelocityX()*(0.995f)+f.getAppliedCurrent().x*0.005f,
                                    f.getVelocityY()*(0.995f)+ f.getAppliedCurrent().y*0.005f);

                        } else if(f.areaID!=-1 && f.sublevel == gameState.currentLevel.currentRoom) {
                            RotatingArea ra = gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom).rotatingAreaMap.get(f.areaID);
                            if(f.getState() == Fish.State.run){
                                if(Math.abs(Physics.orientation - Physics.prevOrientation)>0.01f){
                                    Physics.rotateObject(f, ra);

                                }
                            } else {
                                Physics.rotateObject(f, ra);
                            }

                        }
                        // Decremented after the state checks, so a timer that reaches 0 here takes
                        // effect on the next frame's checks.
                        f.decrementTimeStep();
                    }

                    for(Fish fish : toKill) {
                        fish.killedFish();
                    }
                    // Victory saves progress first. Loss is checked afterwards, so if both hold in
                    // the same frame the mode ends as Loss, though the save has already happened.
                    if (checkVictory()) {
                        GameState.GameMode = GameState.gameMode.Victory;
                        saveVictory(gameState);
                        DataManager.saveState(gameState, true);
                    }

                    if (checkLoss(c)) {
                        GameState.GameMode = GameState.gameMode.Loss;
                    }

                    resetGame = false;
                    // Counts the freeze down once per fully played frame.
                    decrementFreezeCooldown();

                break;

            case Victory:
                //If we beat the last level go to CREDITS
                if(gameState.currentLevelInt >= GameEngine.NUM_LEVELS - 1) {
                    GameState.GameMode = GameState.gameMode.Credits;
                    gameState.wannaMove = false;
                    gameState.rotationOctave = 0;
                    gameState.wannaRotate = 0;
                    freezeCooldown = FREEZE_COOLDOWN_VALUE;
                    gameState.victoryMenu.wannaNext = false;
                    gameState.levelSelectMenu = new LevelSelectMenu();
                }

                // Otherwise the next level is loaded; for example, from index 6 it loads
                // level7.xml. Unlike replay, this path does not set haveToReposition.
                if(gameState.victoryMenu.wannaNext) {
                    if(gameState.currentLevelInt == GameEngine.NUM_LEVELS - 1) {
                        GameState.GameMode = GameState.gameMode.Credits;
                        gameState.wannaMove = false;
                        gameState.rotationOctave = 0;
                        gameState.wannaRotate = 0;
                        freezeCooldown = FREEZE_COOLDOWN_VALUE;
                        gameState.victoryMenu.wannaNext = false;
                        gameState.levelSelectMenu = new LevelSelectMenu();
                    } else {
                        GameState.GameMode = GameState.gameMode.Playing;
                        gameState.wannaMove = false;
                        gameState.rotationOctave = 0;
                        gameState.wannaRotate = 0;
                        freezeCooldown = FREEZE_COOLDOWN_VALUE;
                        gameState.victoryMenu.wannaNext = false;
                        loadNextLevel();
                    }
                }

                // Replay reloads the same level index and repositions before play resumes.
                if(gameState.victoryMenu.wannaReplay) {
                    GameState.GameMode = GameState.gameMode.Playing;
                    gameState.wannaMove = false;
                    gameState.rotationOctave = 0;
                    gameState.wannaRotate = 0;
                    freezeCooldown = FREEZE_COOLDOWN_VALUE;
                    gameState.victoryMenu.wannaReplay = false;
                    gameState.haveToReposition = true;
                    reloadCurrentLevel();
                } else if(gameState.victoryMenu.wannaQuit) {
                    MusicHandler.pauseMusic();
                    gameState.rotationOctave = 0;
                    gameState.wannaRotate = 0;
                    gameState.victoryMenu.wannaQuit = false;
                    gameState.currentLevelInt += 1;
                    resetGame = true;
                    GameState.GameMode = GameState.gameMode.LevelSelect;
                    gameState.levelSelectMenu = new LevelSelectMenu();
                    gameState.wannaMove = false;
                    gameState.victoryMenu.wannaQuit = false;
                    resetGame = false;
                }
                break;
            case Loss:

                // A reset replays the same level, with the same freeze and reposition as the
                // victory menu's replay.
                if(gameState.lossMenu.wannaReset) {
                    gameState.lossMenu.wannaReset = false;
                    GameState.GameMode = GameState.gameMode.Playing;
                    gameState.wannaMove = false;
                    freezeCooldown = FREEZE_COOLDOWN_VALUE;
                    gameState.rotationOctave = 0;
                    gameState.wannaRotate = 0;
                    gameState.haveToReposition = true;
                    reloadCurrentLevel();
                } else if(gameState.lossMenu.wannaQuit) {
                    MusicHandler.pauseMusic();
                    resetGame = true;
                    GameState.GameMode = GameState.gameMode.LevelSelect;
                    gameState.levelSelectMenu = new LevelSelectMenu();
                    gameState.wannaMove = false;
                    gameState.lossMenu.wannaQuit = false;
                    resetGame = false;
                }

                break;

            case LevelEditor:
                // A load request is handled before any editor request in the same frame.
                if(levelEditor.wannaLoadLevel) {
                    this.loadLevelIntoLE();
                    levelEditor.wannaLoadLevel = false;
                }
                //if there was an request
                if(gameState.editorRequest != null) {
                    //process input and then clear request
                    levelEditor.processInput(gameState.editorRequest);
                    gameState.editorRequest = null;
                }
                break;

            case LevelSelect:
                // Picking index 0 always goes through the story screens first, and the story
                // screen starts level 0 itself. Any other index plays directly, but only if that
                // level is unlocked; -1 means nothing is picked.
                if(gameState.levelSelectMenu.selectLevel == 0) {
                    GameState.GameMode = GameState.gameMode.StoryTelling;
                    gameState.currentLevelInt = 0;
                    gameState.levelSelectMenu.selectLevel = -1;
                    gameState.levelSelectMenu.worldNum = 1;
                    // The quit flags are cleared here because the Pause and Loss quit paths leave
                    // them set.
                    gameState.pauseMenu.wannaQuit = false;
                    gameState.lossMenu.wannaQuit = false;
                } else if(gameState.levelSelectMenu.selectLevel != -1 && gameState.gameLevels[gameState.levelSelectMenu.selectLevel].isUnlocked()) {
                    GameState.GameMode = GameState.gameMode.Playing;
                    gameState.currentLevelInt = gameState.levelSelectMenu.selectLevel;
                    gameState.haveToReposition = true;
                    reloadCurrentLevel();
                    gameState.levelSelectMenu.selectLevel = -1;
                    gameState.levelSelectMenu.worldNum = 1;
                    gameState.pauseMenu.wannaQuit = false;
                    gameState.lossMenu.wannaQuit = false;
                    freezeCooldown = FREEZE_COOLDOWN_VALUE;
                }
                if(gameState.levelSelectMenu.wannaBack) {
                    GameState.GameMode = GameState.gameMode.MainMenu;
                    gameState.levelSelectMenu.wannaBack = false;
                }

                // touchDownX other than -1 means a drag is in progress. Buttons follow the drag
                // offset, and past 100 units a snap is flagged toward the neighbouring world:
                // world 1 only snaps right and world 3 only snaps left. For example, a drag of
                // -150 in world 1 sets snapRight. The break skips the snap handling, so it runs on
                // the first frame after the drag ends.
                if (gameState.levelSelectMenu.touchDownX != -1){
                    int dx = (int) gameState.wannaMoveX - gameState.levelSelectMenu.touchDownX;
                    for (LSMenuButton lvl : gameState.levelSelectMenu.levelButtons){
                        lvl.setX(lvl.getBaseX()+dx);
                        // check bounds
                        switch (gameState.levelSelectMenu.worldNum) {
                            case 1:
                                if(dx<-100) {
                                    gameState.levelSelectMenu.snapRight = true;
                                }
                                break;
                            case 2:
                                if(dx<-100) {
                                    gameState.levelSelectMenu.snapRight = true;
                                }
                                if(dx>100) {
                                    gameState.levelSelectMenu.snapLeft = true;
                                }
                                break;
                            case 3:
                                if(dx>100) {
                                    gameState.levelSelectMenu.snapLeft = true;
                                }
                                break;
                        }

                        Gdx.app.log("World", "" + gameState.levelSelectMenu.worldNum);
                        Gdx.app.log("Right", "" + gameState.levelSelectMenu.snapRight);
                        Gdx.app.log("Left", "" + gameState.levelSelectMenu.snapLeft);
                        Gdx.app.log("First X", "" + gameState.levelSelectMenu.levelButtons.get(0).getBaseX());
                    }
                    break;
                }

                // A snap moves every button's base position by 800 units and changes the world
                // number. The buttons keep their dragged X and ease toward the new base over the
                // following frames.
                if(gameState.levelSelectMenu.snapRight){
                    for (LSMenuButton lsB : gameState.levelSelectMenu.levelButtons) {
                        lsB.setBaseX(lsB.getBaseX()-800);
                    }
                    Gdx.app.log("Ninja-Pus", "hi");
                    switch (gameState.levelSelectMenu.worldNum) {
                        case 1:
                            gameState.levelSelectMenu.worldNum = 2;
                            break;
                        case 2:
                            gameState.levelSelectMenu.worldNum = 3;
                            break;
                    }
                } else if (gameState.levelSelectMenu.snapLeft) {
                    for (LSMenuButton lsB : gameState.levelSelectMenu.levelButtons) {
                        lsB.setBaseX(lsB.getBaseX()+800);
                    }
                    switch (gameState.levelSelectMenu.worldNum) {
                        case 2:
                            gameState.levelSelectMenu.worldNum = 1;
                            break;
                        case 3:
                            gameState.levelSelectMenu.worldNum = 2;
                            break;
                    }
                } else {
                    // Each frame a button moves 5% of the way to its base X, and it lands exactly
                    // once within 2 units. For example, 500 toward 0 goes to 475 and then 451.
                    for (LSMenuButton lsB : gameState.levelSelectMenu.levelButtons) {
                        if(Math.abs(lsB.getBaseX() - lsB.getX()) < 2) {
                            lsB.setX(lsB.getBaseX());
                        } else {
                            lsB.setX((int)(lsB.getX() * (0.95f) + (lsB.getBaseX() * (0.05f))));
                        }
                    }
                }

                // Both flags are cleared on every frame without a drag, so a release causes at
                // most one snap.
                gameState.levelSelectMenu.snapLeft = false;
                gameState.levelSelectMenu.snapRight = false;

                break;

            case MainMenu:

                // Each selection switches the mode once and is reset to Nothing so that it does
                // not fire again.
                if(gameState.mainMenu.mySelection == MainMenu.selection.Play) {
                    GameState.GameMode = GameState.gameMode.LevelSelect;
                    gameState.mainMenu.mySelection = MainMenu.selection.Nothing;
                } else if(gameState.mainMenu.mySelection == MainMenu.selection.Settings) {
                    GameState.GameMode = GameState.gameMode.Settings;
                    gameState.mainMenu.mySelection = MainMenu.selection.Nothing;
                } else if(gameState.mainMenu.mySelection == MainMenu.selection.Credits) {
                    GameState.GameMode = GameState.gameMode.Credits;
                    gameState.mainMenu.mySelection = MainMenu.selection.Nothing;
                }

                break;


            case Pause:
                // Music is paused on every frame spent in Pause. Only the resume path restarts it.
                MusicHandler.pauseMusic();

                // Resume, quit and replay are checked in that order, so only one of them acts per
                // frame.
                if(gameState.pauseMenu.wannaResume) {
                    MusicHandler.resumeMusic();
                    // Resume to playing loop
                    GameState.GameMode = GameState.gameMode.Playing;
                    gameState.pauseMenu.wannaResume = false;
                    gameState.wannaMove = false;
                    freezeCooldown = FREEZE_COOLDOWN_VALUE;
                } else if(gameState.pauseMenu.wannaQuit) {

                    // pauseMenu.wannaQuit is not cleared on this path; the LevelSelect and
                    // StoryTelling cases clear it when a level starts.
                    resetGame = true;
                    GameState.GameMode = GameState.gameMode.LevelSelect;
                    gameState.levelSelectMenu = new LevelSelectMenu();
                    gameState.mainMenu = new MainMenu();
                    gameState.wannaMove = false;
                    freezeCooldown = FREEZE_COOLDOWN_VALUE;
                    resetGame = false;
                } else if(gameState.pauseMenu.wannaReplay) {
                    GameState.GameMode = GameState.gameMode.Playing;
                    gameState.wannaMove = false;
                    gameState.rotationOctave = 0;
                    gameState.wannaRotate = 0;
                    freezeCooldown = FREEZE_COOLDOWN_VALUE;
                    gameState.pauseMenu.wannaReplay = false;
                    gameState.haveToReposition = true;
                    reloadCurrentLevel();
                }


                break;

            case QuestionTurtle:
                // The same flag that entered this mode leaves it, and the selected turtle is
                // cleared before play resumes.
                if(turtleMessageOn) {
                    GameState.GameMode = GameState.gameMode.Playing;
                    turtleMessageOn = false;
                    //clear the selected question turtle
                    LevelEditor.selectedQTobject = null;

                    gameState.pauseMenu.wannaResume = false;
                    gameState.wannaMove = false;
                    freezeCooldown = FREEZE_COOLDOWN_VALUE;
                }
            break;

            case Settings:
                if(gameState.settingMenu.wannaBack) {
                    GameState.GameMode = GameState.gameMode.MainMenu;
                    gameState.settingMenu.wannaBack = false;
                    gameState.settingMenu.displayResetMsg = false;
                    gameState.settingMenu.displayUnlockMsg = false;
                }

                // Reset takes priority over unlock if both are set in the same frame.
                if(gameState.settingMenu.wannaReset) {
                    resetLevels();
                    gameState.settingMenu.wannaReset = false;
                } else if(gameState.settingMenu.wannaUnlock) {
                    unlockLevels();
                    gameState.settingMenu.wannaUnlock = false;
                }

                break;

            case Credits:
                if(gameState.creditsScreen.wannaBack) {
                    GameState.GameMode = GameState.gameMode.MainMenu;
                    gameState.creditsScreen.wannaBack = false;
                }
                break;
                case StoryTelling:
                    if(gameState.storyTellingScreen.wannaNext) {

                        // Frames advance one per request. On the last one, numFrame - 1, play
                        // starts at level 0. For example, with 3 frames the request on frame 2
                        // starts the level and rewinds to frame 0.
                        if(gameState.storyTellingScreen.currentFrame < gameState.storyTellingScreen.numFrame - 1) {
                            gameState.storyTellingScreen.currentFrame++;
                        } else {
                            gameState.storyTellingScreen.currentFrame = 0;
                            GameState.GameMode = GameState.gameMode.Playing;
                            gameState.currentLevelInt = 0;
                            gameState.haveToReposition = true;
                            reloadCurrentLevel();
                            gameState.levelSelectMenu.selectLevel = -1;
                            gameState.levelSelectMenu.worldNum = 1;
                            gameState.pauseMenu.wannaQuit = false;
                            gameState.lossMenu.wannaQuit = false;
                            freezeCooldown = FREEZE_COOLDOWN_VALUE;
                        }

                        gameState.storyTellingScreen.wannaNext = false;
                    }
                    break;

        }
    }



    @Override
    public void dispose() {
        Gdx.app.log("Ninja-Pus", "dispose()");
    }

    @Override
    public void pause() {
        Gdx.app.log("Ninja-Pus", "pause()");

    }

    /**
     * Logic runs before drawing, so each frame shows the state just updated.
     */
    @Override
    public void render() {
        update();

        screen.gameDraw(gameState);


        float idealTime = 1f / 60.0f; // 1 second / 60 calls, aka one 60th of a second
        // getDeltaTime reports the previous frame's duration, and the sleep covers what is left of
        // 1/60 s. For example, a delta of 0.010 s sleeps (0.01667 - 0.010) × 1000 = 6.67, cut to 6
        // ms.
        float delta = Gdx.graphics.getDeltaTime();
        if (delta < idealTime) // if we're too fast, slow down
        {
            try {
                Thread.sleep((long) ((idealTime - delta) * 1000));
            } catch (Exception ex) {

            }
        }

    }

    @Override
    public void resize(int width, int height) {

        Gdx.app.log("Ninja-Pus", "resize(): "+width+", "+height);
        // resize can arrive while the screen has not been built yet; in that case the size is not
        // stored in gameState either.
        if(screen == null)
            System.out.println("screen is null!");
        else {
            screen.onResize(width, height);
            gameState.screenWidth = width;
            gameState.screenHeight = height;
            Gdx.app.log("Ninja-Pus", "resize()2: " + width + ", " + height);
        }

    }

    @Override
    public void resume() {
        Gdx.app.log("Ninja-Pus", "resume()");
    }

    /**
     * Does nothing when the object is not in the room's list. Otherwise it removes the first
     * occurrence and destroys its body in that room's world, so the body must belong to that
     * world, and the call must not happen during World.step.
     */
    public static void removeObject(GameObj obj, RoomState state){
        if(state.objectList.indexOf(obj)!=-1) {
            state.objectList.remove(state.objectList.indexOf(obj));
            state.world.destroyBody(obj.body);
        }
    }

    /**
     * Never goes below 0: 1 becomes 0, and 0 becomes -1 and is clamped back to 0.
     */
    public static void decrementFreezeCooldown(){
        freezeCooldown--;
        freezeCooldown = Math.max(freezeCooldown, 0);
    }

    /**
     * Creates the character and makes it the level's character, replacing the previous one.
     */
    public static Character initializeCharacter(int x, int y, World world, int roomIndex){
        Character c = new Character(x, y, world, roomIndex);
        gameState.currentLevel.character = c;
        return c;
    }

    /**
     * The object list is taken from the room state held before the refresh below, while new
     * characters use the refreshed current world and room. Each fish or fat fish flagged for
     * teleport is recreated in its target room's world, added to freeFish in place of the source
     * and removed from the source room. A character is recreated in the current room, freezes
     * input, and has its old object removed from previousRoomState.
     */
    public void transportObjects(){
        //objects of the current room flagged for teleport are recreated
        //at their target position and removed from their source room
        Vector<GameObj> currObjList = gameState.currentLevel.currentRoomState.objectList;
        gameState.currentLevel.currentWorld = gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom).world;
        gameState.currentLevel.currentRoomState = gameState.currentLevel.rooms.get(gameState.currentLevel.currentRoom);
        for(int i=0; i < currObjList.size(); i++) {
            GameObj o = currObjList.get(i);
            GameObj.objectType ot = o.getType();
            if(o.getTeleportObj()) {
                //the source of teleport will be removed after being transported
                //the object will be teleported to the room its assigned
                switch(ot) {
                    case Fish:
                        DataManager.sounds.get("whirlpool").play(0.5f);

                        Fish f = new Fish(o.getTransportToX(), o.getTransportToY(), gameState.currentLevel.rooms.get(o.getTransportToRoom()).world, o.getTransportToRoom());

                        f.setCanTeleport(false);

                        gameState.currentLevel.freeFish.remove(o);
                        gameState.currentLevel.freeFish.add(f);
                        removeObject(o, gameState.currentLevel.currentRoomState);
                        break;

                    case FatFish:
                        DataManager.sounds.get("whirlpool").play(0.5f);

                        FatFish ff = new FatFish(o.getTransportToX(), o.getTransportToY(), gameState.currentLevel.rooms.get(o.getTransportToRoom()).world, o.getTransportToRoom());

                        ff.setCanTeleport(false);

                        gameState.currentLevel.freeFish.remove(o);
                        gameState.currentLevel.freeFish.add(ff);
                        removeObject(o, gameState.currentLevel.currentRoomState);
                        break;

                    case Character:
                        DataManager.sounds.get("whirlpool").play(0.5f);

                        Character c = initializeCharacter(o.getTransportToX(),o.getTransportToY(),
                                gameState.currentLevel.currentWorld,gameState.currentLevel.currentRoom);
                        c.setCanTeleport(false);
                        gameState.wannaMove = false;
                        freezeCooldown = FREEZE_COOLDOWN_VALUE;

                        removeObject(o, gameState.currentLevel.previousRoomState);
                        break;
                    default: break;
                }
            }
        }
    }

    /**
     * Runs every Playing frame over all caught fish; removeObject skips fish no longer in the
     * current room's list.
     */
    public void destroyCaughtFish(){
        //need to destroy caught fish
        for(int i=0; i<gameState.currentLevel.caughtFish.size(); i++){
            Fish f = gameState.currentLevel.caughtFish.get(i);
            removeObject(f, gameState.currentLevel.currentRoomState);
        }
    }

    /**
     * Each safe fish is cast to FatFish. The ClassCastException for a plain Fish is caught and
     * logged, so only fat fish flagged destroyed are removed.
     */
    public void destroySavedFatFish(){
        for(Fish f : gameState.currentLevel.safeFish){
            //need to destroy safe fat fishes
            try {
                FatFish ff = (FatFish) f;
                if(ff.destroyed) {
                    removeObject(ff, gameState.currentLevel.currentRoomState);

                }
            } catch (Exception e) {
                Gdx.app.log("Ninja-Pus", "Exception on Remove.");
            }

        }
    }

    /**
     * Only fish whose state is killed are removed; the others stay in the killed list and in the
     * room.
     */
    public void destroyKilledFish(){
        for(Fish f : gameState.currentLevel.killedFish){
            if(f.getState() == Fish.State.killed) {
                removeObject(f, gameState.currentLevel.currentRoomState);
            }
        }
    }

    /**
     * Exceptions are logged per object, so one failure does not stop the scan of the remaining
     * objects.
     */
    public void destroyDeadUrchins(){
        RoomState r = gameState.currentLevel.currentRoomState;

        for(int i =0; i < r.objectList.size(); i++) {
            try {
                GameObj o = r.objectList.get(i);
                if (o.getType() == GameObj.objectType.Urchin) {
                    Urchin u = (Urchin) o;
                    if (u.getState() == Urchin.State.dead) {
                        removeObject(o, gameState.currentLevel.currentRoomState);
                    }
                }
            } catch (Exception e) {
                Gdx.app.log("Ninja-Pus", e.getMessage());
            }
        }
    }

    /**
     * Removes sharks that reached dead through the urchin or crash states in update.
     */
    public void destroyDeadSharks(){
        RoomState r = gameState.currentLevel.currentRoomState;

        for(int i =0; i < r.objectList.size(); i++) {
            try {
                GameObj o = r.objectList.get(i);
                if (o.getType() == GameObj.objectType.Shark) {
                    Shark s = (Shark) o;
                    if (s.getState() == Shark.State.dead) {
                        removeObject(o, gameState.currentLevel.currentRoomState);
                    }
                }
            } catch (Exception e) {
                Gdx.app.log("Ninja-Pus", e.getMessage());
            }
        }
    }

    /**
     * The first win marks the level beaten with the safe fish count as its score. Later wins
     * replace the record only when strictly higher: with a best of 3, saving 3 changes nothing and
     * saving 4 records 4.
     */
    public void saveVictory(GameState gameState) {
        Level myLevel = gameState.currentLevel;
        if(gameState.gameLevels[gameState.currentLevelInt].beat) {
            if(myLevel.safeFish.size() > gameState.gameLevels[gameState.currentLevelInt].bestScore) {
                gameState.gameLevels[gameState.currentLevelInt] = gameState.new GameLevel(gameState.currentLevelInt, true, myLevel.safeFish.size());
            }
        } else {
            gameState.gameLevels[gameState.currentLevelInt] = gameState.new GameLevel(gameState.currentLevelInt, true, myLevel.safeFish.size());
        }
    }

    /**
     * FatFish is a Fish subtype, since it is stored in the Fish lists, so it is tested first; with
     * Fish first, the FatFish branch would never be reached.
     */
    public void decrementAnimationCooldown(RoomState rs){
        for (GameObj obj : rs.objectList) {
            if (obj instanceof Urchin) {
                ((Urchin) obj).decrementCurrentCoolDown();
            } else if(obj instanceof FatFish) {
                ((FatFish) obj).decrementCurrentCoolDown();
            } else if(obj instanceof Fish) {
                ((Fish) obj).decrementCurrentCoolDown();
            }
        }
    }

    /**
     * A win needs at least numFishToWin safe fish; for example, 5 needed and 5 safe is a win.
     */
    public boolean checkVictory() {
        return gameState.currentLevel.safeFish.size() >= gameState.currentLevel.numFishToWin;
    }

    /**
     * The level is lost if the character is dead or if the free, caught and safe fish together
     * fall below the number needed. For example, 5 needed with 2 free, 1 caught and 1 safe gives
     * 4, which is a loss.
     */
    public boolean checkLoss(Character c) {
        Level myLevel = gameState.currentLevel;
        return c.isDead() || (myLevel.freeFish.size()+ myLevel.caughtFish.size()+ myLevel.safeFish.size()< myLevel.numFishToWin);
    }

    /**
     * Marks every level beaten and saves; best scores are left unchanged.
     */
    public void unlockLevels() {
        for(GameState.GameLevel l : gameState.gameLevels){
            l.beat = true;
        }
        DataManager.saveState(gameState, false);
    }

    /**
     * Clears every level's progress and score, moves the level index back to 0 and saves.
     */
    public void resetLevels() {
        for(GameState.GameLevel l : gameState.gameLevels){
            l.beat = false;
            l.bestScore = 0;
        }
        gameState.currentLevelInt = 0;
        DataManager.saveState(gameState, false);
    }

}
