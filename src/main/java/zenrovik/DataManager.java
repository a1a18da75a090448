/*
 * Loads the game's sounds, music, textures, sprites and sprite-sheet animations into static
 * string-keyed maps, and reads and writes the XML that describes levels and saved progress. The
 * constructor creates fresh maps, so it must run before loadSounds, loadMusic and loadTextures
 * fill them, and every other reader reaches the assets through the static fields. loadLevel turns
 * a level document into RoomState objects, each with its own Box2D World, then builds that room's
 * objects from its child elements; on any exception it sends the game back to the main menu.
 * saveLevel writes the same element names from a Level's rooms, and loadState and saveState read
 * and write per-level progress in one XML document.
 */
package zenrovik;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.File;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * The asset maps are static, so every part of the game shares one copy, but they are created by
 * the instance constructor; reading them before a DataManager exists gives null maps.
 */
public class DataManager {        
    /*Each data type requires an entry in this class, 
    define map here and initialize in constructor*/
    public static HashMap<String, Sound> sounds;
    /**
     * Sprite keys mostly follow "sprite_" plus the suffix of the texture they were cut from, so a
     * sprite and its texture can be found by the same suffix.
     */
    public static HashMap<String, Sprite> sprites;
    /**
     * Each animation keeps the regions split from one texture stored in the textures map, so
     * disposing that texture would invalidate the animation's frames too.
     */
    public static HashMap<String, Animation<TextureRegion>> animations;
    public static HashMap<String, Texture> textures;
    public static HashMap<String, Music> music;
    /**
     * Used only in loadLevel's failure path, where a fresh level select menu is placed on it.
     */
    public GameState gamestate;
    public static int totalSaves = 0;

    /**
     * Reassigns all five static maps, so building a second DataManager drops every reference the
     * old maps held without disposing them; load methods called before this line would fail on
     * null maps.
     */
    public DataManager(GameState g) {
        gamestate = g;
        textures = new HashMap<String, Texture>();
        sprites = new HashMap<String, Sprite>();
        animations = new HashMap<String, Animation<TextureRegion>>();
        sounds = new HashMap<String, Sound>();
        music = new HashMap<String, Music>();
    }

    /**
     * Every key equals the ogg base name, e.g. "data/snd/pulley.ogg" is stored as "pulley"; a
     * later put with the same key replaces the earlier Sound in the map.
     */
    public void loadSounds() {
        // Sound is libGDX's short-effect type that is decoded into memory, which suits these
        // brief, repeatable effects.
        Sound current = Gdx.audio.newSound(Gdx.files.internal("data/snd/current.ogg"));
        sounds.put("current", current);
        Sound fish_pickup = Gdx.audio.newSound(Gdx.files.internal("data/snd/fish_pickup.ogg"));
        sounds.put("fish_pickup", fish_pickup);
        Sound fat_fish_bump = Gdx.audio.newSound(Gdx.files.internal("data/snd/fat_fish_bump.ogg"));
        sounds.put("fat_fish_bump", fat_fish_bump);
        Sound fat_fish_pulley = Gdx.audio.newSound(Gdx.files.internal("data/snd/fat_fish_pulley.ogg"));
        sounds.put("fat_fish_pulley", fat_fish_pulley);
        Sound shark_bite = Gdx.audio.newSound(Gdx.files.internal("data/snd/shark_bite.ogg"));
        sounds.put("shark_bite", shark_bite);
        Sound shark_collision = Gdx.audio.newSound(Gdx.files.internal("data/snd/shark_collision.ogg"));
        sounds.put("shark_collision", shark_collision);
        Sound shark_eat_urchin = Gdx.audio.newSound(Gdx.files.internal("data/snd/shark_eat_urchin.ogg"));
        sounds.put("shark_eat_urchin", shark_eat_urchin);
        Sound character_move = Gdx.audio.newSound(Gdx.files.internal("data/snd/character_move.ogg"));
        sounds.put("character_move", character_move);
        Sound shark_pursuit = Gdx.audio.newSound(Gdx.files.internal("data/snd/shark_pursuit.ogg"));
        sounds.put("shark_pursuit", shark_pursuit);
        Sound button_push = Gdx.audio.newSound(Gdx.files.internal("data/snd/button_push.ogg"));
        sounds.put("button_push", button_push);
        Sound urchin_fat_fish_collision = Gdx.audio.newSound(Gdx.files.internal("data/snd/urchin_fat_fish_collision.ogg"));
        sounds.put("urchin_fat_fish_collision", urchin_fat_fish_collision);
        Sound urchin_fish_collision = Gdx.audio.newSound(Gdx.files.internal("data/snd/urchin_fish_collision.ogg"));
        sounds.put("urchin_fish_collision", urchin_fish_collision);
        Sound whirlpool = Gdx.audio.newSound(Gdx.files.internal("data/snd/whirlpool.ogg"));
        sounds.put("whirlpool", whirlpool);
        Sound pulley = Gdx.audio.newSound(Gdx.files.internal("data/snd/pulley.ogg"));
        sounds.put("pulley", pulley);
    }

    public void loadMusic() {

        /*          LOAD MUSIC FILES            */
        Music happy_loop = Gdx.audio.newMusic(Gdx.files.internal("data/snd/160300_ArtistOne___Happy_loop.ogg"));
        // Music handles stream from the file rather than decoding it fully, and their keys are
        // short aliases rather than the file names, so callers must use "happy_loop", "CS" and
        // "fairy".
        music.put("happy_loop", happy_loop);

        Music CS = Gdx.audio.newMusic(Gdx.files.internal("data/snd/429846_ArtistTwo_CS_ogg.ogg"));
        music.put("CS", CS);
        
        Music fairy = Gdx.audio.newMusic(Gdx.files.internal("data/snd/325969_FairyDust.ogg"));
        music.put("fairy", fairy);
    }

    /**
     * Every texture is put into the map before the matching sprite is built with textures.get, so
     * within each pair the put must come first or the Sprite would receive null. Sprites and
     * regions made for the game are flipped vertically, the editor button sprites above the main
     * game items are not.
     */
    public void loadTextures() {

        /*         LOAD GRAPHICS FILES          */
        // Load a sampleTexture and sampleSprite.
        textures.put("sampleTexture", new Texture(Gdx.files.internal("data/etc/circle.png")));
        // The level editor button sprites below are used as loaded, without a vertical flip.
        sprites.put("sampleSprite", new Sprite(textures.get("sampleTexture")));

        //Load level Editor sprites
        textures.put("tex_LEshark", new Texture(Gdx.files.internal("data/etc/LEbutton_shark.png")));
        sprites.put("sprite_LEshark", new Sprite(textures.get("tex_LEshark")));
        
        textures.put("tex_LEqturtle", new Texture(Gdx.files.internal("data/etc/LEbutton_qturtle.png")));
        sprites.put("sprite_LEqturtle", new Sprite(textures.get("tex_LEqturtle")));
        
        textures.put("tex_LEnina", new Texture(Gdx.files.internal("data/etc/LEbutton_nina.png")));
        sprites.put("sprite_LEnina", new Sprite(textures.get("tex_LEnina")));
        
        textures.put("tex_LEfish", new Texture(Gdx.files.internal("data/etc/LEbutton_fish.png")));
        sprites.put("sprite_LEfish", new Sprite(textures.get("tex_LEfish")));
        
        textures.put("tex_LEhome", new Texture(Gdx.files.internal("data/etc/LEbutton_home.png")));
        sprites.put("sprite_LEhome", new Sprite(textures.get("tex_LEhome")));

        textures.put("tex_LEcoral", new Texture(Gdx.files.internal("data/etc/LEbutton_coral.png")));
        sprites.put("sprite_LEcoral", new Sprite(textures.get("tex_LEcoral")));
        
        textures.put("tex_LErotcoral", new Texture(Gdx.files.internal("data/etc/LEbutton_rotCoral.png")));
        sprites.put("sprite_LErotcoral", new Sprite(textures.get("tex_LErotcoral")));
        
        textures.put("tex_LEcurrent", new Texture(Gdx.files.internal("data/etc/LEbutton_current.png")));
        sprites.put("sprite_LEcurrent", new Sprite(textures.get("tex_LEcurrent")));
        
        textures.put("tex_LErotarea", new Texture(Gdx.files.internal("data/etc/LEbutton_rotArea.png")));
        sprites.put("sprite_LErotarea", new Sprite(textures.get("tex_LErotarea")));
        
        textures.put("tex_LEportal", new Texture(Gdx.files.internal("data/etc/LEbutton_portal.png")));
        sprites.put("sprite_LEportal", new Sprite(textures.get("tex_LEportal")));
        
        textures.put("tex_LEfatfish", new Texture(Gdx.files.internal("data/etc/LEbutton_fatFish.png")));
        sprites.put("sprite_LEfatfish", new Sprite(textures.get("tex_LEfatfish")));
        
        textures.put("tex_LEurchin", new Texture(Gdx.files.internal("data/etc/LEbutton_urchin.png")));
        sprites.put("sprite_LEurchin", new Sprite(textures.get("tex_LEurchin")));
        
        textures.put("tex_LEdelete", new Texture(Gdx.files.internal("data/etc/delete.png")));
        sprites.put("sprite_LEdelete", new Sprite(textures.get("tex_LEdelete")));
        
        textures.put("tex_LEsave", new Texture(Gdx.files.internal("data/etc/save.png")));
        sprites.put("sprite_LEsave", new Sprite(textures.get("tex_LEsave")));
        
        textures.put("tex_LEresize", new Texture(Gdx.files.internal("data/etc/resize.png")));
        sprites.put("sprite_LEresize", new Sprite(textures.get("tex_LEresize")));
        
        textures.put("tex_LEuproom", new Texture(Gdx.files.internal("data/etc/uproom.png")));
        sprites.put("sprite_LEuproom", new Sprite(textures.get("tex_LEuproom")));
        
        textures.put("tex_LEdownroom", new Texture(Gdx.files.internal("data/etc/downroom.png")));
        sprites.put("sprite_LEdownroom", new Sprite(textures.get("tex_LEdownroom")));
        
        textures.put("tex_LEnewroom", new Texture(Gdx.files.internal("data/etc/newroom.png")));
        sprites.put("sprite_LEnewroom", new Sprite(textures.get("tex_LEnewroom")));
        
        textures.put("tex_LEbuttonHighlite", new Texture(Gdx.files.internal("data/etc/highlight.png")));
        sprites.put("sprite_LEbuttonHighlite", new Sprite(textures.get("tex_LEbuttonHighlite")));
        
        textures.put("tex_LEobjectSelected", new Texture(Gdx.files.internal("data/etc/selected.png")));
        sprites.put("sprite_LEobjectSelected", new Sprite(textures.get("tex_LEobjectSelected")));
        
        textures.put("tex_LEresizeSelected", new Texture(Gdx.files.internal("data/etc/resizeSelected.png")));
        sprites.put("sprite_LEresizeSelected", new Sprite(textures.get("tex_LEresizeSelected")));
        
        //Load main game item sprites
        textures.put("tex_currentLeft", new Texture(Gdx.files.internal("data/etc/current_left.png")));
        // The four current direction arrows are also left unflipped, like the editor buttons.
        sprites.put("sprite_currentLeft", new Sprite(textures.get("tex_currentLeft")));
        
        textures.put("tex_currentRight", new Texture(Gdx.files.internal("data/etc/current_right.png")));
        sprites.put("sprite_currentRight", new Sprite(textures.get("tex_currentRight")));
        
        textures.put("tex_currentTop", new Texture(Gdx.files.internal("data/etc/current_top.png")));
        sprites.put("sprite_currentTop", new Sprite(textures.get("tex_currentTop")));
        
        textures.put("tex_currentBottom", new Texture(Gdx.files.internal("data/etc/current_bottom.png")));
        sprites.put("sprite_currentBottom", new Sprite(textures.get("tex_currentBottom")));
        
        // Repeat wrapping lets a sprite region larger than the tile texture sample repeated copies
        // of it instead of stretching the edge pixels.
        textures.put("tex_current", new Texture(Gdx.files.internal("data/img/current_tile.png")));
        // Wrap must be set on the texture itself; the sprite built on the next line only
        // references it.
        textures.get("tex_current").setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        sprites.put("sprite_current", new Sprite(textures.get("tex_current")));
        sprites.get("sprite_current").flip(false, true);
        
        textures.put("tex_portal", new Texture(Gdx.files.internal("data/img/portal.png")));
        sprites.put("sprite_portal", new Sprite(textures.get("tex_portal")));
        sprites.get("sprite_portal").flip(false, true);
        
        textures.put("tex_home", new Texture(Gdx.files.internal("data/img/home.png")));
        sprites.put("sprite_home", new Sprite(textures.get("tex_home")));
        sprites.get("sprite_home").flip(false, true);
        
        // Coral and rotating coral each load plank.png into a separate Texture object under
        // different keys.
        textures.put("tex_coral", new Texture(Gdx.files.internal("data/img/plank.png")));
        sprites.put("sprite_coral", new Sprite(textures.get("tex_coral")));
        sprites.get("sprite_coral").flip(false, true);
        
        textures.put("tex_rotcoral", new Texture(Gdx.files.internal("data/img/plank.png")));
        sprites.put("sprite_rotcoral", new Sprite(textures.get("tex_rotcoral")));
        sprites.get("sprite_rotcoral").flip(false, true);
        
        textures.put("tex_qturtle", new Texture(Gdx.files.internal("data/img/qturtle.png")));
        sprites.put("sprite_qturtle", new Sprite(textures.get("tex_qturtle")));
        sprites.get("sprite_qturtle").flip(false, true);
        
        textures.put("tex_nail", new Texture(Gdx.files.internal("data/img/nail.png")));
        sprites.put("sprite_nail", new Sprite(textures.get("tex_nail")));
        sprites.get("sprite_nail").flip(false, true);
        
        // The second constructor argument asks libGDX to generate mipmaps, which the
        // MipMapLinearLinear minifying filter set on the next line needs in order to sample
        // smaller levels.
        textures.put("tex_bubble", new Texture(Gdx.files.internal("data/img/bubble.png"), true));
        // Minifying uses trilinear mipmap filtering so the bubble stays smooth when drawn smaller
        // than its source, while magnifying uses plain linear filtering.
        textures.get("tex_bubble").setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        sprites.put("sprite_bubble", new Sprite(textures.get("tex_bubble")));
        sprites.get("sprite_bubble").flip(false, true);

        textures.put("tex_rotarea", new Texture(Gdx.files.internal("data/img/pulley.png")));
        sprites.put("sprite_rotarea", new Sprite(textures.get("tex_rotarea")));
        sprites.get("sprite_rotarea").flip(false, true);
        
        // Animation: Shark
        int r = 8;              // rows
        // The sheet holds 9 columns by 8 rows in a 990 by 624 pixel image, so each cell is 990/9 =
        // 110 pixels wide and 624/8 = 78 pixels tall.
        int c = 9;               // columns
        int w = 990;            // file
        int h = 624;  
        Texture tex = new Texture(Gdx.files.internal("data/img/shark_Spritesheet9x8_990x624_13_28_32_33_54_68.png"));
        textures.put("tex_shark", tex);
        // split returns a [row][column] grid, here 8 by 9 = 72 cells, of which only the first 68
        // are used; integer division drops any leftover pixels if a size is not an exact multiple.
        TextureRegion[][] tmp = TextureRegion.split(tex, w / c, h / r);
        // The endN values are cumulative frame boundaries in row-major order: stand gets frames 0
        // to 12 (13), getready 13 to 27 (15), chase 28 to 31 (4), eat 32 (1), urchin 33 to 53 (21)
        // and crash 54 to 67 (14), for 68 in total.
        int end1 = 13;
        int end2 = 28;
        int end3 = 32;
        int end4 = 33;
        int end5 = 54;
        int end6 = 68;
        // Each array length is the difference between consecutive boundaries, so changing one
        // boundary resizes two animations.
        TextureRegion[] frames1 = new TextureRegion[end1 - 0];
        TextureRegion[] frames2 = new TextureRegion[end2 - end1];
        TextureRegion[] frames3 = new TextureRegion[end3 - end2];
        TextureRegion[] frames4 = new TextureRegion[end4 - end3];
        TextureRegion[] frames5 = new TextureRegion[end5 - end4];
        TextureRegion[] frames6 = new TextureRegion[end6 - end5];
        // index is the running frame number across all rows; each branch subtracts its start
        // boundary to get a position inside its own array, e.g. cell [1][4] is frame 13 and goes
        // to frames2[0].
        int index = 0;
        // Cells after frame 67 match no branch, so index stops at 68 and the four trailing cells
        // are skipped; unlike the sheets below, shark regions are not flipped.
        for (int i = 0; i < r; i++) {
            for (int j = 0; j < c; j++) {
                if(index < end1) {
                    frames1[index++] = tmp[i][j];
                } else if(index < end2) {
                    frames2[index++ - end1] = tmp[i][j];
                } else if(index < end3) {
                    frames3[index++ - end2] = tmp[i][j];
                } else if(index < end4) {
                    frames4[index++ - end3] = tmp[i][j];
                } else if(index < end5) {
                    frames5[index++ - end4] = tmp[i][j];
                } else if(index < end6) {
                    frames6[index++ - end5] = tmp[i][j];
                }
            }
        }
        // All six shark animations use 0.025 seconds per frame, so for example shark_stand lasts
        // 13 × 0.025 = 0.325 seconds per cycle and shark_eat only 0.025.
        Animation animation1 = new Animation(0.025f, frames1);
        animations.put("shark_stand", animation1);
        Animation animation2 = new Animation(0.025f, frames2);
        animations.put("shark_getready", animation2);
        Animation animation3 = new Animation(0.025f, frames3);
        animations.put("shark_chase", animation3);
        Animation animation4 = new Animation(0.025f, frames4);
        animations.put("shark_eat", animation4);
        Animation animation5 = new Animation(0.025f, frames5);
        animations.put("shark_urchin", animation5);
        Animation animation6 = new Animation(0.025f, frames6);
        animations.put("shark_crash", animation6);
        
        // Animation: Fatfish
        int ffR = 7;              // rows
        // A 7 by 7 sheet of 644 by 595 pixels gives 92 by 85 pixel cells, 49 in all.
        int ffC = 7;               // columns
        int ffW = 644;            // file
        int ffH = 595;  
        // ffN1 is the idle frame count and ffN2 the end boundary, so fatfish_explode gets 43 − 8 =
        // 35 frames and the last 6 cells are unused.
        int ffN1 = 8;
        int ffN2 = 43;
        Texture ffTex = new Texture(Gdx.files.internal("data/img/fatfish2_Spritesheet7x7_644x595_8_43.png"));
        textures.put("tex_fatfish", ffTex);
        TextureRegion[][] ffTmp = TextureRegion.split(ffTex, ffW / ffC, ffH / ffR);
        TextureRegion[] ffFrames1 = new TextureRegion[ffN1];
        TextureRegion[] ffFrames2 = new TextureRegion[ffN2 - ffN1];
        int ffIndex = 0;
        for (int i = 0; i < ffR; i++) {
            for (int j = 0; j < ffC; j++) {
                if(ffIndex < ffN1) {
                    // flip changes the region object in ffTmp itself, which is the same object
                    // stored in the frame array, so each cell must be flipped exactly once.
                    ffTmp[i][j].flip(false, true); 
                    ffFrames1[ffIndex++] = ffTmp[i][j];
                } else if(ffIndex < ffN2) {
                    ffTmp[i][j].flip(false, true);
                    ffFrames2[ffIndex++ - ffN1] = ffTmp[i][j];
                }
            }
        }
        // The idle cycle runs slower at 0.07 seconds per frame (8 × 0.07 = 0.56 s) than the
        // explosion at 0.025 (35 × 0.025 = 0.875 s).
        Animation ffAnimation1 = new Animation(0.07f, ffFrames1);
        animations.put("fatfish", ffAnimation1);
        Animation ffAnimation2 = new Animation(0.025f, ffFrames2);
        animations.put("fatfish_explode", ffAnimation2);
        
        
        // Animation: Turtle
        ffR = 4;              // rows
        // The fat fish variables are reused for the turtle sheet: 256/4 = 64 pixel square cells in
        // a 4 by 4 grid.
        ffC = 4;               // columns
        ffW = 256;            // file
        ffH = 256;  
        // Only 15 of the 16 cells are used; the last cell is neither flipped nor stored.
        int ffN = 15;
        Texture ffTex1 = new Texture(Gdx.files.internal("data/img/turtle_Spritesheet4x4.png"));
        textures.put("tex_turtle_anim", ffTex1);
        // Reassigning ffTmp replaces the grid reference; the regions already placed in the fat
        // fish animations stay as they are.
        ffTmp = TextureRegion.split(ffTex1, ffW / ffC, ffH / ffR);
        TextureRegion[] ffFrames = new TextureRegion[ffN];
        // The counter must be reset, otherwise it would still be 43 from the fat fish loop and the
        // check against ffN would skip every cell.
        ffIndex = 0;
        for (int i = 0; i < ffR; i++) {
            for (int j = 0; j < ffC; j++) {
                if(ffIndex < ffN) {
                    ffTmp[i][j].flip(false, true); 
                    ffFrames[ffIndex++] = ffTmp[i][j];
                }
            }
        }
        // The turtle loop lasts 15 × 0.03 = 0.45 seconds.
        Animation ffAnimation = new Animation(0.03f, ffFrames);
        animations.put("turtle", ffAnimation);
        
        // Animation: Urchin
        int urchR = 6;              // rows <-------------------- Varies by file type
        // For a new sheet, set rows, columns and pixel size to match the image; here cells are
        // 300/6 = 50 by 270/6 = 45 pixels.
        int urchC = 6;               // columns <-------------------- Varies by file type
        int urchW = 300;            // file  <-------------------- Varies by file image size
        int urchH = 270;  // <-------------------- Varies by file image size
        // 31 of the 36 cells hold frames; the last five are ignored by the bound check.
        int urchN = 31;  // frame count
        Texture tex1 = new Texture(Gdx.files.internal("data/img/urchin_anim_Spritesheet6x6_300x270_31.png"));
        textures.put("tex_urchin", tex1);
        // tmp is reused from the shark sheet; the shark animations keep the arrays they were
        // given.
        tmp = TextureRegion.split(tex1, urchW / urchC, urchH / urchR);
        TextureRegion[] frames = new TextureRegion[urchN];
        // Resetting to zero is required, since index is still 68 from the shark loop and every
        // cell would fail the check against urchN.
        index = 0;
        for (int i = 0; i < urchR; i++) {
            for (int j = 0; j < urchC; j++) {
                if (index < urchN) {
                    tmp[i][j].flip(false, true);
                    frames[index++] = tmp[i][j];
                }
            }
        }
        // 31 frames at 0.025 seconds give a 0.775 second cycle.
        Animation urchinAnimation = new Animation(0.025f, frames);
        animations.put("urchin_normal", urchinAnimation);
        
        
        // Nina Standing
        int ninaStandR = 4;              // rows
        // The sheet is 5 columns by 4 rows, matching the "5x4" in the name; cells are 285/5 = 57
        // by 288/4 = 72 pixels, and 19 of the 20 are used.
        int ninaStandC = 5;               // columns
        int ninaStandW = 285;            // file
        int ninaStandH = 288;  
        int ninaStandN = 19;
        Texture ninaStandTex = new Texture(Gdx.files.internal("data/img/nina_stand_Spritesheet5x4_285x288_19.png"));
        textures.put("tex_nina_stand", ninaStandTex);
        // This block and the running one below use their own local variables instead of reusing
        // the earlier ones, so no reset is needed.
        TextureRegion[][] ninaStandTmp = TextureRegion.split(ninaStandTex, ninaStandW / ninaStandC, ninaStandH / ninaStandR);
        TextureRegion[] ninaStandFrames = new TextureRegion[ninaStandN];
        int ninaStandIndex = 0;
        for (int i = 0; i < ninaStandR; i++) {
            for (int j = 0; j < ninaStandC; j++) {
                if(ninaStandIndex < ninaStandN) {
                    ninaStandTmp[i][j].flip(false, true); 
                    ninaStandFrames[ninaStandIndex++] = ninaStandTmp[i][j];
                }
            }
        }
        // 19 frames at 0.025 seconds give a 0.475 second idle loop.
        Animation ninaStandAnimation = new Animation(0.025f, ninaStandFrames);
        animations.put("nina_stand", ninaStandAnimation);
        
        
        // Nina Running
        int ninaRunR = 4;              // rows
        // Same 5 by 4 layout as standing but 310 pixels wide, so cells are 62 by 72; 17 of the 20
        // are used.
        int ninaRunC = 5;               // columns
        int ninaRunW = 310;            // file
        int ninaRunH = 288;  
        int ninaRunN = 17;
        Texture ninaRunTex = new Texture(Gdx.files.internal("data/img/nina_run_Spritesheet5x4_310x288_17.png"));
        textures.put("tex_nina_run", ninaRunTex);
        // Only the first 17 cells are flipped; the three trailing cells stay untouched.
        TextureRegion[][] ninaRunTmp = TextureRegion.split(ninaRunTex, ninaRunW / ninaRunC, ninaRunH / ninaRunR);
        TextureRegion[] ninaRunFrames = new TextureRegion[ninaRunN];
        int ninaRunIndex = 0;
        for (int i = 0; i < ninaRunR; i++) {
            for (int j = 0; j < ninaRunC; j++) {
                if(ninaRunIndex < ninaRunN) {
                    ninaRunTmp[i][j].flip(false, true); 
                    ninaRunFrames[ninaRunIndex++] = ninaRunTmp[i][j];
                }
            }
        }
        Animation ninaRunAnimation = new Animation(0.025f, ninaRunFrames);
        animations.put("nina_run", ninaRunAnimation);
        
        
        // Animation: Fish 1
        int fR = 5;              // rows
        // A 5 by 5 sheet of 210 by 190 pixels gives 42 by 38 pixel cells.
        int fC = 5;               // columns
        int fW = 210;            // file
        int fH = 190;  
        // Unlike the other sheets, both counts start at frame 0: fish takes frames 0 to 5 and
        // fish_kiss frames 0 to 21, so the first six regions are shared by both animations.
        int fN = 6;
        int fN2 = 22;
        Texture fTex = new Texture(Gdx.files.internal("data/img/fish_Spritesheet5x5_210x190_22.png"));
        textures.put("fish_tex", fTex);
        // fTmp and fFrames are reused for the second fish sheet below, after these animations are
        // built.
        TextureRegion[][] fTmp = TextureRegion.split(fTex, fW / fC, fH / fR);
        TextureRegion[] fFrames = new TextureRegion[fN];
        // Sized fN2, not fN2 − fN, because this array holds frames from 0 and not from the end of
        // the first group.
        TextureRegion[] fFrames2 = new TextureRegion[fN2];
        int fIndex = 0;
        for (int i = 0; i < fR; i++) {
            for (int j = 0; j < fC; j++) {
                // Flipping once per cell, before either branch, matters because shared regions
                // would otherwise be flipped twice and end up upright; all 25 cells are flipped,
                // including the three unused ones.
                fTmp[i][j].flip(false, true);
                if (fIndex < fN) {
                    fFrames[fIndex] = fTmp[i][j];
                }
                if (fIndex < fN2) {
                    fFrames2[fIndex] = fTmp[i][j];
                }
                // The counter advances for every cell, so both arrays index by absolute frame
                // number.
                fIndex++;
            }
        }
        // Both fish animations play at 0.15 seconds per frame, so the kiss sequence lasts 22 ×
        // 0.15 = 3.3 seconds.
        Animation fAnimation = new Animation(0.15f, fFrames);
        animations.put("fish", fAnimation);
        Animation fAnimation2 = new Animation(0.15f, fFrames2);
        animations.put("fish_kiss", fAnimation2);
        
        // Animation: Fish 2
        fR = 3;              // rows
        // A 3 by 3 sheet of 126 by 114 pixels gives 42 by 38 pixel cells, the same size as the
        // first fish sheet.
        fC = 3;               // columns
        fW = 126;            // file
        fH = 114;  
        fN = 6;
        // Here fN2 is a boundary: fish_shock gets frames 0 to 5 and fish_run frames 6 and 7, so 8
        // − 6 = 2 frames; the ninth cell is flipped but unused.
        fN2 = 8;
        Texture fTex1 = new Texture(Gdx.files.internal("data/img/fish_runaway_Spritesheet3x3_126_114_6_8.png"));
        textures.put("fish_run_tex", fTex1);
        fTmp = TextureRegion.split(fTex1, fW / fC, fH / fR);
        fFrames = new TextureRegion[fN];
        // Reassigning fFrames and fFrames2 creates new arrays, leaving the arrays already passed
        // to the fish and fish_kiss animations untouched.
        fFrames2 = new TextureRegion[fN2 - fN];
        // Two counters replace the subtract-the-boundary pattern used for the shark; fIndex2 only
        // starts moving once fIndex1 reaches fN.
        int fIndex1 = 0;
        int fIndex2 = 0;
        for (int i = 0; i < fR; i++) {
            for (int j = 0; j < fC; j++) {
                fTmp[i][j].flip(false, true);
                if (fIndex1 < fN) {
                    fFrames[fIndex1++] = fTmp[i][j];
                } else if (fIndex2 < fN2 - fN) {
                    fFrames2[fIndex2++] = fTmp[i][j];
                }
            }
        }
        Animation fAnimation1 = new Animation(0.15f, fFrames);
        animations.put("fish_shock", fAnimation1);
        // The two run frames alternate every 0.05 seconds, faster than the 0.15 second shock
        // frames.
        Animation fAnimation21 = new Animation(0.05f, fFrames2);
        animations.put("fish_run", fAnimation21);
        
        textures.put("tex_pause_button", new Texture(Gdx.files.internal("data/img/pause.png")));
        sprites.put("sprite_pause_button", new Sprite(textures.get("tex_pause_button")));
        sprites.get("sprite_pause_button").flip(false, true);

        textures.put("tex_bg", new Texture(Gdx.files.internal("data/img/bg.jpg")));
        // The four-int Sprite constructor takes source x, y, width and height, so only the
        // top-left 800 by 480 pixels of each background texture are shown.
        sprites.put("sprite_bg", new Sprite(textures.get("tex_bg"), 0, 0, 800, 480));
        sprites.get("sprite_bg").flip(false, true);
        
        textures.put("tex_bg2", new Texture(Gdx.files.internal("data/img/bg2.jpg")));
        sprites.put("sprite_bg2", new Sprite(textures.get("tex_bg2"), 0, 0, 800, 480));
        sprites.get("sprite_bg2").flip(false, true);

        textures.put("tex_bg3", new Texture(Gdx.files.internal("data/img/bg3.jpg")));
        sprites.put("sprite_bg3", new Sprite(textures.get("tex_bg3"), 0, 0, 800, 480));
        sprites.get("sprite_bg3").flip(false, true);
        
        textures.put("tex_main", new Texture(Gdx.files.internal("data/img/main_menu.jpg")));
        sprites.put("sprite_main", new Sprite(textures.get("tex_main"), 0, 0, 800, 480));
        sprites.get("sprite_main").flip(false, true);
        
        textures.put("tex_victory", new Texture(Gdx.files.internal("data/img/game_over-win_no_background.png")));
        sprites.put("sprite_victory", new Sprite(textures.get("tex_victory"), 0, 0, 800, 480));
        sprites.get("sprite_victory").flip(false, true);

        // This key lacks the "tex_" prefix and the sprite is not flipped, so lookups must use
        // these exact names.
        textures.put("levelselectbg", new Texture(Gdx.files.internal("data/img/game_bg.jpg")));
        sprites.put("sprite_levelselectbg", new Sprite(textures.get("levelselectbg")));
        
        textures.put("tex_story1", new Texture(Gdx.files.internal("data/img/intro0001.jpg")));
        // The two-int Sprite constructor takes a width and height from the texture's origin, here
        // an 800 by 360 region.
        sprites.put("storytelling_story1", new Sprite(textures.get("tex_story1"), 800, 360));
        sprites.get("storytelling_story1").flip(false, true);
        
        textures.put("tex_story2", new Texture(Gdx.files.internal("data/img/intro0002.jpg")));
        sprites.put("storytelling_story2", new Sprite(textures.get("tex_story2"), 800, 360));
        sprites.get("storytelling_story2").flip(false, true);

        textures.put("tex_story3", new Texture(Gdx.files.internal("data/img/intro0003.jpg")));
        sprites.put("storytelling_story3", new Sprite(textures.get("tex_story3"), 800, 360));
        sprites.get("storytelling_story3").flip(false, true);
        
        textures.put("tex_turtle_reposition1", new Texture(Gdx.files.internal("data/img/turtle_reposition0004.png")));
        sprites.put("sprite_turtle_reposition1", new Sprite(textures.get("tex_turtle_reposition1")));
        sprites.get("sprite_turtle_reposition1").flip(false, true);

        textures.put("tex_turtle_reposition2", new Texture(Gdx.files.internal("data/img/turtle_reposition0005.png")));
        sprites.put("sprite_turtle_reposition2", new Sprite(textures.get("tex_turtle_reposition2")));
        sprites.get("sprite_turtle_reposition2").flip(false, true);
        
        textures.put("tex_turtle_reposition3", new Texture(Gdx.files.internal("data/img/turtle_reposition0006.png")));
        textures.put("tex_turtle_reposition4", new Texture(Gdx.files.internal("data/img/turtle_reposition0007.png")));
        // frames now names a new two-element array; the urchin animation keeps the 31-element
        // array it received earlier.
        frames = new TextureRegion[2];
        frames[0] = new TextureRegion(textures.get("tex_turtle_reposition3"));
        frames[0].flip(false, true); 
        frames[1] = new TextureRegion(textures.get("tex_turtle_reposition4"));
        frames[1].flip(false, true); 
        // The two reposition images alternate every 0.1 seconds, each region covering its whole
        // texture.
        animations.put("turtle_reposition", new Animation(0.1f, frames));
        
        
        textures.put("tex_turtle_reposition_shell1", new Texture(Gdx.files.internal("data/img/turtle_reposition0001.png")));
        sprites.put("sprite_turtle_reposition_shell1", new Sprite(textures.get("tex_turtle_reposition_shell1")));
        sprites.get("sprite_turtle_reposition_shell1").flip(false, true);
        
        textures.put("tex_turtle_reposition_shell2", new Texture(Gdx.files.internal("data/img/turtle_reposition0002.png")));
        sprites.put("sprite_turtle_reposition_shell2", new Sprite(textures.get("tex_turtle_reposition_shell2")));
        sprites.get("sprite_turtle_reposition_shell2").flip(false, true);
        
        textures.put("tex_turtle_reposition_shell3", new Texture(Gdx.files.internal("data/img/turtle_reposition0003.png")));
        sprites.put("sprite_turtle_reposition_shell3", new Sprite(textures.get("tex_turtle_reposition_shell3")));
        sprites.get("sprite_turtle_reposition_shell3").flip(false, true);
        
        textures.put("tex_turtleblurb", new Texture(Gdx.files.internal("data/img/blurb-85.png")));
        sprites.put("sprite_turtleblurb", new Sprite(textures.get("tex_turtleblurb"), 0, 0, 800, 480));
        sprites.get("sprite_turtleblurb").flip(false, true);
        
        textures.put("tex_pause", new Texture(Gdx.files.internal("data/img/pause_no_background.png")));
        sprites.put("sprite_pause", new Sprite(textures.get("tex_pause")));
        sprites.get("sprite_pause").flip(false, true);
        
        textures.put("tex_lose", new Texture(Gdx.files.internal("data/img/game_over-lose_no_background.png")));
        sprites.put("sprite_lose", new Sprite(textures.get("tex_lose"), 0, 0, 800, 480));
        sprites.get("sprite_lose").flip(false, true);

        // Level numbers run from 1 to NUM_LEVELS inclusive, so each level needs an image named
        // plank-level_select_r_ followed by its number; keys are "tex_lsbutton" and "sprite_lsb"
        // plus that number.
        for (int i = 1; i <= GameEngine.NUM_LEVELS; i++) {
            textures.put("tex_lsbutton" + i, new Texture(Gdx.files.internal("data/img/plank-level_select_r_"+i+".png")));
            sprites.put("sprite_lsb" + i, new Sprite(textures.get("tex_lsbutton" + i)));
            sprites.get("sprite_lsb" + i).flip(false, true);
        }
        
    }

    /**
     * Rooms are appended to newLevel.rooms in document order and room 0 then becomes current, so
     * the document must contain at least one room element. Required elements read with
     * getChildByName(...).getText() throw when absent, and any such failure, or a non-numeric
     * value, leaves newLevel partly filled and returns the game to the main menu through the catch
     * block.
     */
    public void loadLevel(String levelFileName, Level newLevel) {
        Gdx.app.log("Ninja-Pus", "initializeState():2");
        try {
            FileHandle levelFile = Gdx.files.internal(levelFileName);

            // A missing file is only logged here; the parse below then fails and the catch block
            // handles it.
            if (!levelFile.exists()) {
                Gdx.app.log("Error", "No level file");
            }
            XmlReader xmlReader = new XmlReader();
            // The root element is the level; numfishwin, room, character and world are read from
            // its direct children.
            XmlReader.Element eLevel = xmlReader.parse(levelFile);

            // numfishwin is required, while world further down is optional.
            newLevel.numFishToWin = Integer.parseInt(eLevel.getChildByName("numfishwin").getText());

            //each room 
            Array<XmlReader.Element> roomList = eLevel.getChildrenByName("room");
            //read each room, create world and body def
            for(int j=0;j<roomList.size;j++){
                XmlReader.Element eRoom = roomList.get(j);
                // roomid is passed to every object built in this room, but rooms are still stored
                // by list position, so newLevel.rooms.get(0) is the first room element rather than
                // the one with roomid 0.
                int roomID = Integer.parseInt(eRoom.getChildByName("roomid").getText());
                int width = Integer.parseInt(eRoom.getChildByName("width").getText());
                int height = Integer.parseInt(eRoom.getChildByName("height").getText());
                RoomState rs = new RoomState(roomID,width,height);
                // The RoomState is added before its world and objects exist, so a failure later in
                // this room still leaves it in the list.
                newLevel.rooms.add(rs);
                // Zero gravity vector; the second World argument lets resting bodies sleep.
                rs.world = new World(new Vector2(0, 0), true);
                // The listener is attached before any body is created, so contacts from every
                // object in this room pass through it.
                rs.world.setContactListener(new Physics.zenroVikContactListener());
                // The ground body and the room boundaries are built from rs, so they must follow
                // the assignment of rs.world.
                initializeWorldGroundBody(rs);                     
                RoomState.initializeAllWorldBoundaries(rs.width, rs.height, rs);
                
                
               
                //load obj, could be done separately
                Array<XmlReader.Element> rotAreas = eRoom.getChildrenByName("rotarea");
                // Rotating areas are created before the corals and other objects of the room and
                // are stored by their id, which later lookups by id rely on; a repeated id
                // replaces the earlier entry.
                for (int i = 0; i < rotAreas.size; i++) {
                    XmlReader.Element rotA = rotAreas.get(i);
                    int id = Integer.parseInt(rotA.getChildByName("id").getText());
                    int x = Integer.parseInt(rotA.getChildByName("x").getText());
                    int y = Integer.parseInt(rotA.getChildByName("y").getText());
                    int r = Integer.parseInt(rotA.getChildByName("r").getText());
                    RotatingArea rot = new RotatingArea(x, y, r, id, rs.world,roomID);
                    rs.rotatingAreaMap.put(id, rot);
                }

                Array<XmlReader.Element> currentTags = eRoom.getChildrenByName("current");
                for (int i = 0; i < currentTags.size; i++) {
                    XmlReader.Element eCurrent = currentTags.get(i);
                    int x = Integer.parseInt(eCurrent.getChildByName("x").getText());
                    int y = Integer.parseInt(eCurrent.getChildByName("y").getText());
                    int w = Integer.parseInt(eCurrent.getChildByName("width").getText());
                    int h = Integer.parseInt(eCurrent.getChildByName("height").getText());
                    int d = Integer.parseInt(eCurrent.getChildByName("direction").getText());
                    // Note the constructor argument order: height comes before width, the same as
                    // for Coral below.
                    new Current(x, y, h, w, d, rs.world,roomID);
                }

                Array<XmlReader.Element> coralTags = eRoom.getChildrenByName("coral");
                for (int i = 0; i < coralTags.size; i++) {
                    XmlReader.Element eCoral = coralTags.get(i);
                    int x = Integer.parseInt(eCoral.getChildByName("x").getText());
                    int y = Integer.parseInt(eCoral.getChildByName("y").getText());
                    int w = Integer.parseInt(eCoral.getChildByName("width").getText());
                    int h = Integer.parseInt(eCoral.getChildByName("height").getText());
                    XmlReader.Element area =  eCoral.getChildByName("areaid");
                    // areaid is optional and −1 is passed when it is absent; saveLevel writes no
                    // areaid, so corals from an editor-saved level always take the −1 branch.
                    if (area != null) {
                        new Coral(x, y, h, w, Integer.parseInt(area.getText()), rs.world,roomID);
                    } else {
                        new Coral(x, y, h, w, -1, rs.world,roomID);
                    }
                }

                Array<XmlReader.Element> rotCoralTags = eRoom.getChildrenByName("rotatingcoral");
                for (int i = 0; i < rotCoralTags.size; i++) {
                    XmlReader.Element eRotCoral = rotCoralTags.get(i);
                    int x = Integer.parseInt(eRotCoral.getChildByName("x").getText());
                    int y = Integer.parseInt(eRotCoral.getChildByName("y").getText());
                    int thickness = Integer.parseInt(eRotCoral.getChildByName("thickness").getText());
                    int length = Integer.parseInt(eRotCoral.getChildByName("length").getText());
                    int orientation = Integer.parseInt(eRotCoral.getChildByName("orientation").getText());
                    int min;
                    // min and max are optional and default to −180 and 180; saveLevel writes them
                    // in degrees, converted from radians.
                    if (eRotCoral.getChildByName("min") == null) {
                        min = -180;
                    } else {
                        min = Integer.parseInt(eRotCoral.getChildByName("min").getText());
                    }
                    int max;
                    if (eRotCoral.getChildByName("max") == null) {
                        max = 180;
                    } else {
                        max = Integer.parseInt(eRotCoral.getChildByName("max").getText());
                    }
                    // RotatingCoral is the only object here that also receives the Level itself.
                    new RotatingCoral(x, y, thickness, length, orientation, min, max, rs.world, newLevel,roomID);
                }

                XmlReader.Element eHome = eRoom.getChildByName("home");
                // getChildByName returns the first match, so only one home per room is read; extra
                // home elements are ignored, and a room without one leaves rs.home unset.
                if (eHome != null) {
                    Home home = new Home(Integer.parseInt(eHome.getChildByName("x").getText()), Integer.parseInt(eHome.getChildByName("y").getText()), rs.world,roomID);
                    rs.home = home;
                    Gdx.app.log("Ninja-Pus", "home: x = " + home.getX() + " y = " + home.getY());
                }

                Array<XmlReader.Element> portalTags = eRoom.getChildrenByName("portal");
                for (int i = 0; i < portalTags.size; i++) {
                    XmlReader.Element ePortal = portalTags.get(i);
                    int x = Integer.parseInt(ePortal.getChildByName("x").getText());
                    int y = Integer.parseInt(ePortal.getChildByName("y").getText());
                    String partner= ePortal.getChildByName("partner").getText();
                    Portal portal = new Portal(x, y, rs.world,roomID, partner);
                    // The fat fish offset is applied only when both offset elements are present;
                    // one alone is ignored.
                    if(ePortal.getChildByName("fatfishoffsetx")!=null&&ePortal.getChildByName("fatfishoffsety")!=null){
                        int dx= Integer.parseInt(ePortal.getChildByName("fatfishoffsetx").getText());
                        int dy= Integer.parseInt(ePortal.getChildByName("fatfishoffsety").getText());
                        portal.setFatFishOffset(dx, dy);
                    }
                    
                    Gdx.app.log("Ninja-Pus", "Portal: x = " + portal.getX() + " y = " + portal.getY());
                }

                Array<XmlReader.Element> qtTags = eRoom.getChildrenByName("qturtle");
                for (int i = 0; i < qtTags.size; i++) {
                    XmlReader.Element eTurtle = qtTags.get(i);
                    int x = Integer.parseInt(eTurtle.getChildByName("x").getText());
                    int y = Integer.parseInt(eTurtle.getChildByName("y").getText());
                    int w = Integer.parseInt(eTurtle.getChildByName("w").getText());
                    int h = Integer.parseInt(eTurtle.getChildByName("h").getText());
                    String message = eTurtle.getChildByName("message").getText();
                    // Question turtles receive no world and are kept only in the room's list,
                    // unlike the physics objects around them.
                    rs.QturtleList.add(new QuestionTurtle(x, y, w, h, message));
                }
                
                Array<XmlReader.Element> urchinTags = eRoom.getChildrenByName("urchin");
                for (int i = 0; i < urchinTags.size; i++) {
                    XmlReader.Element eUrchin = urchinTags.get(i);
                    int fx = Integer.parseInt(eUrchin.getChildByName("x").getText());
                    int fy = Integer.parseInt(eUrchin.getChildByName("y").getText());
                    new Urchin(fx, fy, rs.world,roomID);
                }

                Array<XmlReader.Element> fishTags = eRoom.getChildrenByName("fish");
                for (int i = 0; i < fishTags.size; i++) {
                    XmlReader.Element eFish = fishTags.get(i);
                    int fx = Integer.parseInt(eFish.getChildByName("x").getText());
                    int fy = Integer.parseInt(eFish.getChildByName("y").getText());
                    // Fish and fat fish from every room go into the single level-wide freeFish
                    // list, not into a per-room list.
                    Fish newFish = new Fish(fx, fy, rs.world,roomID);
                    newLevel.freeFish.add(newFish);
                }

                Array<XmlReader.Element> fatFishTags = eRoom.getChildrenByName("fatfish");
                for (int i = 0; i < fatFishTags.size; i++) {
                    XmlReader.Element eFish = fatFishTags.get(i);
                    int fx = Integer.parseInt(eFish.getChildByName("x").getText());
                    int fy = Integer.parseInt(eFish.getChildByName("y").getText());
                    FatFish newFatFish = new FatFish(fx, fy, rs.world,roomID);
                    newLevel.freeFish.add(newFatFish);
                }

                Array<XmlReader.Element> sharkTags = eRoom.getChildrenByName("shark");
                for (int i = 0; i < sharkTags.size; i++) {
                    XmlReader.Element eShark = sharkTags.get(i);
                    int fx = Integer.parseInt(eShark.getChildByName("x").getText());
                    int fy = Integer.parseInt(eShark.getChildByName("y").getText());
                    // Direction is an int; saveLevel writes 1 for a shark facing right and 0
                    // otherwise.
                    int d = Integer.parseInt(eShark.getChildByName("direction").getText());
                    new Shark(fx, fy, rs.world,roomID,d);
                }
            }
                        
            
            // Current and previous room both start at the first room, so a previous room from an
            // earlier level is not carried over.
            newLevel.currentRoom = 0;
            newLevel.currentRoomState = newLevel.rooms.get(0);
            newLevel.currentWorld = newLevel.rooms.get(0).world;
            newLevel.previousRoomState = newLevel.rooms.get(0);
            
            
            
            // character is read without a null check, so a level document without it ends in the
            // catch block.
            XmlReader.Element eCharacter = eLevel.getChildByName("character");
            int cx = Integer.parseInt(eCharacter.getChildByName("x").getText());
            int cy = Integer.parseInt(eCharacter.getChildByName("y").getText());
            int roomNum = Integer.parseInt(eCharacter.getChildByName("roomnum").getText());
            // The character is created in the first room's world, with roomnum passed as a
            // separate argument.
            GameEngine.initializeCharacter(cx, cy, newLevel.currentWorld,roomNum);
            
            //load background style
            System.out.println("old world bg = " + newLevel.worldBackground);
            // world is optional; when absent, worldBackground keeps whatever value newLevel
            // already had, as the printouts before and after show.
            if (eLevel.getChildByName("world") != null) {
                newLevel.worldBackground = Integer.parseInt(eLevel.getChildByName("world").getText());
            }
            System.out.println("new world bg = " + newLevel.worldBackground);




        } catch (Exception e) {
            // Any parse, lookup or number-format failure ends here: the game switches to the main
            // menu with a fresh level select menu and returns before the final log line.
            e.printStackTrace();
            Gdx.app.log("Ninja-Pus", "There was a problem while loading a map file.");
            GameState.GameMode = GameState.gameMode.MainMenu;
            
            gamestate.levelSelectMenu = new LevelSelectMenu();
            return;
        }

        Gdx.app.log("Ninja-Pus", "end loading level");

    }
    /**
     * Gives the room a static body at the origin, stored in rs.worldGroundBody; it must run after
     * rs.world has been created.
     */
    public static void initializeWorldGroundBody(RoomState rs) {
        //remember to set x, y

        BodyDef groundBodyDef = new BodyDef();
        groundBodyDef.allowSleep = true;
        groundBodyDef.type = BodyDef.BodyType.StaticBody;
        groundBodyDef.position.set(0, 0);
        groundBodyDef.fixedRotation = true;

        PolygonShape sd = new PolygonShape();
        // Zero half extents give the fixture no area, and marking it a sensor means it reports
        // contacts without pushing other bodies.
        sd.setAsBox(0, 0);
        FixtureDef fdef = new FixtureDef();
        fdef.shape = sd;
        fdef.isSensor = true;
        fdef.density = 0;

        rs.worldGroundBody = rs.world.createBody(groundBodyDef);
        rs.worldGroundBody.createFixture(fdef);
        // Box2D copies the shape into the fixture, so the shape can be disposed once createFixture
        // has run.
        sd.dispose();
        rs.worldGroundBody.setType(BodyDef.BodyType.StaticBody);
    }
    
    /**
     * Reads progress from the internal gameState.xml; failures are only logged, so gameState keeps
     * whatever values were already set before the failure.
     */
    public static void loadState(GameState gameState) {
        try {
            // This is an internal handle, while saveState writes through an absolute handle built
            // from the same path string.
            FileHandle stateFile = Gdx.files.internal("data/levels/gameState.xml");

            if (!stateFile.exists()) {
                Gdx.app.log("Error", "No level file");
            }
            XmlReader xmlReader = new XmlReader();
            XmlReader.Element eLevel = xmlReader.parse(stateFile);
            // getInt falls back to 0 when currentLevel is absent.
            gameState.currentLevelInt = eLevel.getInt("currentLevel", 0);

            Array<XmlReader.Element> levelList = eLevel.getChildrenByName("gameLevel");
            //read each saved level's progress
            for (int j = 0; j < levelList.size; j++) {
                XmlReader.Element gameLevel = levelList.get(j);
                int level = Integer.parseInt(gameLevel.getChildByName("levelNum").getText());
                boolean beat = Boolean.parseBoolean(gameLevel.getChildByName("beat").getText());
                int bestScore = Integer.parseInt(gameLevel.getChildByName("bestScore").getText());
                // Entries are stored by element position j, not by levelNum; more elements than
                // gameLevels has slots throws, leaving the earlier slots filled. The qualified new
                // binds each GameLevel to this gameState.
                gameState.gameLevels[j] = gameState.new GameLevel(level, beat, bestScore);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Gdx.app.log("Ninja-Pus", "There was a problem while loading a map file.");
        }
    }
    
    /**
     * offVictory writes currentLevelInt + 1, so after a win the saved level is one ahead, while
     * gameState.currentLevelInt itself is unchanged. Every slot from 0 to NUM_LEVELS − 1 must hold
     * a GameLevel, or the exception is logged and nothing is written.
     */
    public static void saveState(GameState gameState, boolean offVictory) {
        try {
            String fileName = "data/levels/gameState.xml";
            // An absolute handle takes the path string as given rather than resolving it inside
            // the internal assets.
            FileHandle levelFile = Gdx.files.absolute(fileName);
            Gdx.app.log("Ninja-Pus", Gdx.files.getExternalStoragePath());

            StringWriter buffer = new StringWriter();
            XmlWriter xmlwriter = new XmlWriter(buffer);
            XmlWriter levelArr = xmlwriter.element("levelArr");
            
            // Example: with currentLevelInt 2, a save after victory writes 3 and any other save
            // writes 2.
            if(offVictory) {
                levelArr.element("currentLevel", gameState.currentLevelInt + 1);
            } else {
                levelArr.element("currentLevel", gameState.currentLevelInt);
            }
                
            // levelNum is written zero-based (0 to NUM_LEVELS − 1), which loadState reads back
            // into the same slot order.
            for(int i = 0; i < GameEngine.NUM_LEVELS; i++) {
                // element(name) opens a child that the following element(name, value) leaves are
                // nested in; the pop below closes it, and without it each level would nest inside
                // the previous one.
                levelArr.element("gameLevel");
                levelArr.element("levelNum", i);
                levelArr.element("beat", gameState.gameLevels[i].beat);
                levelArr.element("bestScore", gameState.gameLevels[i].bestScore);
                // Each pop closes exactly one open element, so opens and pops must stay balanced.
                levelArr.pop();
            }
            levelArr.pop();
            xmlwriter.close();
            // The false flag overwrites the whole file instead of appending.
            levelFile.writeString(buffer.toString(), false);

        } catch (Exception ex) {
            Gdx.app.log("Ninja-Pus error", ex.getMessage());
        }
    }
    
    
    /**
     * Writes to the first newLevelN.xml that does not exist yet, starting from levelFileNumber;
     * e.g. if newLevel3 and newLevel4 exist and 3 is passed, newLevel5 is written. Returns true
     * after writing and false if anything throws.
     */
    public static boolean saveLevel(int levelFileNumber, Level newLevel) {
        try {
            //save xml to the first free data/levels/newLevelN.xml
            String ext = ".xml";
            String levelFileName = "data/levels/newLevel" + levelFileNumber + ext;
            FileHandle levelFile = Gdx.files.absolute(levelFileName);
            Gdx.app.log("Ninja-Pus", Gdx.files.getExternalStoragePath());

            // The loop only moves forward, so numbers below levelFileNumber are never reused.
            while (levelFile.exists()) {
                levelFileNumber++;
                levelFileName = "data/levels/newLevel" + levelFileNumber + ext;
                levelFile = Gdx.files.absolute(levelFileName);
            }
            if (!levelFile.exists()) {
                File f = new File(levelFileName);
                f.createNewFile();
            }

            StringWriter buffer = new StringWriter();
            XmlWriter xmlwriter = new XmlWriter(buffer);
            XmlWriter wLevel = xmlwriter.element("level");
            // numroom is written, but loadLevel counts room elements instead of reading it.
            wLevel.element("numroom", newLevel.rooms.size());
            // The win count comes from the editor's static field, not from newLevel.numFishToWin.
            wLevel.element("numfishwin", LevelEditor.numFishToWin);
            if (newLevel.character != null) {
                // Each element(name, value) call writes a complete leaf, so this chain opens
                // character, adds x, y and roomnum, and the final pop closes character;
                // coordinates are truncated to ints.
                wLevel.element("character").element("x", (int) newLevel.character.getPosition().x).element("y", (int) newLevel.character.getPosition().y).element("roomnum",newLevel.character.getSublevel()).pop();
            }
            for(RoomState r:newLevel.rooms){
                XmlWriter wRoom = wLevel.element("room");
                
                wRoom.element("roomid",r.id);
                // Every room is saved as 800 by 480, whatever size the RoomState had.
                wRoom.element("width",800).element("height",480);
                if (r.QturtleList.size() > 0) {
                    for (QuestionTurtle qt : r.QturtleList) {
                        wRoom.element("qturtle").element("x", qt.getX()).element("y", qt.getY()).element("w", qt.getW()).element("h", qt.getH()).element("message", qt.getMessage()).pop();
                    }
                }
                // Null entries are skipped, and types without a case below fall to default, so
                // they are not saved.
                for (GameObj o : r.objectList) {
                    if (o != null) {
                        // Each case writes the same element and child names that loadLevel reads,
                        // except the optional coral areaid and portal offsets, which are never
                        // written.
                        switch (o.getType()) {
                            case Coral:

                                Coral c = (Coral) o;
                                wRoom.element("coral").element("x", (int) c.getPosition().x).element("y", (int) c.getPosition().y).element("width", (int) c.getWidth()).element("height", (int) c.getHeight()).pop();
                                break;
                            case RotatingCoral:
                                RotatingCoral rc = (RotatingCoral) o;
                                // Orientation is stored in degrees. min is the degrees of
                                // orientation − maxOrientation and max the absolute degrees of
                                // orientation − minOrientation; e.g. orientation 0 with limits
                                // −π/2 and π/2 writes min −90 and max 90. Casts truncate toward
                                // zero.
                                wRoom.element("rotatingcoral").element("x", (int) rc.getAnchorPos().x).element("y", (int) rc.getAnchorPos().y).element("thickness", rc.getThickness()).element("length", rc.getLength()).element("orientation", (int) Math.toDegrees(rc.getOrientation())).element("min", (int) Math.toDegrees(rc.getOrientation() - rc.getMaxOrientation())).element("max", (int) Math.toDegrees(Math.abs(rc.getOrientation() - rc.getMinOrientation()))).pop();
                                break;
                            case Fish:
                                Fish f = (Fish) o;
                                wRoom.element("fish").element("x", (int) f.getPosition().x).element("y", (int) f.getPosition().y).pop();
                                break;
                            case FatFish:
                                FatFish ff = (FatFish) o;
                                wRoom.element("fatfish").element("x", (int) ff.getPosition().x).element("y", (int) ff.getPosition().y).pop();
                                break;
                            case Home:
                                Home h = (Home) o;
                                wRoom.element("home").element("x", (int) h.getPosition().x).element("y", (int) h.getPosition().y).pop();
                                break;
                            case Current: 
                                Current cu = (Current) o;
                                wRoom.element("current").element("x", (int) cu.getPosition().x).element("y", (int) cu.getPosition().y).element("width", (int) cu.getWidth()).element("height", (int) cu.getHeight()).element("direction", cu.getDirection()).pop();
                                break;
                            case Urchin:
                                Urchin u = (Urchin) o;
                                wRoom.element("urchin").element("x", (int) u.getPosition().x).element("y", (int) u.getPosition().y).pop();
                                break;
                            case RotatingArea:
                                RotatingArea ra = (RotatingArea) o;
                                wRoom.element("rotarea").element("x", (int) ra.getPosition().x).element("y", (int) ra.getPosition().y).element("r", (int) ra.getRadius()).element("id", ra.getAreaID()).pop();
                                break;
                            case Portal:
                                Portal p = (Portal) o;
                                // partner is the saved ID of the portal found in Portal.allPortals
                                // under this portal's partner editor ID.
                                wRoom.element("portal").element("x", (int) p.getPosition().x).element("y", (int) p.getPosition().y).element("partner", Portal.allPortals.get(p.getPartnerLevelEditorID()).getMyID()).pop();
                                break;
                            case Shark:
                                Shark sh = (Shark) o;
                                int direction = 0;
                                // Any direction other than right is saved as 0.
                                if(sh.getDirection()==Shark.Direction.right)direction=1;
                                wRoom.element("shark").element("x", (int) sh.getPosition().x).element("y", (int) sh.getPosition().y).element("direction",direction ).pop();
                                break;
                            // Any type not matched above is left out of the saved level.
                            default:
                                break;
                        }
                    }
                }
                // Closes the room so the next room is written as a sibling rather than a child.
                wRoom.pop();
            }
            wLevel.pop();
            xmlwriter.close();
            // Overwrites the file created above with the buffered XML.
            levelFile.writeString(buffer.toString(), false);
            return true;

        } catch (Exception ex) {
            // The exception message is logged and false tells the caller the level was not saved.
            Gdx.app.log("Ninja-Pus error", ex.getMessage());
            return false;
        }
    }
    
 
}
