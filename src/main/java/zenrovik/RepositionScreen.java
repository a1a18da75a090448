package zenrovik;

import com.badlogic.gdx.Gdx;

public class RepositionScreen {
	
	public static enum State{
		outofbound,
		withinbound
	}
	
	/**
	 * The absolute averaged rotation must stay at or below 10 for the countdown to run.
	 */
	public float threshold=10;
	public float timeNeeded=2.9f;
	public float timeLeft=0;
	public State state;
	
	
	public RepositionScreen() {
		this.timeLeft = this.timeNeeded;
		this.state = State.outofbound;
	}
	
	public void update(GameState s){
		// the countdown only runs while the device rotation stays within the threshold
		float degree = s.avgDeviceRotation;
		if (Math.abs(degree)<=threshold){
			//stay inside
			// countdown until end
			if (timeLeft>(Gdx.graphics.getDeltaTime())){
				timeLeft -=Gdx.graphics.getDeltaTime();
				this.state = State.withinbound;
			}
			else{
				this.timeLeft = this.timeNeeded;
				this.state = State.outofbound;
				// This clears the request only after the countdown completes.
				s.haveToReposition=false;
			}
		}
		else{
			// outside the threshold: reset the countdown
			this.timeLeft = this.timeNeeded;
			this.state = State.outofbound;
		}
	}

}
