/*
 * Drives game behaviour that sits on top of Box2D. It turns input deltas into forces on the player
 * character, drags objects around a rotating area, poses rotating coral, damps fat fish, sets
 * shark chase speed and moves objects between portals. The nested contact listener is the hub: for
 * each begin, end and pre-solve event it reads the GameObj stored as each body's user data and
 * switches on the type of A, then the type of B. Its cases change shared game state such as
 * current membership, prey lists, deaths, area IDs and portal blocking. The static orientation and
 * prevOrientation are only read here; rotateObject turns objects by their difference. Portal
 * transport writes into the global game state's current level and room fields.
 */
package zenrovik;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.Vector;

public class Physics {
  
	/**
	 * Current rotation angle, used as radians because rotateObject feeds its difference from
	 * prevOrientation to Math.cos and Math.sin; a fat fish that stops a rotating area copies it
	 * into that area's savedRotation.
	 */
	static float orientation=0;
	/**
	 * Angle of the previous step; orientation minus this value is the rotation applied per call of
	 * rotateObject.
	 */
	static float prevOrientation=0;	
	
	static float rotationalAxisX=0;
	static float rotationalAxisY=0;
  
  static final float COEFF_REST = 0f;
  static final float FRICTION_MULT = .5f;
  
  /**
   * Treats dx, dy as a wanted displacement and clamps each axis to the smaller magnitude of its
   * share of CHAR_MAX_SPEED and a tenth of the delta. Example with CHAR_MAX_SPEED 10, dx 30, dy
   * 40: d is 50, vx = min(6, 3) = 3, vy = min(8, 4) = 4, giving a force of (1500000, 2000000).
   */
  public static void accelerateCharacter (Character c, float dx, float dy) {

	  
	  // A zero length means no input, and skipping it also avoids dividing by zero below.
	  float d = (float)Math.sqrt(dx*dx+dy*dy);
	  if (d!=0){
		  float vx;
		  float vy;
		  
		  // For a positive delta min keeps the smaller value; for a negative one max keeps the
		  // smaller magnitude. A zero delta goes to the else branch and gives max(0, 0) = 0.
		  if (dx>0) vx=Math.min(Character.CHAR_MAX_SPEED*dx/d,dx/10); 
		  else vx=Math.max(Character.CHAR_MAX_SPEED*dx/d,dx/10);
		  
		  if (dy>0) vy=Math.min(Character.CHAR_MAX_SPEED*dy/d,dy/10); 
		  else vy=Math.max(Character.CHAR_MAX_SPEED*dy/d,dy/10);
		  
		  // The last argument wakes a sleeping body so the force takes effect at once.
		  c.body.applyForceToCenter(vx*500000,vy*500000,true);
	  }
  }
  
  
  //Moves the object along with the rotation of the rotating area
  public static void rotateObject(GameObj o, GameObj ra) {
	// Any exception, such as a ClassCastException when ra is not a RotatingArea, is caught here
	// and its message logged, so the call just has no effect on that object.
	try{
		  //This is an bad implementation. It should be more like the way a shark works!
		  RotatingArea a = (RotatingArea)ra;
		  // While the area is disabled each call keeps 70% of the velocity, so after three calls
		  // about 34% is left.
		  if (!a.isEnabled()) {
			  //Slow down the creature when the RotatingArea is disabled
			  o.setVelocity(new Vector2(.7f*o.getVelocityX(),.7f*o.getVelocityY()));
		  }
		  else{
		  
			  //A larger number makes the fish stay closer to the actual position of the rotating area.
			  float constantFactor = 100;
			  
			  float x1=o.getX();
			  float y1=o.getY();
			  float dx = 0;
			  float dy = 0;
			  //First apply a force to correct distance from rotational axis
			  float rx1=x1-a.getX();
			  float ry1=y1-a.getY(); 
			  float r = (float)Math.sqrt(rx1*rx1+ry1*ry1);
			  // Only an object outside the radius is pulled back: radius - r is negative, so the
			  // term points toward the centre. Example: radius 10, offset (20, 0) gives r 20 and
			  // dx = 4 * -10 * 20 = -800 before scaling.
			  if (ra.radius < r){
				  dx = 4*(ra.radius-r)*rx1+dx;
				  dy = 4*(ra.radius-r)*ry1+dy;
			  }
			   
			  // Rotation since the previous step; a turn above 0.02 rad in one step also plays the
			  // pulley sound.
			  float angle = orientation-prevOrientation;
			  
			  if (Math.abs(angle)>.02f) a.playPulleySound();
			 
			   //Then rotate point
		 	   float rx2 = (float)(Math.cos(angle) * rx1 + Math.sin(angle) * ry1);
			   // Together with rx2 this is the standard rotation matrix for minus angle, so the
			   // offset turns opposite to the positive direction of orientation.
			   float ry2 = (float)(-Math.sin(angle) * rx1 + Math.cos(angle) * ry1);
			   
			   // The displacement from the old offset to the rotated one, plus the inward pull,
			   // becomes the velocity. Example: angle 0.1 and offset (10, 0) give rx2 9.95 and ry2
			   // -0.998, so (dx1, dy1) is (-0.05, -0.998) and becomes (-5, -99.8) after scaling.
			   float dx1 = rx2-rx1+dx;
			   float dy1 = ry2-ry1+dy;
			   
			   dx1*=constantFactor;
			   dy1*=constantFactor;
			   
			  //Set the resulting velocity
			  o.setVelocity(new Vector2(dx1,dy1));
		  }
	}      
	catch(Exception ex){Gdx.app.log("Physics", ex.getMessage());}
  
  }
  
  /**
   * Box2D contact callbacks. Each handler maps both fixtures to their GameObj and ignores the
   * contact if either has none. Either body may arrive as fixture A, so many pairs are handled
   * under both orders, for example FatFish with Current and Current with FatFish.
   */
  public static class zenroVikContactListener implements ContactListener {

	@Override
	public void beginContact(Contact contact) {
		
		contact.getWorldManifold();
	  
		Fixture fA = contact.getFixtureA();
		Fixture fB = contact.getFixtureB();
		//Each body's user data is the GameObj it belongs to.
		GameObj A = (GameObj)fA.getBody().getUserData();
		GameObj B = (GameObj)fB.getBody().getUserData();
		if (A==null||B==null) return;
		
		
		// beginContact marks the start of a touch: entering currents, rotating areas, portals,
		// homes and shark sensor ranges.
		switch (A.getType()){
	  	  case FatFish:
		  		switch (B.getType()){
		  		  case Home:
		  			  ((FatFish)A).returnHomeFish();
		  			  break;
		  		  case Character:
		  			  ((FatFish)A).playBumpSound((Character)B);
		  			  break;
		  		  // A fat fish in a current records itself as an obstacle and stores its position
		  		  // at contact time; character contacts with the same current then call
		  		  // isObstacleBehindObj before taking its force.
		  		  case Current:
		  			  ((Current)B).setObstacleInTheWay(true);
		  			  Vector2 pos = ((FatFish)A).body.getPosition();
		  			  ((Current)B).setObs_pos(pos);
		  			  Gdx.app.log("Physics", "(Current) FatFish is now in the way.");
		  			  break;
		  		  // Only the shark's sensor fixture adds prey; touching its solid fixture does
		  		  // nothing here.
		  		  case Shark:
		  			  if (fB.isSensor()) ((Shark)B).addPrey(A);
		  			  break;
		  		  // A fat fish stops the area and stores the current orientation in it; endContact
		  		  // turns the area back on.
		  		  case RotatingArea:
		  			  ((RotatingArea)B).setEnabled(false);
					  ((RotatingArea)B).savedRotation=orientation;
					  DataManager.sounds.get("fat_fish_pulley").play(1f);
		  			  System.out.println("Stop the thing!");
		  			  break;
		  		  default:
		  			  break;
		  		}
		  		break;
	  	  case Coral: 
	  		  break;
	  	  case Urchin:
	  		  switch (B.getType()){
	  		    case RotatingArea:
	  		    	((Urchin)A).setAreaID(((RotatingArea)B).getAreaID());
		  			  break;
	  		    default:
	  		    	break;
	  		  }
	  		break;
	  	  case Character:
		        switch (B.getType()){
			      case FatFish:
		  			  ((FatFish)B).playBumpSound((Character)A);
		  			  break;
			      case Current:
	                  // The current's direction and force are applied to the character only when
	                  // no obstacle is behind it.
	                  if (!((Current)B).isObstacleBehindObj(A)) {
	                	  ((Character)A).setIsInCurrent(((Current)B).getDirection());
			              ((Character)A).setAppliedCurrent(((Current)B).getForce());
			              Gdx.app.log("Physics", "applying current on character");
	                  } else {
	                	  Gdx.app.log("Physics", "Obstacle in the way, so not applying current on character");
	              	  }
	                  break;
	              case MenuHome:
	            	  ((MenuHome)B).getMyMenu().mySelection = ((MenuHome)B).getMySelection();
			          break;
			      case Home:
			    	  // Disabling the contact lets the character pass through home; saved fish are
			    	  // returned only while the character's position is a real number, not NaN.
			    	  contact.setEnabled(false);
			          if (!Double.isNaN(A.body.getPosition().x) && !Double.isNaN(A.body.getPosition().y)) returnSavedFish();
					  break;
			      case Shark:
			    	  // Adds the character as prey when the shark's sensor is touched; control
			    	  // then runs into default, which only breaks.
			    	  if (fB.isSensor()) ((Shark)B).addPrey(A); 
		          default:
		          	break;	
	  		  }
		      break;
		  case Home:
			  switch (B.getType()){
			      case FatFish:
			    	  ((FatFish)B).returnHomeFish();
			    	  break;
			      case Character:
			    	  if (!Double.isNaN(B.body.getPosition().x) && !Double.isNaN(B.body.getPosition().y)) returnSavedFish();
			    	  break;
			      default:
			    	  break;
			  }
			  break;
		  // A portal sends a Fish, Character or FatFish to its partner unless the portal is
		  // blocked; other types have no case and nothing happens.
		  case Portal:
			  switch(B.getType()) {
			  	  case Fish:
			  		  if (!((Portal)A).isBlocked()) transport((Fish)B, ((Portal)A).getPartnerID());
			  		  break;
			      case Character:
			    	  if (!((Portal)A).isBlocked()) {
			    		  // A character with a NaN coordinate is not transported.
			    		  if (!Double.isNaN(B.body.getPosition().x) && !Double.isNaN(B.body.getPosition().y)) {
			    			  transport((Character)B, ((Portal)A).getPartnerID());
			    		  }
			    	  }
			    	  break;
			      case FatFish:
					  if (!((Portal)A).isBlocked()) transport((FatFish)B, ((Portal)A).getPartnerID());
					  break;
		  	  }
		  		break;
		  case Current:
			  Current c = (Current)A;
		      switch (B.getType()){
		          case Character:
		              // Mirror of the Character-Current case with the current as fixture A.
		              if (!c.isObstacleBehindObj(B)) {
		                  ((Character)B).setIsInCurrent(c.getDirection());
		                  ((Character)B).setAppliedCurrent(c.getForce());
		                  Gdx.app.log("Physics", "applying current on Character");
		              } else {
		                  Gdx.app.log("Physics", "Obstacle in the way, so not applying current on character");
		              }
		              break;
		          // Fish take a current's force without the obstacle check used for characters.
		          case Fish:
		              ((Fish)B).setIsInCurrent(c.getDirection());
		              ((Fish)B).setAppliedCurrent(c.getForce());
		              Gdx.app.log("Physics", "applying current on Fish.");
		              break;
		          case FatFish:
		        	  c.setObstacleInTheWay(true);
		  			  Vector2 pos = ((FatFish)B).body.getPosition();
		  			  c.setObs_pos(pos);
		  			  Gdx.app.log("Physics", "(Current) FatFish is now in the way.");
		        	  break;
		          default:
		              break;
		      }
		  	  break;
		  case RotatingArea:
			  switch (B.getType()){
				case Fish:     				 
		  			((Fish)B).setAreaID(((RotatingArea)A).getAreaID());
		  			break;
		  		case FatFish:     				 
		  		    ((RotatingArea)A).setEnabled(false);
		  			((RotatingArea)A).savedRotation=orientation;
		  			
		  			// Same stop and sound as the FatFish-RotatingArea case above, with the roles
		  			// swapped.
		  			DataManager.sounds.get("fat_fish_pulley").play(1f);
		  			System.out.println("Stop the thing!");
		  			break;
			    case Urchin:
		  			((Urchin)B).setAreaID(((RotatingArea)A).getAreaID());
			    	break;
				default:
		  			  break;
		  	  }
		  	  break;
		  case Fish:	
			  switch (B.getType()){
			    case Current:
			        ((Fish)A).setIsInCurrent(((Current)B).getDirection());
			        ((Fish)A).setAppliedCurrent(((Current)B).getForce());
			        Gdx.app.log("Physics", "applying current on Fish");
			    	break;
			    case RotatingArea:
		  			  ((Fish)A).setAreaID(((RotatingArea)B).getAreaID());
		  			  System.out.println("Stop the thing!");
		  			  break;
		  		case Shark:
		  			// On the shark's sensor the fish becomes prey and starts its shocked reaction;
		  			// endContact reverses both.
		  			if (fB.isSensor()) {
		  				((Shark)B).addPrey(A);
		  				((Fish)A).startToGetShocked(B);
		  			}
		  			break;
		  		 default:
			  			  break;
		    }
			  break;
		  case MenuHome: 
			  switch (B.getType()){
	              case Character:
				      ((MenuHome)A).getMyMenu().mySelection = ((MenuHome)A).getMySelection();
				  default:
				      break;
			  }
			  break;
		  case Shark:
		      Shark s = (Shark)A;
			  switch (B.getType()){
	              case Fish:
	            	  // With the shark as A its own fixture fA decides between sensor range and
	            	  // body.
	            	  if (fA.isSensor()) {
	            		  s.addPrey(B); 
	            		  ((Fish)B).startToGetShocked(A);
	            	  }
			    	  break;
	              case Character:
                      //Add some sort of delay before it bites a human
	            	  //This will have to be modified.  
			    	  if (fA.isSensor()) s.addPrey(B); 
			    	  break;
	              case FatFish:
	            	  //Add some sort of delay before it bites a fish
	            	  //This will have to be modified.  
			    	  if (fA.isSensor()) s.addPrey(B); 
			    	  break;
			  }
			  break;
		  default:
			  break;
	  }//Switch(A.getType())		
	}

	/**
	 * endContact undoes the effects of beginContact and handles bites: when a shark's solid
	 * fixture stops touching a fish or fat fish, that fish is killed.
	 */
	@Override
	public void endContact(Contact contact) {
		contact.getWorldManifold();
		Fixture fA = contact.getFixtureA();
		Fixture fB = contact.getFixtureB();
		//Each body's user data is the GameObj it belongs to.
		GameObj A = (GameObj)fA.getBody().getUserData();
		GameObj B = (GameObj)fB.getBody().getUserData();
		if (A==null||B==null) return;
		
		switch (A.getType()){
		  case FatFish:
		    	switch (B.getType()){
		    	  case Current:
		    		  ((Current)B).setObstacleInTheWay(false);
		    		  ((Current)B).setObs_pos(new Vector2());
		    		  Gdx.app.log("Physics", "(Current) FatFish is now out of the way.");
		    		  break;
		    	  case Shark:
		    		  if (fB.isSensor()) ((Shark)B).removePrey(A);
		    		  else {
			  			  ((Shark)B).eatRemainingTimeStep = Shark.SHARK_EAT_TIMESTEP;
				    	  DataManager.sounds.get("shark_bite").play(0.3f);
		    			  ((FatFish)A).killedFish();
		    		  }
		    		  break;
		    	  case RotatingArea:
		  			((RotatingArea)B).setEnabled(true);
		  			 
		  			DataManager.sounds.get("fat_fish_pulley").play(1f);
		  			System.out.println("Release the thing!");
		    		  break;
		          default:
		            break;
		    	}
		    	break;
		  case Coral: 
			  break;
		  case Urchin:
			    switch (B.getType()){
		  		    case RotatingArea:
		  			  // The ID is cleared and the urchin stopped only if it still belongs to this
		  			  // area, so leaving one area after entering another keeps the newer ID.
		  			  if (((Urchin)A).getAreaID()==((RotatingArea)B).getAreaID()){
		  		    	  ((Urchin)A).setAreaID(-1);
		  		    	((Urchin)A).setVelocity(new Vector2(0,0));
		  			  } 
		  			  break;
		  		    default:
		  		    	break;
		  		  }
			    break;
		  case Character:
			  switch (B.getType()){
		   	    case Current:
			        	((Character)A).setIsInCurrent(0);
		                ((Character)A).setAppliedCurrent(new Vector2(0,0));
		                Gdx.app.log("Physics", "stop applying current on character");
		                break;
		   	    case Shark:
		   	    	if (fB.isSensor()) ((Shark)B).removePrey(A);
		   	    	break;
		    		default:
		    			break;
			  }
			  break;
		  case Portal:
			  // Any object leaving a portal may teleport again, since transport checks
			  // getCanTeleport; a fat fish leaving also unblocks the portal it blocked on arrival.
			  B.setCanTeleport(true);
			  switch(B.getType()) {
			      case FatFish:
					  ((Portal)A).setBlocked(false);
				  default:
					  break;
			  }
			  break;
		  case Current:
		      switch (B.getType()){
		          case Fish:
		              ((Fish)B).setIsInCurrent(0);
		              ((Fish)B).setAppliedCurrent(new Vector2(0,0));
		              Gdx.app.log("Physics", "stop applying current on fish");
		          	break;
				  case FatFish:
					  ((Current)A).setObstacleInTheWay(false);
					  ((Current)A).setObs_pos(new Vector2());
					  Gdx.app.log("Physics", "(Current) FatFish is now out of the way.");
					  break;
		          case Character:
		              ((Character)B).setIsInCurrent(0);
		              ((Character)B).setAppliedCurrent(new Vector2(0,0));
		              Gdx.app.log("Physics", "stop applying current on character");
			        default:
			    	  break;
		      }
		      break;
		  case RotatingArea:
		    	switch (B.getType()){
		    	  case Fish:
		    		  // Same matching-ID rule as for urchins, without any change to velocity.
		    		  if (((Fish)B).getAreaID()==((RotatingArea)A).getAreaID()){
		    		    ((Fish)B).setAreaID(-1);
		    		  }
		    		  break;
		  		  case FatFish:
		  			((RotatingArea)A).setEnabled(true);
		  			
		  			DataManager.sounds.get("fat_fish_pulley").play(1f);
		  			System.out.println("Release the thing!");
		  			  break;
			      case Urchin:
				  			  if (((Urchin)B).getAreaID()==((RotatingArea)A).getAreaID()){
				  		    	  ((Urchin)B).setAreaID(-1);
				  		    	((Urchin)B).setVelocity(new Vector2(0,0));
				  			  } 
				  			  break;
		          default:
		            break;
		    	}
		    	break;
		  case Fish:
			  switch (B.getType()){
			    case Character:
			        
			    	break;
			    case Current:
			        ((Fish)A).setIsInCurrent(0);
			        ((Fish)A).setAppliedCurrent(new Vector2(0,0));
			        Gdx.app.log("Physics", "stop applying current on fish");
			    	break;
			    case Shark:
			    	// Leaving the sensor takes the fish off the prey list and lets it relax;
			    	// leaving the solid body is a bite and kills it.
			    	if (fB.isSensor()){
			          ((Shark)B).removePrey(A);
			          ((Fish)A).startToRelax();
			        } else {
			    	  ((Shark)B).eatRemainingTimeStep = Shark.SHARK_EAT_TIMESTEP;
			    	  ((Fish)A).killedFish();
			    	}
			    	break;
			    case RotatingArea:
		    		  if (((Fish)A).getAreaID()==((RotatingArea)B).getAreaID())
		    		    ((Fish)A).setAreaID(-1);
				    default:
		    			break;
			    }
			  break;
		  case Shark:
		      Shark s = (Shark)A;
			  switch (B.getType()){
	              case Fish:
	            	  if (fA.isSensor()) {
			        	  s.removePrey(B); 
			        	  ((Fish)B).startToRelax();
	            	  } else {
	            		  s.eatRemainingTimeStep = Shark.SHARK_EAT_TIMESTEP;
				    	  DataManager.sounds.get("shark_bite").play(0.3f);
				    	  ((Fish)B).killedFish();
	            	  }
			    	  break;
	              case FatFish:
	            	  if (fA.isSensor()){
	        			  s.removePrey(B);
	        			  // A shark losing a fat fish or character from its sensor stops moving.
	        			  s.setVelocity(new Vector2(0,0));
	        		  } else {
	        			  s.eatRemainingTimeStep = Shark.SHARK_EAT_TIMESTEP;
	        	    	  DataManager.sounds.get("shark_bite").play(0.3f);
	        	    	  ((FatFish)B).killedFish();
	        		  }
			    	  break;
	              case Character:
	            	  if (fA.isSensor()) {
	            		  s.removePrey(B);
	            		  s.setVelocity(new Vector2(0,0));
	            	  }
			    	  break;
				  default:
		              break;
			  }
		      break;
		  default:
			  break;
		}
	}

	/**
	 * preSolve runs on each step while two solid fixtures touch, before the collision response. It
	 * is used for lethal contacts, eating urchins and turning off collision for the current step.
	 */
	@Override
	public void preSolve(Contact contact, Manifold manifold) {
		contact.getWorldManifold();
		Fixture fA = contact.getFixtureA();
		Fixture fB = contact.getFixtureB();
		
		//Each body's user data is the GameObj it belongs to.
		GameObj A = (GameObj)fA.getBody().getUserData();
		GameObj B = (GameObj)fB.getBody().getUserData();
		if (A==null||B==null) return;
		
		
		switch (A.getType()){
	  	  case FatFish:
			  switch (B.getType()){
			    case Character:
			    	
			    	break;
			    case Fish:
			    	
			    	break;
			    case Shark:
			    	// A fat fish dies only on the shark's solid fixture and only while isDangerous
			    	// is true.
			    	if(!fB.isSensor() && ((Shark)B).isDangerous()){ 
			    		((Shark)B).eatRemainingTimeStep = Shark.SHARK_EAT_TIMESTEP;
			    	    DataManager.sounds.get("shark_bite").play(0.3f);
			    		((FatFish)A).killedFish();
			    	  
			    	}
			    	break;
			    case Urchin:
			    	((FatFish)A).startToEatUrchin((Urchin)B);
			    	((Urchin)B).setState(Urchin.State.dead);
			    	break;
			    default:
			    	break;
			  }
		  	  break;
	  	  case Coral: 
				switch (B.getType()){
				  case Fish:
				    	
				    	break;
				  case Shark:
				    	// Hitting the shark's body makes the shark crash.
				    	if(!fB.isSensor()){
				    	  ((Shark)B).startToCrash();
				    	}
				    	break;
				  default:
				    	break;
				}
				break;
	  	  case Fish:
	  		  switch (B.getType()){
	  		    case Character:
	  		    	// Disabling the contact for this step lets the character pass through the fish
	  		    	// while catching it.
	  		    	contact.setEnabled(false);
	  		    	((Fish)A).caughtFish();
	  		    	break;
	  		    case Urchin:
	  		    	DataManager.sounds.get("urchin_fish_collision").play(0.5f);
	  		    	((Fish)A).killedFish();
	  		    	break;
	  		    case Shark:
	  		    	if(!fB.isSensor() && ((Shark)B).isDangerous()){
	  		    		((Shark)B).eatRemainingTimeStep = Shark.SHARK_EAT_TIMESTEP;
	  		    		DataManager.sounds.get("shark_bite").play(0.3f);
	  		    		((Fish)A).killedFish();
	  		    	}
	  		    	break;
	  		    default:
	  		    	break;
	  		  }
	  		  break;
	  	  case Character:
	  		switch (B.getType()){
		      case Fish:
		      	 ((Fish)B).caughtFish();
		    	  
		    	break;
		      case Shark:
		    	if(!fB.isSensor() && ((Shark)B).isDangerous()){ 
		    	  ((Character)A).setDead(true); 
		    	}
		    	break;
		      case FatFish:
		    	// Keeps collision on, so the character pushes against the fat fish.
		    	contact.setEnabled(true);
		    	break;
		      case Urchin:
		    	((Character)A).setDead(true);
		    	break;
		      default:
		    	  break;
		    	}
				break;
		  case Urchin:
			  switch (B.getType()){
			    case Character:
			    	((Character)B).setDead(true);
			    	break;
			    case Shark:
			    	((Shark)B).startToEatUrchin();
			    	((Urchin)A).setState(Urchin.State.dead);
			    	break;
			    case FatFish:
			    	((FatFish)B).startToEatUrchin((Urchin)A);
			    	((Urchin)A).setState(Urchin.State.dead);
			    	break;
			    case Fish:
			      	DataManager.sounds.get("urchin_fish_collision").play(0.5f);
			    	((Fish)B).killedFish();
			    	break;
			    default:
			      break;
			    }
				break;
		  case RotatingArea:
			  switch (B.getType()){
			    default:
			    	break;
			  }
			  break;
		  case Shark:
			  Shark s = (Shark)A;
			  switch (B.getType()){
		        case RotatingCoral:
		        	// Both coral types make the shark crash, but only through its solid fixture.
		        	if(!fA.isSensor()) s.startToCrash();
		        	break;
                case Coral:
                  	 if(!fA.isSensor()) s.startToCrash();
		    	  
                	break;
				case Character:
		    		// Mirror of the Character-Shark rule with the shark as A.
		    		if(!fA.isSensor() && s.isDangerous()) ((Character)B).setDead(true);
			    	break;
				case Urchin:
					if(!fA.isSensor()){
		    	      // A shark's body eats an urchin whether or not the shark is dangerous.
		    	      s.startToEatUrchin();
		    		  ((Urchin)B).setState(Urchin.State.dead);
					}
					break;
		        case Fish:
		        	Fish f = (Fish)B;
		    		if(!fA.isSensor() && s.isDangerous()){
		    	        s.eatRemainingTimeStep = Shark.SHARK_EAT_TIMESTEP;
				    	DataManager.sounds.get("shark_bite").play(0.3f);
				    	f.killedFish();
		    		}
					break;
		        case FatFish:
		        	FatFish ff = (FatFish)B;
		    		if(!fA.isSensor() && s.isDangerous()){
		    	        s.eatRemainingTimeStep = Shark.SHARK_EAT_TIMESTEP;
				    	DataManager.sounds.get("shark_bite").play(0.3f);
				    	ff.killedFish();
		    		}
		    		break;
			    default:
			    	break;
			  }
			  break;
		  case RotatingCoral:
			  switch (B.getType()){
                case Shark:
                  	 if(!fB.isSensor()) ((Shark)B).startToCrash();
                	break;
				default:
			    	break;
			  }
		  	  break;
		  default:
			// Logs for every type of A without a case, on every step of such a contact.
			Gdx.app.log("Physics", "performing default presolve");
	  }
  }
	  
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		//Nothing is yet added here.
	}
	
  }//zenroVikContactListener
  
  /**
   * Moves an object to its partner portal only if getCanTeleport is true. It writes the target
   * coordinates and room, then sets the teleport flag instead of moving the body directly. A fat
   * fish is placed at the portal plus the portal's fat-fish offset and blocks that portal; a
   * character also changes the level's current room and world. Nothing happens if the partner ID
   * has no matching portal.
   */
  public static void transport(GameObj c, String newPortalID) {
	  if (c.getCanTeleport()) {
		  Portal newPortal = retrievePortalByID(newPortalID);
		  if (newPortal != null) {
			  float x = c.getVelocityX();
			  float y = c.getVelocityY();
			  float offsetX = 0f;
			  float offsetY = 0f;
			  
			  if (c.getType() == GameObj.objectType.FatFish) {
				  offsetX = newPortal.getFatFishOffset().x;
				  offsetY = newPortal.getFatFishOffset().y;
			  }
			  
			  // Coordinates are cut to int. Example: portal at (120.7, 40.2) with offset (0, -30)
			  // gives a target of (120, 10).
			  c.setTransportToX((int)(newPortal.getX() + offsetX));
			  c.setTransportToY((int)(newPortal.getY() + offsetY));
			  
			  
			  c.setTeleportObj(true);
			  c.setTransportToRoom(newPortal.getSublevel());
			  
			  if (c.getType() == GameObj.objectType.FatFish) newPortal.setBlocked(true);
			  
			  if (c.getType() == GameObj.objectType.Character) {
					  //Reset ambiguity counter when Kyo changes areas
					  if (!(newPortalID.substring(0,1).equals(c.sublevel+""))) {
						  GameEngine.gameState.wannaRotate=0;
						  GameEngine.gameState.rotationOctave=0;
					  }
				  
			      	  // The old room state is saved before currentRoom is overwritten; reversed,
			      	  // it would store the new room.
			      	  GameEngine.gameState.currentLevel.previousRoomState = GameEngine.gameState.currentLevel.rooms.get(GameEngine.gameState.currentLevel.currentRoom);
					  GameEngine.gameState.currentLevel.currentRoom = newPortal.getSublevel();
					  GameEngine.gameState.currentLevel.currentWorld = newPortal.getWorld();
			  }
		  }
	  }
  }
  
  /**
   * Takes the room index from the first character of the ID only, so it covers rooms 0 to 9. A
   * non-digit first character throws NumberFormatException and an empty ID throws
   * StringIndexOutOfBoundsException. It scans that room's objects in order and returns the first
   * Portal whose ID equals portalID, or null.
   */
  public static Portal retrievePortalByID (String portalID) {
	  int room = Integer.parseInt(portalID.substring(0, 1));
	  Vector<GameObj> roomObjs = GameEngine.gameState.currentLevel.rooms.get(room).objectList;
	  for (int i = 0; i < roomObjs.size(); i++) {
		  if ((roomObjs.get(i) instanceof Portal)&&(portalID.equals(((Portal)roomObjs.get(i)).getMyID()))) {
			  return (Portal) roomObjs.get(i);
		  }
	  }
	  return null;
  }
  
  public static void rotateRotatingCoral (RotatingCoral rc, float orientRad){
    // Clamps the requested angle to the coral's limits, negates it and adds its base orientation.
    // Example: limits -1 and 1, request 1.5 and orientation 0.2 give rad = -1 + 0.2 = -0.8.
    float rad = -Math.min(Math.max(orientRad, rc.getMinOrientation()), rc.getMaxOrientation()) + rc.getOrientation();
    
    // Define an offset to the body
    Vector2 localCenter = new Vector2(0, -rc.getLength()/2);
    
    //Rotate the offset vector localCenter so the offset rotates along with the body.
    //Note: localCenter.rotate() expects an argument in degrees, not radians
    localCenter.rotate(180 * rad/(float)Math.PI);
    
    // Now set the body's transform, automatically setting the position and orientation
    rc.body.setTransform(rc.getAnchorPos().x + localCenter.x, rc.getAnchorPos().y + localCenter.y, rad);
  }
  
  /**
   * The count is taken first, so the loop runs once per fish caught at the start. It reads index 0
   * each pass, so it reaches different fish only if returnHomeFish takes the fish off caughtFish.
   */
  public static void returnSavedFish() {
	  int i = GameEngine.gameState.currentLevel.caughtFish.size();
	  for (int counter = 0; counter < i; counter++) {
		  Fish f = GameEngine.gameState.currentLevel.caughtFish.get(0);
		  f.returnHomeFish();
	  }
  }
  
  /**
   * Collects the room's FatFish in list order into a new Vector, which is empty when the room has
   * none.
   */
  public static Vector<FatFish> getFatFish (RoomState rs) {
	  Vector<FatFish> myFatFish = new Vector<FatFish>();
	  for (GameObj o : rs.objectList) {
		  if (o instanceof FatFish) myFatFish.add((FatFish)o);
	  }
	  return myFatFish;
  }
  
  /**
   * Each call moves every velocity axis 3 toward zero and stops at zero. Example: x = 5 becomes 2
   * and then 0; x = -1.5 becomes 0 at once.
   */
  public static void dampFatFish(RoomState rs) {
	  Vector<FatFish> myFatFish = getFatFish(rs);
	  for (FatFish ff : myFatFish) {
		  float x = ff.getVelocityX();
		  float y = ff.getVelocityY();
		  //Dampen values
		  if (x < 0) x = Math.min(x + 3f, 0);
		  if (x > 0) x = Math.max(x - 3f, 0);
		  if (y < 0) y = Math.min(y + 3f, 0);
		  if (y > 0) y = Math.max(y - 3f, 0);
		  ff.setVelocity(new Vector2(x, y));
	  }
  }
  
  /*chase()
   * Controls movement for chase behavior
   */
  public static void chase(Shark s){
	  // Unit vector pointing right unless the shark faces left, scaled to the shark speed, so
	  // chasing is purely horizontal with zero vertical speed.
	  Vector2 delta = new Vector2(1,0);
	  if(s.getDirection()==Shark.Direction.left) delta.x=-1;
	  delta.scl(Shark.getSharkVelocity());
	  s.setVelocity(delta);
  }
  
}
