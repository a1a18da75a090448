/*
 * Keeps one song current, looked up by name in DataManager.music. Requesting the current song
 * updates looping and volume, restarts it when restart is true, and otherwise only resumes it if
 * stopped. A different song stops the old one first. Pause and resume need playMusic to have run
 * once.
 */
package zenrovik;

import com.badlogic.gdx.audio.Music;

public class MusicHandler {
	private static Music currentSong;

	public static void playMusic(String name, float volume, boolean restart,
			boolean loop) {
		Music music = DataManager.music.get(name);
		if (currentSong != null && currentSong.equals(music)) {
			if (restart) {
				currentSong.stop();
				currentSong.setLooping(loop);
				currentSong.setVolume(volume);
				currentSong.play();
			} else {
				currentSong.setLooping(loop);
				currentSong.setVolume(volume);
				if (!currentSong.isPlaying()) {
					currentSong.play();
				}
			}
		} else {
			if (currentSong != null) {
				currentSong.stop();
			}
			currentSong = music;
			currentSong.setLooping(loop);
			currentSong.setVolume(volume);
			currentSong.play();
		}
	}

	public static void pauseMusic() {
		currentSong.pause();
	}

	public static void resumeMusic() {
		currentSong.play();
	}
}
