package zenrovik;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Shared game state. GameMode is static, so one mode applies to every instance, and GameObj
 * constructors read it to decide where to register.
 */
public class GameState {
	
    // The reference to the camera object used for the game.
    public OrthographicCamera camera;

    public enum gameMode {Playing, LevelEditor, Victory, Loss, MainMenu, Pause, LevelSelect, Settings, Credits, QuestionTurtle, StoryTelling, GameComplete};

    public static gameMode GameMode;
    public LevelSelectMenu levelSelectMenu;
    public MainMenu mainMenu;
    // The instance of the level that is being rendered.
    public Level currentLevel;
    public LevelEditor levelEditor;
    public Level editorLevel;
    public VictoryMenu victoryMenu;
    public LossMenu lossMenu;

    public int rotationOctave;
    public int currentLevelInt;

    // The object currently being dragged in the level editor.
    public GameObj selectedObj;

    // The request object that should be passed to the level editor.
    public LERequest editorRequest;

    public MenuButton pauseButton;
    public PauseMenu pauseMenu;
    public SettingMenu settingMenu;
    public CreditsScreen creditsScreen;
    public StoryTellingScreen storyTellingScreen;

    /**
     * Inner (non-static) class, so it needs an enclosing GameState and reads that instance's
     * gameLevels.
     */
    public class GameLevel {

        public int levelNum;
        public boolean beat;
        public int bestScore;

        public GameLevel(int levelNum, boolean beat, int bestScore) {
            this.levelNum = levelNum;
            this.beat = beat;
            this.bestScore = bestScore;
        }

        // A level is unlocked when it is the first one or the previous one was beaten.
        public boolean isUnlocked() {
            if(this.levelNum == 0) {
                return true;
            } else {
                // Level 3 is unlocked once gameLevels[2].beat is true. The previous entry must
                // already be filled, or this throws.
                return gameLevels[this.levelNum - 1].beat;
            }
        }
    }

    public boolean enableZoom = false;
    public boolean enterMode = false;

    /**
     * Holds NUM_LEVELS slots, each null until assigned.
     */
    public GameLevel[] gameLevels = new GameLevel[GameEngine.NUM_LEVELS];

    // Accelerometer data.
    public float accelerometerX, accelerometerY, accelerometerZ;

    public boolean wannaPause;
    public boolean wannaMove;
    public float wannaMoveX;
    public float wannaMoveY;
    public int wannaRotate;
    public int wannaZoom;
    public int wannaViewX, wannaViewY;
    public boolean wannaView;

    public RepositionScreen repositionScreen;

    // Screen dimensions.
    public int screenWidth = 800, screenHeight = 480;
    /**
     * Starts true, so a reposition is pending from the first frame.
     */
    public boolean haveToReposition = true;

    // Device rotation readings.
    public float prevRot, rawDeviceRotation, avgDeviceRotation;

    public float rotateSpeed = 0;
}
