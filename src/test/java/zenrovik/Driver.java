package zenrovik;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Drives the game as a backend does (create, resize, render), with no display: libGDX's headless
 * backend, plus two test stand-ins, a GL20 that reports shaders and programs as compiled (so
 * SpriteBatch builds) and an Input that keeps the processor the engine registers and the keys held.
 * Progress and saved levels go to the working directory, which surefire sets apart from the checkout.
 */
public class Driver {

	static final Set<Integer> keysDown = new HashSet<>();
	static InputProcessor processor;

	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative interval keeps the headless loop from rendering, so the game only advances
		// when frame() is called.
		config.renderInterval = -1;
		// The empty adapter only brings up Gdx.app, Gdx.files and the mock graphics. GameEngine is
		// driven by hand in start().
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// Both Gdx.gl and Gdx.gl20 are replaced after the application exists, so nothing reaches
		// the backend's own GL.
		Gdx.gl = Gdx.gl20 = standIn(GL20.class, (m, args) -> {
			if (m.getName().equals("glGetShaderiv") || m.getName().equals("glGetProgramiv")) {
				// Compile and link status read back as 1. Every other queried value reads as 0.
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			}
			// Create and gen calls return the non-zero handle 1. Everything else returns null,
			// which standIn turns into a zero.
			return m.getName().startsWith("glCreate") || m.getName().startsWith("glGen") ? 1 : null;
		});
		Gdx.input = standIn(Input.class, (m, args) -> {
			switch (m.getName()) {
				case "setInputProcessor": processor = (InputProcessor) args[0]; return null;
				case "getInputProcessor": return processor;
				// Only keys added by hold() count as held. key() sends events to the processor and
				// never adds to this set.
				case "isKeyPressed": return keysDown.contains(args[0]);
				default: return null;
			}
		});
	}

	interface Answer {
		Object answer(Method m, Object[] args);
	}

	// an implementation of the interface whose methods give the answer, or else nothing (0, false, null)
	@SuppressWarnings("unchecked")
	static <T> T standIn(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
			Object result = answer.answer(m, args);
			Class<?> r = m.getReturnType();
			// Returning null for a primitive return type would fail on unboxing, so boolean,
			// float, long and double each get their own zero, and every other primitive gets an
			// Integer 0.
			if (result != null || !r.isPrimitive() || r == void.class) return result;
			if (r == boolean.class) return false;
			if (r == float.class) return 0f;
			if (r == long.class) return 0L;
			// The casts stop the conditional from promoting 0 to 0.0 for int methods.
			return r == double.class ? (Object) 0d : (Object) 0;
		});
	}

	final GameEngine engine = new GameEngine();

	/** A fresh start: no saved progress or levels in the working directory. */
	Driver() {
		File levels = new File("data/levels");
		levels.mkdirs();
		// The saved levels are emptied, so the editor's first save in a test is newLevel0.
		for (File f : levels.listFiles()) f.delete();
		keysDown.clear();
		// the editor's statics, as a fresh run of the program has them
		DataManager.totalSaves = 0;
		LevelEditor.numFishToWin = LevelEditor.numHome = LevelEditor.totalFish = 0;
		LevelEditor.hasCharacter = LevelEditor.trysave = LevelEditor.QTurtleMode = false;
		LevelEditor.selectedObject = null;
		start();
	}

	/** Starts the game again, as the next run of the program would. */
	void start() {
		// This clears a static an earlier test may have set before the engine is created again.
		GameEngine.resetGame = false;
		engine.create();
		// All touch coordinates in the tests assume this 800x480 screen.
		engine.resize(800, 480);
		frame();
	}

	void frame() {
		((MockGraphics) Gdx.graphics).updateTime();
		engine.render();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) frame();
	}

	/**
	 * A frame follows each event, so the engine handles the touch down before the touch up.
	 */
	void touch(int x, int y) {
		processor.touchDown(x, y, 0, 0);
		frame();
		processor.touchUp(x, y, 0, 0);
		frame();
	}

	void drag(int x1, int y1, int x2, int y2) {
		processor.touchDown(x1, y1, 0, 0);
		frame();
		for (int i = 1; i <= 5; i++) {
			// The drag moves in five even steps, so 600 to 300 passes 540, 480, 420, 360 and 300.
			processor.touchDragged(x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0);
			frame();
		}
		processor.touchUp(x2, y2, 0, 0);
		frame();
	}

	void key(int keycode) {
		processor.keyDown(keycode);
		frame();
		processor.keyUp(keycode);
		frame();
	}

	void hold(int keycode, int n) {
		keysDown.add(keycode);
		frames(n);
		keysDown.remove(keycode);
	}

	/** From the main menu: Settings, Unlock Levels, Back. */
	void unlockAll() {
		touch(400, 385);
		touch(400, 250);
		touch(400, 400);
	}

	/** From the main menu: Play, the level's world, its plank (the story first for level 0), then waits out the reposition turtle. */
	void play(int level) {
		touch(163, 385);
		// There are five levels to a world. For level 12 this swipes twice, then touches the third
		// plank at x = 133 * 3 = 399.
		for (int world = 0; world < level / 5; world++) {
			drag(600, 180, 300, 180);
		}
		touch(133 * (level % 5 + 1), 180);
		// Level 0 shows three story slides before play begins.
		for (int slide = 0; level == 0 && slide < 3; slide++) {
			touch(400, 240);
		}
		waitToPlay();
	}

	/** From play: Pause, Quit, then Back from the level select. */
	void quitToMainMenu() {
		touch(27, 27);
		touch(645, 345);
		touch(125, 400);
	}

	void waitToPlay() {
		// This waits up to 1000 frames for the repositioning to finish, then 31 more.
		for (int i = 0; i < 1000 && state().haveToReposition; i++) frame();
		frames(31);
	}

	/** Touches the point and lets Nina swim there. */
	void swimTo(int x, int y) {
		touch(x, y);
		// The loop stops when Nina no longer wants to move, when the mode leaves Playing, or after
		// 600 frames.
		for (int i = 0; i < 600 && state().wannaMove && mode() == GameState.gameMode.Playing; i++) frame();
	}

	Character nina() {
		return state().currentLevel.character;
	}

	GameState state() {
		return GameEngine.gameState;
	}

	static GameState.gameMode mode() {
		return GameState.GameMode;
	}
}
