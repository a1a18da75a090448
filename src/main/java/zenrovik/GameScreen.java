/*
 * Renders every screen of the game with libGDX: the menus, level select, settings, credits, pause,
 * play, victory, loss, question-turtle and story screens, and the level editor. gameDraw switches
 * on GameState.GameMode and draws with one SpriteBatch and a ShapeRenderer, using two y-down
 * 800x480 cameras. The game camera lives in GameState and is eased by updateZoom; the interface
 * camera holds the HUD and menus. drawObjects is shared by several modes and paints a level's
 * current room from the per-object sprites and animations in DataManager. The static editor button
 * lists and coordinates are shared with the editor's input code. onResize must run before drawing,
 * because it gives both cameras their projection.
 */
package zenrovik;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class GameScreen {

	// Level editor buttons for choosing the direction of a current
	public static ArrayList<LEButton> currentButtons = new ArrayList<LEButton>();
	/**
	 * Three editor buttons for a selected rotating coral (min, start and max angle), stacked in
	 * one column by initRotCoralButtonPosition.
	 */
	public static ArrayList<LEButton> rotatingCoralButtons = new ArrayList<LEButton>();
	/**
	 * Number of time steps for the current texture to scroll through one full repeat; the Current
	 * case divides timeStep modulo this value by it to get a scroll fraction in [0, 1).
	 */
	private static final int currentTimeStepToFullRotation = 70;

	/**
	 * Editor toolbar buttons, one per placeable object type followed by the extra action buttons;
	 * the list is recreated in the constructor and filled by loadTextures.
	 */
	public static ArrayList<LEButton> LEbuttons;
	private GameState state;
	private Random rando;

	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	private GL20 gl;
	/**
	 * font draws only the debug overlay; ninjaFont draws all other text, and its scale and colour
	 * are changed and reset around each use because every screen shares it.
	 */
	private BitmapFont font,ninjaFont;
	/**
	 * Reused by bounds() for every text measurement, so each measurement overwrites the previous
	 * one.
	 */
	private GlyphLayout layout = new GlyphLayout();

	private Box2DDebugRenderer box2DRenderer;
	
	// The camera for drawing user interface elements, which is not
	// affected by the zoom of the game camera.
	private OrthographicCamera userInterfaceCamera;
	
	// The bubble effect pool.
	private BubblePool bubblePool;
	
	/**
	 * Screen positions of the two level-editor resize handles; gameDraw centres the
	 * selected-handle sprite on each of them while highlite is true.
	 */
	public static int startX,startY,endX,endY; //for level editting screen
	public static boolean highlite;
	
	/**
	 * DataManager.sprites must already be loaded, because loadTextures looks up every button image
	 * by key while the constructor runs.
	 */
	public GameScreen(GameState gameState) {
		state = gameState;
		
		rando = new Random();

		batch = new SpriteBatch();

		// Create the renderer for drawing squares.
		shapeRenderer = new ShapeRenderer();
		gl = Gdx.gl;

		// The true argument flips the glyphs vertically so text reads upright under the y-down
		// cameras set in onResize.
		font = new BitmapFont(Gdx.files.internal("data/font/minnie.fnt"), true);
		Texture ninjaFontTexture = new Texture(
	            Gdx.files.internal("data/font/goodgirl.png"), false);
		// Linear filtering keeps the ninja font smooth when it is scaled, as it is on most screens
		// (down to 0.1 in the reposition countdown).
		ninjaFontTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		ninjaFont = new BitmapFont(Gdx.files.internal("data/font/goodgirl.fnt"), new TextureRegion(ninjaFontTexture), true);
	    // The flags ask libGDX to draw bodies, joints, inactive bodies and contacts, but not
	    // bounding boxes or velocities.
	    box2DRenderer = new Box2DDebugRenderer(true, true, false, true, false, true);

		
		Gdx.app.log("GameScreen", "Initialized!");
		
		// LEbuttons has to exist before loadTextures, which adds to it straight away.
		LEbuttons = new ArrayList<LEButton>();
		
		loadTextures();
		
		// Set up the user interface camera matrix.
		userInterfaceCamera = new OrthographicCamera();

		bubblePool = new BubblePool();
	}
	/**
	 * Builds the three editor button groups from DataManager sprites and places each group: the
	 * toolbar in two rows, the current-direction buttons in a row near the top right, and the
	 * rotating-coral angle buttons in a column. Every button is created at (0,0), so the position
	 * calls that follow are what place it.
	 */
	public void loadTextures(){
		LEbuttons.add(new LEButton(GameObj.objectType.Character, DataManager.sprites
			.get("sprite_LEnina"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.Fish, DataManager.sprites
				.get("sprite_LEfish"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.Home, DataManager.sprites
				.get("sprite_LEhome"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.Coral, DataManager.sprites
				.get("sprite_LEcoral"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.RotatingCoral, DataManager.sprites
				.get("sprite_LErotcoral"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.Current, DataManager.sprites
				.get("sprite_LEcurrent"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.RotatingArea, DataManager.sprites
				.get("sprite_LErotarea"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.Portal, DataManager.sprites
				.get("sprite_LEportal"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.FatFish, DataManager.sprites
				.get("sprite_LEfatfish"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.Urchin, DataManager.sprites
			.get("sprite_LEurchin"),0,0 ) );
		LEbuttons.add(new LEButton(GameObj.objectType.Shark, DataManager.sprites
				.get("sprite_LEshark"),0,0 ) );
		LEbuttons.add(new LEButton(LEButton.extraButton.Qturtle, DataManager.sprites
	.get("sprite_LEqturtle"),0,0 ) );
		LEbuttons.add(new LEButton(LEButton.extraButton.DownRoom, DataManager.sprites
			.get("sprite_LEdownroom"),0,0 ) );
		LEbuttons.add(new LEButton(LEButton.extraButton.Delete, DataManager.sprites
				.get("sprite_LEdelete"),0,0 ) );
		LEbuttons.add(new LEButton(LEButton.extraButton.Save, DataManager.sprites
				.get("sprite_LEsave"),0,0 ) );
		LEbuttons.add(new LEButton(LEButton.extraButton.Resize, DataManager.sprites
				.get("sprite_LEresize"),0,0 ) );
		LEbuttons.add(new LEButton(LEButton.extraButton.UpRoom, DataManager.sprites
				.get("sprite_LEuproom"),0,0 ) );
		LEbuttons.add(new LEButton(LEButton.extraButton.NewRoom, DataManager.sprites
				.get("sprite_LEnewroom"),0,0 ) );
		LEbuttons.add(new LEButton(LEButton.extraButton.DownRoom, DataManager.sprites
				.get("sprite_LEdownroom"),0,0 ) );
		
		// The first ten toolbar buttons (the object types Character through Urchin) fill the top
		// row; all later ones go into a second row below it.
		initializeButtonPositions(LEButton.startX,LEButton.startY);
		
		currentButtons.add(new LEButton(LEButton.extraButton.CurrentTop,
				DataManager.sprites.get("sprite_currentTop"),0,0));
		currentButtons.add(new LEButton(LEButton.extraButton.CurrentRight,
				DataManager.sprites.get("sprite_currentRight"),0,0));
		currentButtons.add(new LEButton(LEButton.extraButton.CurrentBottom,
				DataManager.sprites.get("sprite_currentBottom"),0,0));
		currentButtons.add(new LEButton(LEButton.extraButton.CurrentLeft,
				DataManager.sprites.get("sprite_currentLeft"),0,0));
		// The row starts four button widths left of the 800-unit right edge, so four equal buttons
		// end flush with it. For example, with 40-wide buttons they sit at x = 640, 680, 720 and
		// 760.
		initCurrentButtonPosition((int) (800f
				- DataManager.sprites.get("sprite_currentLeft").getWidth() * 4),50);
		
		rotatingCoralButtons.add(new LEButton(LEButton.extraButton.RotCoralMin,
				DataManager.sprites.get("sprite_LEbuttonHighlite"),0,0));
		rotatingCoralButtons.add(new LEButton(LEButton.extraButton.RotCoralStart,
				DataManager.sprites.get("sprite_LEbuttonHighlite"),0,0));
		rotatingCoralButtons.add(new LEButton(LEButton.extraButton.RotCoralMax,
				DataManager.sprites.get("sprite_LEbuttonHighlite"),0,0));
		// Puts the column at x = 350 with y = 10, 70 and 130, the same heights the editor uses for
		// the min, start and max angle labels.
		initRotCoralButtonPosition(350,10);
		
	}

	/**
	 * Places the rotating-coral buttons top to bottom, 60 units apart, all at the same x.
	 */
	public void initRotCoralButtonPosition(int startX, int startY) 
	{		
		int x = startX;
		int y = startY;
		
		for (int i = 0; i < rotatingCoralButtons.size(); i++) {
			LEButton button = rotatingCoralButtons.get(i);
				button.setXY(x,y);
				y += 60;
		}

	}
	/**
	 * Places the current-direction buttons left to right in list order (top, right, bottom, left),
	 * each starting where the previous button's width ends.
	 */
	public void initCurrentButtonPosition(int startX, int startY) {
		int x = startX;
		int y = startY;

		for (int i = 0; i < currentButtons.size(); i++) {
			LEButton button = currentButtons.get(i);
				button.setXY(x,y);
				x += button.getW();
		}

	}
	/**
	 * Lays the toolbar out in two rows starting at (startX, startY). Each button in a row starts
	 * at the right edge of the one before it. The second row sits one button height lower,
	 * measured from each button's own height. For example, with 50-wide buttons starting at x = 0,
	 * button 9 sits at x = 450 and button 10 wraps back to x = 0.
	 */
	public void initializeButtonPositions(int startX, int startY)  {
		
		int x = startX;
		int y = startY;
		int divide = 10;

		// Math.min keeps the first row from indexing past the list when it holds ten or fewer
		// buttons; the second loop then does not run.
		for (int i = 0; i < Math.min(divide, LEbuttons.size()); i++) {
			LEButton button = LEbuttons.get(i);
				button.setXY(x,y);

				x += button.getW();

		}

		x = startX;

		for (int i = divide; i < LEbuttons.size(); i++) {
			LEButton button = LEbuttons.get(i);

				button.setXY(x, button.getH() + y);

				x += button.getW();

		}

	}

	/**
	 * Chooses the room background from the current level's worldBackground: 1 gives the first
	 * background, 2 the second, and any other value (3 included) the third.
	 */
	public Sprite getBGsprite() {
		Sprite bg;
		switch(state.currentLevel.worldBackground) {
		case 1:
			bg = DataManager.sprites.get("sprite_bg");
			break;
		case 2:
			bg = DataManager.sprites.get("sprite_bg2");
			break;
		case 3:
		default:
			bg = DataManager.sprites.get("sprite_bg3");
			break;
		}
		return bg;
	}

	/**
	 * Draws one frame for the current GameState.GameMode. Each case opens and closes its own batch
	 * passes, because drawObjects, drawSelected and the bubble helpers also call begin and end
	 * themselves and SpriteBatch does not allow nesting. The state passed in replaces the stored
	 * one, so later helper calls read this frame's state.
	 */
	public void gameDraw(GameState gameState) {

		state = gameState;
		// Clears to solid blue, which is what shows wherever a screen leaves the view uncovered.
		gl.glClearColor(0.0f, 0.0f, 1.0f, 1.0f);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		getCamera().update();
		// The shape renderer always uses the game camera, so the fallback rectangles pan and zoom
		// with the room.
		shapeRenderer.setProjectionMatrix(getCamera().combined);

		// By default the batch draws in interface coordinates; only the Playing case switches it
		// to the game camera for the background and objects.
		batch.setProjectionMatrix(userInterfaceCamera.combined);

		

		switch (GameState.GameMode) {
			case MainMenu:
				batch.begin();
				Sprite mm = DataManager.sprites.get("sprite_main");
				mm.draw(batch);
				batch.end();
				break;
			
			case LevelSelect:
				// draw the levelselect background
				batch.begin();
				Sprite levelselectbg = DataManager.sprites.get("sprite_levelselectbg");
				levelselectbg.draw(batch);
				batch.end();
				
				// update and draw the bubble effect
				updateBubbleEffect();
				drawBubbleEffect();
				
				batch.begin();
				// Draws one button sprite per level, using keys numbered from 1. A level that is
				// not unlocked is tinted black, and the tint is reset to white after drawing
				// because the same sprite is looked up again on the next frame.
				for (int i = 0; i < state.levelSelectMenu.levelButtons.size(); i++) {
					Sprite lsb = DataManager.sprites.get("sprite_lsb" + (i + 1));
					if(!state.gameLevels[i].isUnlocked()){
						lsb.setColor(Color.BLACK);
					}
					LSMenuButton myButton = state.levelSelectMenu.levelButtons.get(i);
					// LSMenuButton positions are centres, so the sprite bounds start half a width
					// left of and half a height above the centre.
					lsb.setBounds(myButton.getX() - myButton.getW()/2f, myButton.getY()-myButton.getH()/2f, myButton.getW(), myButton.getH());
					lsb.draw(batch);
					lsb.setColor(Color.WHITE);
				}
				// The scale is set before bounds() is called, because the measurement uses the
				// font's current scale.
				ninjaFont.getData().setScale(0.8f,0.8f);
				ninjaFont.draw(batch, "Back", state.levelSelectMenu.backButton.getX()-bounds("Back").width/2, state.levelSelectMenu.backButton.getY()-bounds("Back").height/2);
				ninjaFont.getData().setScale(1.0f,1.0f);
				ninjaFont.draw(batch, "Level Select", 400 -bounds("Level Select").width/2, 40-bounds("Level Select").height/2);
				
				batch.end();
				// draw the world selector urchins, animating the selected world's one
			    Animation<TextureRegion> urchAni = DataManager.animations.get("urchin_normal");
				// Three urchins at x = 315, 375 and 435 stand for worlds 1 to 3. The one for the
				// selected worldNum loops its animation on global time and the others hold frame
				// 0.
				if(urchAni!=null){
					batch.begin();
					TextureRegion currentFrame = urchAni.getKeyFrame(GameEngine.time,true); //animation time
					TextureRegion unanimatedFrame = urchAni.getKeyFrame(0,false);
					if(state.levelSelectMenu.worldNum == 1){
						batch.draw(currentFrame,315,300 );						
					}
					else
						batch.draw(unanimatedFrame,315,300 );
					
					if(state.levelSelectMenu.worldNum == 2){
						batch.draw(currentFrame,375,300 );						
					}
					else
						batch.draw(unanimatedFrame,375,300 );
					
					if(state.levelSelectMenu.worldNum == 3){
						batch.draw(currentFrame,435,300 );					
					}
					else
						batch.draw(unanimatedFrame,435,300 );
					
					batch.end();
				}
				
				
				break;
			case Settings:
				
				// draw the levelselect background
				batch.begin();
				Sprite settingbg = DataManager.sprites.get("sprite_levelselectbg");
				settingbg.draw(batch);
				batch.end();
				
				// update and draw the bubble effect
				updateBubbleEffect();
				drawBubbleEffect();
				
				
				batch.begin();
				
				// Title, then three button labels at 0.6 scale, each centred on its button by
				// subtracting half the measured text size.
				ninjaFont.getData().setScale(1f,1f);
				ninjaFont.draw(batch, state.settingMenu.title, state.settingMenu.titleX -bounds(state.settingMenu.title).width/2, state.settingMenu.titleY-bounds(state.settingMenu.title).height/2);
				
				ninjaFont.getData().setScale(0.6f,0.6f);
				ninjaFont.draw(batch, "Reset Game", state.settingMenu.getResetGameButton().getX()-bounds("Reset Game").width/2, state.settingMenu.getResetGameButton().getY()-bounds("Reset Game").height/2);
				ninjaFont.draw(batch, "Unlock Levels", state.settingMenu.getUnlockGameButton().getX()-bounds("Unlock Levels").width/2, state.settingMenu.getUnlockGameButton().getY()-bounds("Unlock Levels").height/2);
				ninjaFont.draw(batch, "Back", state.settingMenu.getBackButton().getX()-bounds("Back").width/2, state.settingMenu.getBackButton().getY()-bounds("Back").height/2);
				// Status messages are drawn red at half scale. The reset message wins if both
				// flags are set. The colour is restored to white afterwards so later text on this
				// or any other screen is not red.
				ninjaFont.setColor(Color.RED);
				ninjaFont.getData().setScale(0.5f,0.5f);
				
				if(state.settingMenu.displayResetMsg){
					ninjaFont.draw(batch, state.settingMenu.resetMessage, state.settingMenu.messageX-bounds(state.settingMenu.resetMessage).width/2, state.settingMenu.messageY-bounds(state.settingMenu.resetMessage).height/2);
				}
				else if(state.settingMenu.displayUnlockMsg){
					ninjaFont.draw(batch, state.settingMenu.unlockedMessage, state.settingMenu.messageX-bounds(state.settingMenu.unlockedMessage).width/2, state.settingMenu.messageY-bounds(state.settingMenu.unlockedMessage).height/2);
				}
				ninjaFont.setColor(Color.WHITE);

				
				batch.end();
				break;
			case Credits:
				// All six shark animations must be present before the decoration is drawn,
				// although only the standing loop is shown here, at (650, 350).
				Animation<TextureRegion> ani1 = DataManager.animations.get("shark_stand");
				Animation<TextureRegion> ani2 = DataManager.animations.get("shark_getready");
				Animation<TextureRegion> ani3 = DataManager.animations.get("shark_chase");
				Animation<TextureRegion> ani4 = DataManager.animations.get("shark_eat");
				Animation<TextureRegion> ani5 = DataManager.animations.get("shark_urchin");
				Animation<TextureRegion> ani6 = DataManager.animations.get("shark_crash");
				
				// draw the levelselect background
				batch.begin();
				Sprite creditbg = DataManager.sprites.get("sprite_levelselectbg");
				creditbg.draw(batch);
				batch.end();
				
				// update and draw the bubble effect
				updateBubbleEffect();
				drawBubbleEffect();
				
				batch.begin();
				
				ninjaFont.getData().setScale(1f,1f);
				// The title is centred on (titleX, titleY). The five credit lines below it use the
				// same centre x and step down 50 units at a time, from titleY+100 to titleY+300.
				ninjaFont.draw(batch, state.creditsScreen.title, state.creditsScreen.titleX -bounds(state.creditsScreen.title).width/2, state.creditsScreen.titleY-bounds(state.creditsScreen.title).height/2);
				
				ninjaFont.getData().setScale(0.5f,0.5f);

				ninjaFont.draw(batch, state.creditsScreen.nora, state.creditsScreen.titleX -bounds(state.creditsScreen.nora).width/2, state.creditsScreen.titleY+100-bounds(state.creditsScreen.nora).height/2);
				ninjaFont.draw(batch, state.creditsScreen.jin, state.creditsScreen.titleX -bounds(state.creditsScreen.jin).width/2, state.creditsScreen.titleY+150-bounds(state.creditsScreen.jin).height/2);
				ninjaFont.draw(batch, state.creditsScreen.soyae, state.creditsScreen.titleX -bounds(state.creditsScreen.soyae).width/2, state.creditsScreen.titleY+200-bounds(state.creditsScreen.soyae).height/2);
				ninjaFont.draw(batch, state.creditsScreen.jordan, state.creditsScreen.titleX -bounds(state.creditsScreen.jordan).width/2, state.creditsScreen.titleY+250-bounds(state.creditsScreen.jordan).height/2);
				ninjaFont.draw(batch, state.creditsScreen.ben, state.creditsScreen.titleX -bounds(state.creditsScreen.ben).width/2, state.creditsScreen.titleY+300-bounds(state.creditsScreen.ben).height/2);
				ninjaFont.draw(batch, "Back", state.creditsScreen.getBackButton().getX()-bounds("Back").width/2, state.creditsScreen.getBackButton().getY()-bounds("Back").height/2);
				batch.end();

				if(ani1!=null && ani2!=null && ani3!=null && ani4!=null && ani5!=null && ani6!=null){
					batch.begin();
					boolean flipX = false;
					TextureRegion currentFrame = ani1.getKeyFrame(GameEngine.time,true); //animation time
					// flip toggles the region shared by the animation, so the second call undoes
					// the first and later users of this frame are not left flipped.
					currentFrame.flip(flipX,true);
					batch.draw(currentFrame,650,350);
					currentFrame.flip(flipX,true);
					batch.end();
				}

				break;
			case Pause:
				// draw the pause background
				batch.begin();
				// The room background is stretched by the ratio of the 800x480 view to the
				// sprite's own size. The frozen room is drawn over it, and the pause overlay is
				// scaled the same way on top.
				Sprite pbg = getBGsprite();
				pbg.setScale(800f / pbg.getWidth(),
						480f / pbg.getHeight());
				pbg.setPosition(0, 0);
				pbg.draw(batch);
				batch.end();

				// draw the objects
				drawObjects(state.currentLevel);
				
				// draw the pop up screen
				batch.begin();
				Sprite pause_bg = DataManager.sprites.get("sprite_pause");
				pause_bg.setScale(800f / pause_bg.getWidth(),
						480f / pause_bg.getHeight());
				pause_bg.setPosition(0, 0);
				pause_bg.draw(batch);
				batch.end();

				break;

			case Playing:
		            
				// draw the background
				batch.setProjectionMatrix(getCamera().combined);
				batch.begin();
				Sprite bg = getBGsprite();
				bg.setScale(800f / bg.getWidth(),
						480f / bg.getHeight());
				bg.setPosition(0, 0);
				bg.draw(batch);
				batch.end();
				
				// update and draw the bubble effect
				updateBubbleEffect();
				drawBubbleEffect();
				
				
				// Objects are drawn after the bubbles, so bubbles appear behind them.
				drawObjects(state.currentLevel);

			    
				// draw the HUD
				batch.setProjectionMatrix(userInterfaceCamera.combined);
				// Everything from here down is in fixed interface coordinates, so the HUD is not
				// affected by camera zoom.
				batch.begin();


				
				if (printDebugInfo) {
					font.getData().setScale(1, 1);
					font.draw(batch, "FPS: " + Gdx.graphics.getFramesPerSecond(),
							5,5);
					
					font.draw(batch, "State Rot: "
							+ String.format("% 3.2f", state.currentLevel
									.rooms.get(state.currentLevel.currentRoom).rotation) + "deg", 5,
							30);
					
					font.draw(batch, "Avg Device Rot: "
							+ String.format("% 3.2f", state.avgDeviceRotation) + "deg", 5,
							55);
					font.draw(batch, "Touch: "
							+ String.format("(%3d,%3d)", Gdx.input.getX(),
									Gdx.input.getY()), 5, 80);
					font.draw(batch, "Tilt: "
							+ String.format("(%3.2f,%3.2f,%3.2f)=>(%3.2f)",
									state.accelerometerX,
									state.accelerometerY, state.accelerometerZ,
									state.rotateSpeed), 5, 105);
				}
				
				// The counter adds caught and safe fish and shows the total over the level's
				// target. For example, 2 caught plus 1 safe with 5 needed reads "3/5".
				String fishSaved = String.valueOf(state.currentLevel.caughtFish.size()+state.currentLevel.safeFish.size()) + "/" 
				+String.valueOf(state.currentLevel.numFishToWin);
				
				ninjaFont.getData().setScale(0.8f,0.8f);
				// Both HUD labels are right-aligned against the room width: the label 15 units in
				// at 0.8 scale, the count 28 units in at full scale.
				ninjaFont.draw(batch, "FISHES",state.currentLevel.currentRoomState.width-bounds("FISHES").width-15 , 7 );
				ninjaFont.getData().setScale(1f,1f);
				ninjaFont.draw(batch, fishSaved, state.currentLevel.currentRoomState.width-bounds(fishSaved).width-28 , 35 );

				Sprite pbs = DataManager.sprites.get("sprite_pause_button");
				MenuButton pb = state.pauseButton;
				// The pause button sprite is drawn at the top-left corner only when GameState
				// holds a pause button.
				if (pb != null) {
					pbs.setScale(1.0f, 1.0f);
					pbs.setPosition(0, 0);
					pbs.draw(batch);
				}
				batch.end();
				
				// draw reposition turtle screen
				if(state.haveToReposition){
					// The reposition overlay covers the whole view. In outofbound state it shows
					// the turtle body with its shell counter-rotated by the average device
					// rotation. In withinbound state it shows the first turtle frame and a
					// different shell image.
					batch.begin();
					Sprite turtle_blurb = DataManager.sprites.get("sprite_turtleblurb");
					turtle_blurb.setScale(800f / turtle_blurb.getWidth(),
							480f / turtle_blurb.getHeight());
					turtle_blurb.setPosition(0, 0);
					turtle_blurb.draw(batch);
					
					if(state.repositionScreen.state == RepositionScreen.State.outofbound){
						Sprite body = DataManager.sprites.get("sprite_turtle_reposition1");
						Sprite shell = DataManager.sprites.get("sprite_turtle_reposition_shell1");
						body.setPosition(400 - body.getWidth()/2 , 240 -body.getHeight()/2);
						shell.setPosition(400 - shell.getWidth()/2,240 -shell.getHeight()/2);
						shell.setRotation(-state.avgDeviceRotation);
						body.draw(batch);
						shell.draw(batch);
					}
					else if(state.repositionScreen.state == RepositionScreen.State.withinbound){
						Animation<TextureRegion> turtle_reposition = DataManager.animations.get("turtle_reposition");
						// getKeyFrame at time 0 always returns the first frame, so the turtle body
						// does not animate here.
						TextureRegion texReg = turtle_reposition.getKeyFrame(0,true);
						batch.draw(texReg,400 - texReg.getRegionWidth()/2 , texReg.getRegionHeight()/2+240);
						Sprite shell = DataManager.sprites.get("sprite_turtle_reposition_shell3");
						shell.setPosition(400 - shell.getWidth()/2,240 -shell.getHeight()/2);
						shell.setRotation(-state.avgDeviceRotation);
						shell.draw(batch);
					}
					
					ninjaFont.getData().setScale(0.7f, 0.7f);
					String message1 = "Tilt the phone upright";
					String message2 = "Please.";
					// The countdown shows the remaining time rounded up by adding 1 before
					// truncating: 2.4 seconds left shows "3".
					String message3 = "" + (int)(state.repositionScreen.timeLeft+1f);
					ninjaFont.draw(batch, message1, 400 - bounds(message1).width/2, 90);
					ninjaFont.draw(batch, message2, 400 - bounds(message2).width/2, 140);
					
					if(state.repositionScreen.state == RepositionScreen.State.withinbound){
						// fractional part of timeLeft, in [0, 1)
						float fraction = (int)(state.repositionScreen.timeLeft * 100f) % 100 / 100f;
						// Let the font scale to be:
						// [0.1, 3.1)
						float scaleFactor = 0.1f + (3 * fraction * fraction);
						// [0.5, 1)
						float alphaFactor = 0.5f * fraction + 0.5f;
						// As timeLeft falls through a second, its hundredths fall from 99 to 0, so
						// the digit shrinks and fades. For example, timeLeft 2.37 gives fraction
						// 0.37, scale 0.1 + 3*0.1369 ≈ 0.51 and alpha ≈ 0.69.
						ninjaFont.getData().setScale(scaleFactor, scaleFactor);
						ninjaFont.setColor(1, 1, 1, alphaFactor);
						// getCapHeight already reflects the new scale. Shifting by (1 - scale)
						// times half of it moves the digit's top edge against its size change so
						// it stays roughly centred on y = 190. The colour is reset afterwards
						// because the font is shared.
						ninjaFont.draw(batch, message3, 400 - bounds(message3).width/2, 190 + (1-scaleFactor) * ninjaFont.getCapHeight()/2);
						ninjaFont.setColor(1, 1, 1, 1);
					}
					
					batch.end();
				}
				
				break;
			case LevelEditor:
				// The toolbar goes first so the editor level's objects paint over it. The editor
				// draws editorLevel, not currentLevel.
				drawLEButtons();
				drawObjects(state.editorLevel);

				// The resize-handle marker is centred on both stored corners.
				if(highlite){ //draws the selected resize square
					batch.begin();
					Sprite image = DataManager.sprites.get("sprite_LEresizeSelected");
					image.setPosition(startX - image.getWidth()/ 2, startY
							- image.getHeight() / 2);
					image.draw(batch);
					
					image.setPosition(endX - image.getWidth()/ 2,
							endY - image.getHeight() / 2);
					image.draw(batch);
					
					batch.end();
				}
				// The save checklist is right-aligned at the current level's room width. It always
				// lists the fish target, then adds a warning for each missing item at 30-unit
				// steps: a zero fish target, no home, no character.
				if(LevelEditor.trysave){ //checks if allthigns necessary to win are added. 
					batch.begin();
					ninjaFont.getData().setScale(0.5f,0.5f);
					//Things to check before saving:
					String check = "Things to check before saving: ";
					ninjaFont.draw(batch, check, state.currentLevel.currentRoomState.width-bounds(check).width, 10 );
					String numFish = String.valueOf(LevelEditor.numFishToWin) + " Fish to win";
					ninjaFont.draw(batch, numFish, state.currentLevel.currentRoomState.width-bounds(numFish).width, 40);
					String moreFish = "You need to increase fish to win";
					if(LevelEditor.numFishToWin == 0)
						ninjaFont.draw(batch, moreFish, state.currentLevel.currentRoomState.width-bounds(moreFish).width,  70);
					String home = "You need to add a home" ;
					if(LevelEditor.numHome == 0)
						ninjaFont.draw(batch, home, state.currentLevel.currentRoomState.width-bounds(home).width, 100);
					String character = "You need to add a character";
					if(!LevelEditor.hasCharacter)
						ninjaFont.draw(batch, character, state.currentLevel.currentRoomState.width-bounds(character).width, 130);
					batch.end();
				}//trys save
				
				GameObj obj = LevelEditor.selectedObject; //informs about the object chosen
				if(obj != null){
					// The portal-label flag is cleared and set again from the selection on every
					// frame. drawObjects has already run for this frame, so a change here affects
					// the labels drawn on the next frame.
					LevelEditor.drawPortalInfo = false;
					switch (obj.type){
					case RotatingCoral:
						batch.begin();
						ninjaFont.getData().setScale(0.5f,0.5f);
						// The coral stores its angles in radians and they are shown in degrees, at
						// y = 10, 70 and 130, beside the matching buttons.
						String string = String.valueOf(Math.toDegrees((((RotatingCoral)obj).getMinOrientation())))+"  Min Angle";
						ninjaFont.draw(batch, string, state.currentLevel.currentRoomState.width-bounds(string).width, 10 );
						string = String.valueOf(Math.toDegrees((((RotatingCoral)obj).getOrientation())))+"  Start Angle";
						ninjaFont.draw(batch, string, state.currentLevel.currentRoomState.width-bounds(string).width, 70);
						string = String.valueOf(Math.toDegrees(((RotatingCoral)obj).getMaxOrientation()))+"  Max Angle";
						ninjaFont.draw(batch, string, state.currentLevel.currentRoomState.width-bounds(string).width, 130);
						// drawRotCoralButtons and drawCurrentButtons draw into a batch that is
						// already open, so they are called only between these begin and end calls.
						drawRotCoralButtons();
						batch.end();
						break;
					case Current:
						batch.begin();
						
						drawCurrentButtons((Current) obj);
						ninjaFont.getData().setScale(0.5f,0.5f);
						ninjaFont.draw(batch, "Direction", state.currentLevel.currentRoomState.width-bounds("Direction").width, 10 );
						batch.end();
						break;
					case Portal:
						// A portal selection draws nothing extra here; the flag makes drawObjects
						// print each portal's ID pairing.
						LevelEditor.drawPortalInfo = true;
						break;
					case Shark:
						batch.begin();
						ninjaFont.getData().setScale(0.5f,0.5f);
						String string2;
						if(((Shark)obj).getDirection() == Shark.Direction.left)
							string2 = "Direction = left";
						else
							string2 = "Direction = right";
						ninjaFont.draw(batch, string2, state.currentLevel.currentRoomState.width-bounds(string2).width, 10 );
						batch.end();
						break;
					default:
						break;
					}
				}
				
				break;

			case Victory:
				batch.begin();
				//draws the background for victory
				Sprite vbg = getBGsprite();
				// The Victory screen scales only the background to the view; the victory sprite is
				// drawn at its own size and position.
				vbg.setScale(800f / vbg.getWidth(),
						480f / vbg.getHeight());
				vbg.setPosition(0, 0);
				vbg.draw(batch);
				batch.end();
				
				batch.begin();
				//draws the victory Menue
				Sprite vm = DataManager.sprites.get("sprite_victory");
				vm.draw(batch);
				batch.end();
				break;
			case Loss:
				batch.begin();
				//draws the background for loss
				Sprite vbg1 = getBGsprite();
				vbg1.setScale(800f / vbg1.getWidth(),
						480f / vbg1.getHeight());
				vbg1.setPosition(0, 0);
				vbg1.draw(batch);
				
				//draws the lose Menue
				Sprite lose_bg = DataManager.sprites.get("sprite_lose");
				lose_bg.setScale(800f / lose_bg.getWidth(),
						480f / lose_bg.getHeight());
				lose_bg.setPosition(0, 0);
				lose_bg.draw(batch);
				batch.end();
				break;
			case QuestionTurtle:
			
				batch.begin();
				// draw background
				Sprite qbg = getBGsprite();
				qbg.setScale(800f / qbg.getWidth(),
						480f / qbg.getHeight());
				qbg.setPosition(0, 0);
				qbg.draw(batch);
				batch.end();
				
				// draw objects
				drawObjects(state.currentLevel);
				
				batch.begin();
				Sprite turtle_blurb = DataManager.sprites.get("sprite_turtleblurb");
				turtle_blurb.setScale(800f / turtle_blurb.getWidth(),
					480f / turtle_blurb.getHeight());
				turtle_blurb.setPosition(0, 0);
				turtle_blurb.draw(batch);
			
				ninjaFont.getData().setScale(0.8f,0.8f);
				
				// The question turtle screen reads the turtle selected in LevelEditor, so
				// selectedQTobject has to be set before this mode is entered.
				String message = LevelEditor.selectedQTobject.getMessage();
				int wrapWidth = 500;
				// A message at most 500 units wide is centred on the room, 20 units above the
				// middle. A wider one is wrapped into a left-aligned 500-unit column starting at y
				// = 120.
				if(message!=null)
					if(bounds(message).width <= wrapWidth)
						ninjaFont.draw(batch,message,state.currentLevel.currentRoomState.width/2-bounds(message).width/2,state.currentLevel.currentRoomState.height/2-bounds(message).height/2-20);
					else
						ninjaFont.draw(batch, message, state.currentLevel.currentRoomState.width/2- wrapWidth/2, 120, wrapWidth, Align.left, true);

				batch.end();
				break;
				
			case StoryTelling:
				batch.begin();
				Sprite storyTellingbg = DataManager.sprites.get("sprite_levelselectbg");
				// The menu background is tinted black to serve as a dark backdrop, then reset to
				// white because other screens reuse the same sprite.
				storyTellingbg.setColor(Color.BLACK);
				storyTellingbg.draw(batch);
				
				storyTellingbg.setColor(Color.WHITE);
				Sprite[] slides = new Sprite[3];
				slides[0]= DataManager.sprites.get("storytelling_story1");
				slides[1]= DataManager.sprites.get("storytelling_story2");
				slides[2]= DataManager.sprites.get("storytelling_story3");
				
				// Once currentFrame reaches numFrame only the dark backdrop is drawn. Otherwise
				// the matching slide from the three-element array is drawn 60 units down.
				if(state.storyTellingScreen.currentFrame >= state.storyTellingScreen.numFrame){
					//don't draw anything
				}
				else{
					Sprite slide = slides[state.storyTellingScreen.currentFrame];//get current slide
					slide.setPosition(0, 60);
					slide.draw(batch);	
				}
				batch.end();
				break;
			default:
				break;
		}

	}
	// measures text as ninjaFont draws it now
	private GlyphLayout bounds(String text) {
		// Returns the shared layout rather than a copy. Callers read width or height at once,
		// before the next bounds call replaces them, and the result depends on whatever scale the
		// font has when called.
		layout.setText(ninjaFont, text);
		return layout;
	}
	// draws the unit square through the renderer's transform, where an image is missing
	private void drawUnitSquare() {
		// The square spans 0..1 on both axes, so the caller's identity, translate, scale and
		// rotate calls decide where it lands. For example, translate(90,45) then scale(20,10)
		// covers x 90..110 and y 45..55, the box of a 20x10 object centred at (100,50).
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.rect(0, 0, 1, 1);
		shapeRenderer.end();
	}
	public void drawPortalInfo() 
	{

		
	}
	/**
	 * Draws the three angle buttons into an open batch and highlights the one chosen by
	 * LevelEditor.rotCoralRotState: -1 selects Min, 1 selects Max, anything else selects Start.
	 * When editing min or max it also marks the coral tip at that angle.
	 * LevelEditor.selectedObject must be a RotatingCoral, or the cast fails.
	 */
	public void drawRotCoralButtons() {
		LEButton.extraButton selected = LEButton.extraButton.RotCoralStart;
		
		switch(LevelEditor.rotCoralRotState)
		{
			case -1:
				selected = LEButton.extraButton.RotCoralMin;
				break;
			case 1:
				selected = LEButton.extraButton.RotCoralMax;
				break;
			default:
				break;
		}
		
		Sprite highlite = DataManager.sprites.get("sprite_LEobjectSelected");

		RotatingCoral rc = (RotatingCoral)LevelEditor.selectedObject;
		for (int i = 0; i < rotatingCoralButtons.size(); i++) {
			LEButton button = rotatingCoralButtons.get(i);
			
			Sprite image = button.getImage();
			image.setPosition(button.getX(), button.getY());
			image.draw(batch);
			
			if(selected == button.extraButtonType)
			{	
				highlite.setPosition(button.getX(), button.getY());
				highlite.draw(batch);
			}
			// The tip marker is placed at the end of the coral arm for the angle being edited,
			// computed from the anchor, arm length and stored orientation.
			switch(LevelEditor.rotCoralRotState)
			{
				case -1:
				{
					int x = calculateRotX(rc.getMinOrientation(), rc.getLength(), rc.getAnchorPos().x);
					int y = calculateRotY(rc.getMinOrientation(), rc.getLength(), rc.getAnchorPos().y);

					highlite.setPosition(x,y);
					highlite.draw(batch);
					break;
				}
				case 1:
				{
					int x = calculateRotX(rc.getMaxOrientation(), rc.getLength(), rc.getAnchorPos().x);
					int y = calculateRotY(rc.getMaxOrientation(), rc.getLength(), rc.getAnchorPos().y);

					highlite.setPosition(x,y);
					highlite.draw(batch);
					break;
				}
			
			}
			
			
		}
		
	}
	/**
	 * The tip lies length units from the anchor along (sin a, -cos a), so angle 0 points toward
	 * smaller y, which is up under the y-down camera. For example, anchor (200,300) with length
	 * 100 gives (200,200) at angle 0 and (300,300) at pi/2.
	 */
	public int calculateRotX(float angle, float length, float anchorx) {
		return (int)(anchorx + (length * Math.sin(angle)));
	}
	public int calculateRotY(float angle, float length, float anchory) {
		return (int)(anchory - (length * Math.cos(angle)));
	}

	/**
	 * Draws the toolbar in its own batch pass and highlights the active mode. While
	 * question-turtle mode is on, only the Qturtle button is highlighted; otherwise the button
	 * whose object type equals LevelEditor.objectMode is.
	 */
	public void drawLEButtons() {

		batch.begin();
		for (int i = 0; i < LEbuttons.size(); i++) {
			LEButton button = LEbuttons.get(i);
			Sprite image = button.getImage();
			image.setPosition(button.getX(), button.getY());
			image.draw(batch);
			//highlights the button of the active mode
			if(LevelEditor.QTurtleMode && button.getExtraButtonType()!= null && button.getExtraButtonType() == LEButton.extraButton.Qturtle){
				Sprite highlite = DataManager.sprites.get("sprite_LEbuttonHighlite");
				highlite.setPosition(button.getX(), button.getY());
				highlite.draw(batch);
			}
			else
				if (button.getType() == LevelEditor.objectMode) {
					Sprite highlite = DataManager.sprites
							.get("sprite_LEbuttonHighlite");
					highlite.setPosition(button.getX(), button.getY());
					highlite.draw(batch);
				}
			
		}
		batch.end();
	}
	/**
	 * Maps the current's direction code to a button: 1 top, 2 right, 3 bottom, 4 left, and any
	 * other value falls back to left. The buttons are then drawn into the caller's open batch with
	 * the selection marker over the chosen one.
	 */
	public void drawCurrentButtons(Current cur){
		
		System.out.println("currdir is " + cur.getDirection());
		LEButton.extraButton selected = LEButton.extraButton.CurrentLeft;
		
		switch(cur.getDirection()){
			case 1: 
				selected = LEButton.extraButton.CurrentTop;
				break;
			case 2: 
				selected = LEButton.extraButton.CurrentRight;
				break;
			case 3: 
				selected = LEButton.extraButton.CurrentBottom;
				break;
			case 4: 
				selected = LEButton.extraButton.CurrentLeft;
				break;
		}
		
		System.out.println("curr dir = "+selected);
		for (int i = 0; i < currentButtons.size(); i++) {
			LEButton button = currentButtons.get(i);
			
			Sprite image = button.getImage();
			image.setPosition(button.getX(), button.getY());
			image.draw(batch);
			if(selected == button.extraButtonType)
			{	
				Sprite image1 = DataManager.sprites.get("sprite_LEobjectSelected");
				image1.setPosition(button.getX(), button.getY());
				image1.draw(batch);
			}
		}
		
	}
	/**
	 * Centres the selection sprite on (x, y) in its own begin/end pair, so it has to be called
	 * while no batch pass is open, as drawObjects does after each object's pass.
	 */
	public void drawSelected(float x, float y){ //draws the higlights around the object selected
		
		batch.begin();
		Sprite image = DataManager.sprites.get("sprite_LEobjectSelected");
		image.setPosition(x - image.getWidth()/ 2, y
				- image.getHeight() / 2);
		image.draw(batch);
		batch.end();
		
	
	}
	
	/**
	 * Paints the level's current room in three layers: question turtles first, then every object
	 * in objectList by type, then the character on top. Each type draws its sprite or animation
	 * when DataManager has it, and otherwise a coloured fallback rectangle through drawUnitSquare.
	 * Selection markers come straight after the object they belong to.
	 */
	public void drawObjects(Level level) { //draw all objects in the level
		int i;

		// question turtle drawing
		for(i = 0; i < level.rooms.get(level.currentRoom).QturtleList.size(); i++){
			QuestionTurtle qt = level.rooms.get(level.currentRoom).QturtleList.get(i);
			TextureRegion currentFrame;
			Animation<TextureRegion> ani = DataManager.animations.get("turtle");
			
			// Each turtle keeps its own animation clock. Once the clock passes 2.7 seconds it is
			// reset to 0 and frame 0 is shown, so the non-looping turtle animation replays on a
			// 2.7-second cycle.
			if(qt.animationTime > 2.7){ //if cycle ends
				currentFrame = ani.getKeyFrame(0, false); //animation time is 0
				qt.animationTime = 0;	//reset animation clock
			
			}else{
				qt.animationTime += Gdx.graphics.getDeltaTime(); //increment animation clock
				currentFrame = ani.getKeyFrame(qt.animationTime, false); //animation time
				
			}
			batch.begin();
			batch.draw(currentFrame,qt.getX()-qt.getW()/2,qt.getY()-qt.getH()/2 );
			batch.end();
			
			// Turtles get a selection marker only in the editor, while other objects are compared
			// with LevelEditor.selectedObject in every mode.
			if (qt == LevelEditor.selectedQTobject && GameState.GameMode == GameState.gameMode.LevelEditor) {
			drawSelected(qt.getX(),qt.getY());
		}
			
		}
		
		
		for (i = 0; i < level.rooms.get(level.currentRoom).objectList.size(); i++) {
			GameObj obj = level.rooms.get(level.currentRoom).objectList.get(i);
			Sprite sprite = null;
			float bobY;
			float theta;
			// theta is global time times pi, so bobY = sin(yFrequency * theta) swings between -1
			// and 1. A yFrequency of 1 completes one bob every 2 seconds.
			theta = GameEngine.time * (float) Math.PI;
			bobY = MathUtils.sin(obj.getYFrequency() * theta);
			
			switch (obj.getType()) {
				case Coral:

					sprite = DataManager.sprites.get("sprite_coral");

					if (sprite != null) {
						batch.begin();
						// A coral taller than it is wide is turned 90 degrees, and its scales are
						// swapped so the sprite's width follows the object's height. For example,
						// a 100x20 sprite on a 20x200 object gets scale (2, 1).
						if (obj.getHeight() > obj.getWidth()) {
							sprite.setRotation(90);
							sprite.setScale(obj.getHeight()
									/ DataManager.sprites.get("sprite_coral").getWidth(),
									obj.getWidth()
											/ DataManager.sprites.get("sprite_coral").getHeight());
						} else {
							sprite.setRotation(0);
							sprite.setScale(obj.getWidth()
									/ DataManager.sprites.get("sprite_coral").getWidth(),
									obj.getHeight()
											/ DataManager.sprites.get("sprite_coral").getHeight());
						}
						// The position is the object's centre minus half the unscaled sprite size;
						// scale and rotation then pivot on the sprite's origin.
						sprite.setPosition(obj.getX() - sprite.getWidth() / 2, obj.getY()
								- sprite.getHeight() / 2);
						sprite.draw(batch, 1);
						batch.end();
					} else {
						shapeRenderer.identity();
						shapeRenderer.translate(obj.getPosition().x - obj.getWidth() / 2,
								obj.getPosition().y - obj.getHeight() / 2, 0);
						shapeRenderer.scale(obj.getWidth(), obj.getHeight(), 1);
						shapeRenderer.setColor(0, 1, 0, 1);
						drawUnitSquare();
					}
					if (obj == LevelEditor.selectedObject) {

						drawSelected(obj.getPosition().x, obj.getPosition().y);

					}
					break;
				case RotatingCoral:
					RotatingCoral rc = (RotatingCoral) obj;
					sprite = DataManager.sprites.get("sprite_rotcoral");
					Sprite nail = DataManager.sprites.get("sprite_nail");

					if (sprite != null) {
						batch.begin();
						float rotation = 0;
						float scaleX, scaleY;

						// The rotating coral sprite is laid lengthwise when the arm is longer than
						// it is thick. Its origin is set at the anchor end so it swings around the
						// anchor as the Box2D body angle, converted from radians to degrees and
						// turned 180 degrees, changes. The nail uses the same angle and half the
						// offset.
						if (rc.getLength() > rc.getThickness()) {
							rotation = 90; // Rotate 90 degrees
							scaleX = rc.getLength() / sprite.getWidth();
							scaleY = rc.getThickness() / sprite.getHeight();
						} else {
							scaleX = rc.getThickness() / sprite.getWidth();
							scaleY = rc.getLength() / sprite.getHeight();
						}
						sprite.setScale(scaleX, scaleY);
						// hand-tuned offset
						sprite.setPosition(rc.getAnchorPos().x, rc.getAnchorPos().y - 112
								* scaleY);
						sprite.setOrigin(0, 112 * scaleY);
						sprite.setRotation((float) (180 * rc.body.getAngle() / Math.PI)
								+ rotation + 180);
						nail.setScale(rc.getThickness() / nail.getWidth());
						// hand-tuned offset
						nail.setPosition(rc.getAnchorPos().x, rc.getAnchorPos().y - 56
								* scaleY);
						nail.setOrigin(0, 56 * scaleY);
						nail.setRotation((float) (180 * rc.body.getAngle() / Math.PI)
								+ rotation + 180);
						sprite.draw(batch, 1);
						nail.draw(batch);
						batch.end();
					} else {

						// The fallback bar is built from the anchor outward: rotate by the body
						// angle, scale to thickness by length, then shift by (-0.5, -1). That
						// makes the unit square span x -0.5..0.5 and y -1..0 locally, so a 10x80
						// arm hangs 80 units from the anchor and is centred across its width.
						float rad = rc.body.getAngle();
						shapeRenderer.identity();
						shapeRenderer.translate(rc.getAnchorPos().x, rc.getAnchorPos().y, 0);
						shapeRenderer.rotate(0, 0, 1, 180 * rad / (float) Math.PI);
						shapeRenderer.scale(rc.getThickness(), rc.getLength(), 1);
						shapeRenderer.translate(-0.5f, -1, 0);
						shapeRenderer.setColor(1, 0, 0, 1);
						drawUnitSquare();
					}
					if (obj == LevelEditor.selectedObject) {

						drawSelected(rc.getAnchorPos().x,
								rc.getAnchorPos().y);

					}
					
					break;
				case Fish:
					Fish f = (Fish)obj;
					Animation<TextureRegion> fAni = DataManager.animations.get("fish");
					Animation<TextureRegion> fAni2 = DataManager.animations.get("fish_kiss");
					Animation<TextureRegion> fAni3 = DataManager.animations.get("fish_shock");
					Animation<TextureRegion> fAni4 = DataManager.animations.get("fish_run");

					// A free fish plays its kiss animation, on its own clock, whenever its
					// cooldown is zero. After 26 kiss frame durations past its start time it calls
					// setCurrentCoolDown and resets the clock. While cooling down it loops the
					// swim animation and keeps moving its start time to now, so the next kiss is
					// timed from when the cooldown ends.
					if (fAni != null && fAni2 != null && fAni3 != null && fAni4 != null) {
						batch.begin();
						TextureRegion fCurrentFrame = null;
						if(f.getState() == Fish.State.free)
						{
							if(f.getCurrentCoolDown()==0){
								fCurrentFrame = fAni2.getKeyFrame(f.animationTime,false); //animation time
								f.animationTime += Gdx.graphics.getDeltaTime();
								if(GameEngine.time>f.getAnimationStartTime() + 26 * fAni2.getFrameDuration())
								{
									f.setCurrentCoolDown();
									f.animationTime = 0;
								}
							}
							else{
								fCurrentFrame = fAni.getKeyFrame(GameEngine.time,true); //animation time
								f.setAnimationStartTime(GameEngine.time);
							}
						}
						else if(f.getState() == Fish.State.shocked)
						{
							float remainingTimeStep = f.getTimeStep();
							float totalTimeStep = f.getShockedTotalTimeStep();
							// The shock animation is driven by how much of the shock timer has
							// run: t = elapsed fraction times 6 frame durations. For example, 30
							// steps left out of 60 gives t = 3 frame durations.
							float t = (totalTimeStep - remainingTimeStep) / totalTimeStep * fAni3.getFrameDuration() * 6f;
							fCurrentFrame = fAni3.getKeyFrame(t, false);
							System.out.println("SHOCK DRAW");
						}
						else if(f.getState() == Fish.State.run) {
							fCurrentFrame = fAni4.getKeyFrame(GameEngine.time,true);
						}
						// The frame is mirrored horizontally when the fish faces the other way and
						// mirrored back after drawing, because the region is shared by every fish
						// using that animation.
						boolean flipX = f.getFacing();
						fCurrentFrame.flip(flipX,false);
						batch.draw(fCurrentFrame, f.getX()-Math.abs(fCurrentFrame.getRegionWidth())/2 ,f.getY()+bobY+fCurrentFrame.getRegionHeight()/2);
						fCurrentFrame.flip(flipX,false);
						batch.end();
					} else {
						shapeRenderer.identity();
						shapeRenderer.translate(obj.getPosition().x - obj.getWidth() / 2,
								obj.getPosition().y - obj.getHeight() / 2, 0);
						shapeRenderer.scale(obj.getWidth(), obj.getHeight(), 1);
						shapeRenderer.setColor(1, 1, 0, 1);
						drawUnitSquare();

					}
					if (obj == LevelEditor.selectedObject) {

						drawSelected(obj.getPosition().x, obj.getPosition().y);

					}
					break;
				case FatFish:	
					FatFish ff = (FatFish)obj;
					Animation<TextureRegion> ffAni = DataManager.animations.get("fatfish");
					Animation<TextureRegion> ffAni2 = DataManager.animations.get("fatfish_explode");
				
					if(ffAni != null && ffAni2 != null){
						batch.begin();
						TextureRegion ffCurrentFrame;
						// A fat fish in urchin state plays its explode animation across 35 frame
						// durations as its timer runs down. Otherwise it uses the same cooldown
						// cycle as the fish, with an 8-frame-duration burst of the normal
						// animation.
						if(ff.getState()== Fish.State.urchin){
							float remainingTimeStep = ff.getTimeStep();
							float totalTimeStep = FatFish.FAT_FISH_URCHIN_TIMESTEP;
							float t = (totalTimeStep - remainingTimeStep) / totalTimeStep * ffAni2.getFrameDuration() * 35f;
							ffCurrentFrame = ffAni2.getKeyFrame(t, false);
						}
						else if(ff.getCurrentCoolDown() == 0)
						{
							ffCurrentFrame = ffAni.getKeyFrame(GameEngine.time,true);
							if(GameEngine.time>ff.getAnimationStartTime() + 8 * ffAni.getFrameDuration())
							{
								ff.setCurrentCoolDown();
							}
						}
						else {
							ffCurrentFrame = ffAni.getKeyFrame(0, false);//animation time
							ff.setAnimationStartTime(GameEngine.time);
						}
						
						batch.draw(ffCurrentFrame, ff.getX()-ffCurrentFrame.getRegionWidth()/2 ,ff.getY()+ffCurrentFrame.getRegionHeight()/2);
						batch.end();
					}
					else{
					shapeRenderer.identity();
					shapeRenderer.translate(obj.getPosition().x - obj.getWidth() / 2,
							obj.getPosition().y - obj.getHeight() / 2, 0);
					shapeRenderer.scale(obj.getWidth(), obj.getHeight(), 1);
					shapeRenderer.setColor(1, 1, 0, 1);
					drawUnitSquare();
				}
					if(obj == LevelEditor.selectedObject)
					{	
						drawSelected(obj.getPosition().x,obj.getPosition().y);
										
					}	
					
					
					break;
			case Home:
				sprite = DataManager.sprites.get("sprite_home");

				if (sprite != null) {
					batch.begin();
					// The home sprite is drawn 1.3 times the object's size. For example, a 40x40
					// home with an 80x80 sprite gets scale 0.65.
					float scaleFactor = 1.3f;
					sprite.setScale(obj.getWidth()/sprite.getWidth()*scaleFactor, obj.getHeight()/sprite.getHeight()*scaleFactor);
					sprite.setPosition(obj.getX() - sprite.getWidth() / 2, obj.getY()
							- sprite.getHeight() / 2);
					sprite.draw(batch, 1);
					batch.end();
				} else {
					shapeRenderer.identity();
					shapeRenderer.translate(obj.getPosition().x - obj.getWidth() / 2,
							obj.getPosition().y - obj.getHeight() / 2, 0);
					shapeRenderer.scale(obj.getWidth(), obj.getHeight(), 1);
					shapeRenderer.setColor(0.7f, 0.7f, 0.7f, 0.7f);
					drawUnitSquare();
				}
				if (obj == LevelEditor.selectedObject)
					drawSelected(obj.getPosition().x, obj.getPosition().y);
					break;
					
			case Current:
				sprite = DataManager.sprites.get("sprite_current");

				if (sprite != null) {
					batch.begin();
					Current c = (Current)obj;
					// t advances 1/70 per time step and wraps to 0, so the texture scrolls through
					// one repeat every 70 steps. For example, timeStep 105 gives t = 0.5 and the
					// region v = 0.5..4.5. The v span of 4 is what makes the surface loop four
					// times.
					float t = (timeStep % currentTimeStepToFullRotation)/(float)currentTimeStepToFullRotation;
					
					sprite.setRegion(0,0+t,1,4+t); //makes the surface loop 4 times
					float parallel, perpendicular;
					// Directions 2 and 4 are drawn rotated 90 and 270 degrees, so the object's
					// height becomes the sprite's length and its width the thickness. The negative
					// y scale mirrors the strip, and it is drawn at 0.8 alpha.
					if(c.getDirection()==2 || c.getDirection()==4)
					{
						parallel = obj.getHeight();
						perpendicular = obj.getWidth();
					}
					else
					{
						parallel = obj.getWidth();
						perpendicular = obj.getHeight();
					}
					
					
					sprite.setScale(parallel/sprite.getWidth(),-perpendicular
							/sprite.getHeight());
					sprite.setPosition(obj.getX() - sprite.getWidth() / 2, obj.getY()
							- sprite.getHeight() / 2);	
					
					//changes image based on direction
					if(c.getDirection() == 2)
						sprite.setRotation(90);
					else if(c.getDirection() == 3)
						sprite.setRotation(180);
					else if(c.getDirection() == 4)
						sprite.setRotation(270);
					else
						sprite.setRotation(0);
										
					sprite.draw(batch, 0.8f);
					batch.end();
							
				} else {
					shapeRenderer.identity();
					shapeRenderer.translate(obj.getPosition().x - obj.getWidth() / 2,
							obj.getPosition().y - obj.getHeight() / 2, 0);
					shapeRenderer.scale(obj.getWidth(), obj.getHeight(), 1);
					shapeRenderer.setColor(1, 1, 1, 1);
					drawUnitSquare();
				}
				if (obj == LevelEditor.selectedObject) {
					drawSelected(obj.getPosition().x, obj.getPosition().y);
					
				}
				break;
			case Urchin:
				Urchin u = (Urchin) obj;
				Animation<TextureRegion> urchAni = DataManager.animations.get("urchin_normal");
				if(urchAni != null){
					batch.begin();
					TextureRegion currentFrame;
					// Urchins use the cooldown cycle: with no cooldown they loop on global time
					// for 31 frame durations after their start time and then call
					// setCurrentCoolDown; while cooling down they rest on frame 0 and keep their
					// start time current.
					if(u.getCurrentCoolDown() == 0)
					{
						currentFrame = urchAni.getKeyFrame(GameEngine.time,true); //animation time
						if(GameEngine.time>u.getAnimationStartTime() + 31 * urchAni.getFrameDuration())
						{
							u.setCurrentCoolDown();
						}
					}
					else {
						currentFrame = urchAni.getKeyFrame(0, false);//animation time
						u.setAnimationStartTime(GameEngine.time);
					}
					
					
					
					batch.draw(currentFrame, u.getX()-currentFrame.getRegionWidth()/2,u.getY()+currentFrame.getRegionHeight()/2 );
					batch.end();
				}
				else{
					shapeRenderer.identity();
					shapeRenderer.translate(obj.getPosition().x - obj.getWidth() / 2,
							obj.getPosition().y - obj.getHeight() / 2, 0);
					shapeRenderer.scale(obj.getWidth(), obj.getHeight(), 1);
					shapeRenderer.setColor(1, 0, 1, 1);
					drawUnitSquare();
					}
				
				if (obj == LevelEditor.selectedObject)
					drawSelected(obj.getPosition().x, obj.getPosition().y);
				break;
				
			case RotatingArea:
				sprite = DataManager.sprites.get("sprite_rotarea");

				if (sprite != null) {
					batch.begin();
					RotatingArea ra = (RotatingArea)obj;
					
					// An enabled area turns against the room rotation plus its own offset. A
					// disabled one is frozen at its saved rotation and tinted blue. It is scaled
					// uniformly so the sprite width equals the diameter, 2 * radius.
					if (ra.isEnabled()) {
						sprite.setRotation(-state.currentLevel.currentRoomState.rotation + ra.rotationOffset);
						sprite.setColor(Color.WHITE);
					} else {
						sprite.setRotation(-ra.savedRotation);
						sprite.setColor(Color.BLUE);
					}
					
					sprite.setScale(2 * obj.getRadius() / sprite.getWidth());
					sprite.setPosition(obj.getX() - sprite.getWidth()/2f, obj.getY() - sprite.getHeight()/2f);    
					
					sprite.draw(batch);
					batch.end();
				}
				if (obj == LevelEditor.selectedObject)
					drawSelected(obj.getPosition().x, obj.getPosition().y);
				break;
				
			case Portal:
				sprite = DataManager.sprites.get("sprite_portal");
				if (sprite != null) {
					batch.begin();
					// The portal sprite is scaled to six times the object size relative to the
					// sprite, and it is tinted red when the portal's partner is itself.
					sprite.setScale(obj.getWidth() / (sprite.getWidth() / 6),
							obj.getHeight() / (sprite.getHeight() / 6));
					sprite.setPosition(obj.getX() - sprite.getWidth() / 2, obj.getY()
							- sprite.getHeight() / 2);
					sprite.setRotation(GameEngine.time * -40f); // spins one full 
					// circle when time = 9s
					if (((Portal)obj).pointsToItself()) {
						sprite.setColor(Color.RED);
					}
					sprite.draw(batch,0.9f);
					
					// draw the id assigned
					if (LevelEditor.drawPortalInfo) {

						// The label shows this portal's editor ID and its partner's, 5 units right
						// of and below the centre. The sprite colour is reset afterwards because
						// all portals share the sprite.
						ninjaFont.getData().setScale(0.5f,0.5f);
						ninjaFont.draw(batch, ((Portal)obj).getLevelEditorID() +" -> "+((Portal)obj).getPartnerLevelEditorID(), obj.getX()+5, obj.getY()+5);
					}
					sprite.setColor(Color.WHITE);
					batch.end();
				} else {
					shapeRenderer.identity();
					// The portal fallback square is twice the object size, centred by shifting a
					// full width and height.
					shapeRenderer.translate(obj.getPosition().x - obj.getWidth(),
							obj.getPosition().y - obj.getHeight(), 0);
					shapeRenderer.scale(obj.getWidth() * 2, obj.getHeight() * 2, 1);
					shapeRenderer.setColor(0.7f, 0.7f, 0.7f, 0.7f);
					drawUnitSquare();
				}
				if (obj == LevelEditor.selectedObject) {
					drawSelected(obj.getPosition().x, obj.getPosition().y);
					
				}
				break;
			case MenuHome:
				sprite = DataManager.sprites.get("sprite_home");

				if (sprite != null) {
					batch.begin();
					sprite.setScale(obj.getWidth() / sprite.getWidth(),
							obj.getHeight() / sprite.getHeight());
					sprite.setPosition(obj.getX() - sprite.getWidth() / 2, obj.getY()
							- sprite.getHeight() / 2);
					sprite.draw(batch, 1);
					batch.end();
					break;
				} else {
					shapeRenderer.identity();
					shapeRenderer.translate(obj.getPosition().x - obj.getWidth() / 2 - 25,
							obj.getPosition().y - obj.getHeight() / 2, 0);
					shapeRenderer.scale(obj.getWidth() + 50, obj.getHeight(), 1);
					shapeRenderer.setColor(0.7f, 0.7f, 0.7f, 0.7f);
					drawUnitSquare();
				}
				if (obj == LevelEditor.selectedObject)
					drawSelected(obj.getPosition().x, obj.getPosition().y);
					break;
			case Shark:
					Shark s = (Shark)obj;
					float offsetX = 0;
					float offsetY = -10;
					
					
					Animation<TextureRegion> ani1 = DataManager.animations.get("shark_stand");
					Animation<TextureRegion> ani2 = DataManager.animations.get("shark_getready");
					Animation<TextureRegion> ani3 = DataManager.animations.get("shark_chase");
					Animation<TextureRegion> ani4 = DataManager.animations.get("shark_eat");
					Animation<TextureRegion> ani5 = DataManager.animations.get("shark_urchin");
					Animation<TextureRegion> ani6 = DataManager.animations.get("shark_crash");
					
					// The shark faces left by default and is mirrored when its direction is right.
					// Every frame is also flipped vertically for the y-down camera and flipped
					// back after drawing, and is drawn 10 units up from the shark's centre.
					if(ani1!=null && ani2!=null && ani3!=null && ani4!=null && ani5!=null && ani6!=null){
						boolean flipX;
						batch.begin();
						if (s.getDirection() == Shark.Direction.right)
							flipX = true;
						else
							flipX = false;
						
						switch (s.getState()) {
						case getready :
							float remainingTimeStep = s.getTimeStep(); //ticks down
							float totalTimeStep = Shark.SHARK_GETREADY_TIMESTEP;
							// Timed states map elapsed timer fraction to frames: getready spans 15
							// frame durations, urchin 21, crash 14 (looping). For example, half
							// the getready timer gone gives t = 7.5 frame durations.
							float t =  (  (  totalTimeStep - remainingTimeStep )  / totalTimeStep )*  ani2.getFrameDuration() * 15f;
							TextureRegion currentFrame = ani2.getKeyFrame(t, false);
							currentFrame.flip(flipX,true);
							batch.draw(currentFrame,s.getX()+offsetX-Math.abs(currentFrame.getRegionWidth())/2 ,s.getY()+offsetY-Math.abs(currentFrame.getRegionHeight())/2);
							currentFrame.flip(flipX,true);
						break;
						case stand:
							currentFrame = ani1.getKeyFrame(GameEngine.time,true); //animation time
							currentFrame.flip(flipX,true);
							batch.draw(currentFrame,s.getX()+offsetX-Math.abs(currentFrame.getRegionWidth())/2  ,s.getY()+offsetY+bobY-Math.abs(currentFrame.getRegionHeight())/2);
							currentFrame.flip(flipX,true);
							break;
						case chase:
							currentFrame = ani3.getKeyFrame(GameEngine.time,true); //animation time
							// While the shark is still eating, the eat loop replaces the chase
							// frame.
							if(s.eatRemainingTimeStep > 0){
								System.out.println("EAT EAT EAT");
								currentFrame = ani4.getKeyFrame(GameEngine.time,true); //animation time
								}
							currentFrame.flip(flipX,true);
							batch.draw(currentFrame,s.getX()+offsetX-Math.abs(currentFrame.getRegionWidth())/2  ,s.getY()+offsetY-Math.abs(currentFrame.getRegionHeight())/2);
							currentFrame.flip(flipX,true);
							break;
						case urchin:
							remainingTimeStep = s.getTimeStep(); 
							totalTimeStep = Shark.SHARK_URCHIN_TIMESTEP;
							t =  (  (  totalTimeStep - remainingTimeStep )  / totalTimeStep )*  ani5.getFrameDuration() * 21f;
							currentFrame = ani5.getKeyFrame(t, false); //animation time
							currentFrame.flip(flipX,true);
							batch.draw(currentFrame,s.getX()+offsetX-Math.abs(currentFrame.getRegionWidth())/2  ,s.getY()+offsetY-Math.abs(currentFrame.getRegionHeight())/2);
							currentFrame.flip(flipX,true);
							break;
						case crash:
							remainingTimeStep = s.getTimeStep(); 
							totalTimeStep = Shark.SHARK_CRASH_TIMESTEP;
							t =  (  (  totalTimeStep - remainingTimeStep )  / totalTimeStep )*  ani6.getFrameDuration() * 14f;
							currentFrame = ani6.getKeyFrame(t, true); //animation time
							currentFrame.flip(flipX,true);
							batch.draw(currentFrame,s.getX()+offsetX-Math.abs(currentFrame.getRegionWidth())/2  ,s.getY()+offsetY-Math.abs(currentFrame.getRegionHeight())/2);
							currentFrame.flip(flipX,true);
							break;
						}
						batch.end();
						
						
					}
					else
					{
						shapeRenderer.identity();
						shapeRenderer.translate(obj.getPosition().x - obj.getWidth() / 2,
								obj.getPosition().y - obj.getHeight() / 2, 0);
						shapeRenderer.scale(obj.getWidth(), obj.getHeight(), 1);
						shapeRenderer.setColor(.5f, .5f, .5f, 1f);
						drawUnitSquare();
					}
						if(obj==LevelEditor.selectedObject){
							drawSelected(obj.getPosition().x, obj.getPosition().y);
						}
					break;
			
			}
		}
		// The character is drawn last so it sits on top of the room. It faces right only while a
		// move is wanted and the target x is more than 1 unit to its right.
		if (level.character != null) {
			Character nina = level.character;
			boolean faceRight = false;
			if(state.wannaMove && state.wannaMoveX - nina.getX() > 1){
				faceRight = true;
			}
			float theta = GameEngine.time * (float) Math.PI;
			// The run pose does not bob; only the standing frame adds bobY.
			float bobY = (float) Math.sin(nina.getYFrequency() * theta);
			if (state.wannaMove) {
				Animation<TextureRegion> ninaRunAni = DataManager.animations.get("nina_run");

				if (ninaRunAni != null) {
					batch.begin();
					TextureRegion standRunFrame = ninaRunAni.getKeyFrame(GameEngine.time,true);
					
					if(faceRight){
						// mirror the frame by swapping its u coordinates, then restore them
						float tempU = standRunFrame.getU();
						// Swapping u and u2 mirrors the shared run frame for this one draw; the
						// same swap afterwards restores it for other users.
						standRunFrame.setU(standRunFrame.getU2());
						standRunFrame.setU2(tempU);
						batch.draw(standRunFrame,nina.getX()-standRunFrame.getRegionWidth()/2,nina.getY()+standRunFrame.getRegionHeight()/2);							
						tempU = standRunFrame.getU();
						standRunFrame.setU(standRunFrame.getU2());
						standRunFrame.setU2(tempU);
					}
					else
						batch.draw(standRunFrame,nina.getX()-standRunFrame.getRegionWidth()/2,nina.getY()+standRunFrame.getRegionHeight()/2);
					
					batch.end();
				}
			} else {
				Animation<TextureRegion> ninaStandAni = DataManager.animations.get("nina_stand");
				if(ninaStandAni != null){
					batch.begin();
					TextureRegion standCurrentFrame = ninaStandAni.getKeyFrame(GameEngine.time,true);
					batch.draw(standCurrentFrame,nina.getX()-standCurrentFrame.getRegionWidth()/2,nina.getY()+bobY+standCurrentFrame.getRegionHeight()/2);
					batch.end();	
				}
			}

		}
		
	}

	/**
	 * Ignores the window size and gives both cameras a fixed y-down 800x480 view, which the 800
	 * and 480 constants throughout the drawing code depend on. A new game camera replaces the one
	 * in GameState, resetting any zoom or pan.
	 */
	public void onResize(int width, int height) {
		setCamera(new OrthographicCamera());
		getCamera().setToOrtho(true, 800f, 480f);
		userInterfaceCamera.setToOrtho(true, 800f, 480f);

		Gdx.app.log("Ninja-Pus", "camera position: " + getCamera().position);
		Gdx.app.log("Ninja-Pus", "camera zoom: " + getCamera().zoom);


	}

	/**
	 * Moves the game camera one easing step toward a target and returns true once it arrives. An
	 * amount of 1 aims at MAXZOOM centred on the room; -1 aims at MINZOOM centred on the
	 * character; any other value keeps the current zoom and position as the target. The camera is
	 * meant to be called once per frame until it returns true.
	 */
	public boolean updateZoom(int amount) {
		
		// Easing speeds of the camera.
		float easingSpeedX = 0.05f;
		float easingSpeedY = 0.05f;
		// Each call closes 10% of the zoom gap and 5% of the position gaps. Going from zoom 1 to
		// 0.7 gives 0.97, then 0.943, and so on; the gap shrinks by 0.9 per call, so it takes
		// about 55 calls to get within 0.001.
		float easingSpeedZoom = 0.1f;
		float targetZoom = state.camera.zoom;
		float targetX = state.camera.position.x;
		float targetY = state.camera.position.y;
		if (amount == 1) {
			targetZoom = MAXZOOM;
			targetX = state.currentLevel.currentRoomState.width/2f; 
			targetY = state.currentLevel.currentRoomState.height/2f;
		} else if (amount == -1) {
			targetZoom = getMINZOOM();
			targetX = state.currentLevel.character.getX();
			targetY = state.currentLevel.character.getY();
		}
		
		// Smooth "easing" into the player to get a nicer movement
		getCamera().zoom += (targetZoom - getCamera().zoom)* easingSpeedZoom;
		getCamera().position.x += (targetX - getCamera().position.x)* easingSpeedX;
		getCamera().position.y += (targetY - getCamera().position.y)* easingSpeedY;
		
		
		// Constrain the camera to the margins of the room.
		{
			// The margin is half the visible area at the current zoom. At zoom 0.7 in an 800x480
			// view that is 280 by 168, so in an 800-wide room x is held to 280..520. When the room
			// is smaller than the view, the max clamp wins and the camera centres on the margin.
			float marginX = (getCamera().viewportWidth / 2) * getCamera().zoom;
			float marginY = (getCamera().viewportHeight / 2) * getCamera().zoom;
			
			getCamera().position.x = Math.min(getCamera().position.x,
					state.currentLevel.currentRoomState.width - marginX);
			getCamera().position.x = Math.max(getCamera().position.x, marginX);
			
			getCamera().position.y = Math.min(getCamera().position.y,
					state.currentLevel.currentRoomState.height - marginY);
			getCamera().position.y = Math.max(getCamera().position.y, marginY);
		}
		
		// Test to see if the camera has "finished" interpolating
		boolean zoomFinished;
		// Once all three values are within tolerance they are snapped exactly onto the target, so
		// the next call starts with zero gap.
		if (Math.abs(targetZoom- getCamera().zoom)< 0.001f
				&& Math.abs(targetX- getCamera().position.x)< 0.1f
				&& Math.abs(targetY- getCamera().position.y)< 0.1f) {
			getCamera().zoom = targetZoom;
			getCamera().position.x = targetX;
			getCamera().position.y = targetY;
			zoomFinished = true;
		} else {
			zoomFinished = false;
		}
		return zoomFinished;
	}

	public float getZoom() {
		return getCamera().zoom;
	}

	/**
	 * OrthographicCamera shows less of the room at smaller zoom, so MINZOOM 0.7 is the close-up
	 * and MAXZOOM 1 shows the whole 800x480 view.
	 */
	private float MAXZOOM = 1f,
			MINZOOM = 0.7f;
	private float camVelocityX = 0, camVelocityY = 0;

	/**
	 * The game camera is stored in GameState rather than here, so other code reading state.camera
	 * sees the same camera these methods move and replace.
	 */
	public void setCamera(OrthographicCamera camera) {
		state.camera = camera;
	}

	public OrthographicCamera getCamera() {
		return state.camera;
	}

	public void setMINZOOM(float mINZOOM) {
		MINZOOM = mINZOOM;
	}

	public float getMINZOOM() {
		return MINZOOM;
	}
	
	/**
	 * Drives the current scroll; it has to be called once per step from outside for currents to
	 * move.
	 */
	public void incrementTimeStep() {
		this.timeStep++;
	}
	
	// This is whether we will print debug info on the screen.
	public boolean printDebugInfo = false;
	
	// Current time step in the rendering loop.  TODO: Not thread-safe.
	private int timeStep = 0;
	
	/**
	 * Draws the bubble effect.
	 */
	private void drawBubbleEffect() {
		// Draws every bubble in one batch pass under whatever projection the batch has. Both scale
		// axes use the sprite width, so bubbles stay round with diameter 2 * radius, centred on
		// their position.
		Sprite sprite = DataManager.sprites.get("sprite_bubble");
		batch.begin();
		for (int i = 0; i < bubblePool.bubbles.size(); i++) {
			Bubble b = bubblePool.bubbles.get(i);
			sprite.setScale(b.radius * 2 / sprite.getWidth(),
					b.radius * 2 / sprite.getWidth());
			sprite.setPosition(b.position.x - sprite.getWidth() / 2,
					b.position.y - sprite.getHeight() / 2);
			sprite.draw(batch, 0.9f);
		}
		batch.end();

	}
	
	/**
	 * Updates the bubble effect animation.
	 */
	private void updateBubbleEffect() {
		Vector<Bubble> bubbles = bubblePool.bubbles;

		// Use the room rotation for the effect when there is a room
		float rad = state.avgDeviceRotation / 180 * (float)Math.PI;
		// The room rotation is used when a room exists, so menu screens follow the averaged device
		// tilt and play follows the room. Degrees are converted to radians for MathUtils.
		if (state.currentLevel != null && state.currentLevel.currentRoomState != null) {
			rad = state.currentLevel.currentRoomState.rotation / 180 * (float)Math.PI;
		}
		
		// The bubble sheet extends BUBBLE_AREA_MARGIN beyond the view so bubbles can leave and
		// re-enter out of sight.
		float offset = BubblePool.BUBBLE_AREA_MARGIN;
		float width = 800 + 2 * offset;
		float height = 480 + 2 * offset;
		
		for (int i = 0; i < bubbles.size(); i++) {
			// Cache the dereference
			Bubble b = bubbles.get(i);
			
			// Compute a new position
			if(b.ttl <= 0 ||
					b.position.x < -offset || 
					b.position.x >= width || 
					b.position.y < -offset ||
					b.position.y >= height) {
				
				// A bubble whose life has run out or that has left the area restarts with a full
				// life and no velocity. Only one axis is wrapped per reset, in the order of the
				// checks, and an expired bubble that is still inside stays where it is.
				b.ttl = b.ttlInitial;
				b.velocity.x = 0;
				b.velocity.y = 0;
				
				// Wrap-around the bubble sheet
				if (b.position.x < -offset) {
					b.position.x += width;
				} else if (b.position.x >= width) {
					b.position.x -= width;
				} else if (b.position.y < -offset) {
					b.position.y += height;
				} else if (b.position.y >= height) {
					b.position.y -= height;
				}
			}
			
			b.ttl--;
			
			// Update the particle's velocity.
			float randomnessX = Bubble.BUBBLE_RANDOMNESS * (MathUtils.random() - 0.5f);
			float randomnessY = Bubble.BUBBLE_RANDOMNESS * (MathUtils.random() - 0.5f);
			
			// The new velocity averages the old velocity with random jitter and a drift of -speed
			// along the rotated direction. Without jitter, the velocity settles at -speed * (sin,
			// cos). At rotation 0 and speed 2, v.y goes -1, -1.5, -1.75 toward -2, which is up on
			// the y-down screen.
			b.velocity.x = 0.5f * (b.velocity.x + randomnessX) 
					- 0.5f * b.speed * MathUtils.sin(rad);
			b.velocity.y = 0.5f * (b.velocity.y + randomnessY) 
					- 0.5f * b.speed * MathUtils.cos(rad);
			
				
			// Move the bubble a bit.
			// Note: instead of feeding in a time step, the Bubble class assumes that it
			// is being called periodically at a fixed interval, δt.
			b.position.add(b.velocity);
		}
	}
}
