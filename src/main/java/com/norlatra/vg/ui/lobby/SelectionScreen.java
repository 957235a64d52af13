package com.norlatra.vg.ui.lobby;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.audio.BeatTimer;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.battle.background.Background;
import com.norlatra.vg.battle.background.Backgrounds;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.graphics.VisualAssets;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen.IntroScreen;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.sprite.batch.BatchRect;
import com.norlatra.vg.ui.quit.QuitDialog;
import com.norlatra.vg.n.d.battle.StageSelectScreen;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.voc.Deck;

/**
 * Character selection screen.
 */
public final class SelectionScreen extends BaseScreen implements GameEventListener {

	
	/**
	 * Background for this screen.
	 */
	private Background	background;

	private PlayerSlot[] slots;

    private FloatRange 			scroll = new FloatRange(0, 142, 1404);

	Array<PlayerSlot> joinedSlots;
	
	private BatchRect startButton;
    boolean canStart;

    public static SelectionScreen instance;

	/**
	 * Returns to the title screen and releases all controllers.
	 */
	public void returnToQuit() {
    	transitionTo(new IntroScreen(), TransitionType.FADE_TO_WHITE);
    	for (int i = 0; i < slots.length; i++) {
    		slots[i].setController(null);
		}
	}

	public SelectionScreen() {
   	 // Set first: PlayerSlot.setReady reaches the screen through this static field, so no slot may
   	 // change state before it is assigned.
   	 instance = this;
		this.addEffect(new VisualAssets());
		startButton = new StartButton(this, 0, 234, 13, 416, 50);
		startButton.setColor(0, 0, 0, 0.6f);
		addObject(startButton);
   	 
		int numSlots = 4;
		slots = new PlayerSlot[4];
   	 joinedSlots = new Array<PlayerSlot>();
   	 for (int i = 0; i < slots.length; i++) {
   		 // Centres of four equal columns across 416, e.g. slot 0 at (0 + 0.125) * 416 = 52 and
   		 // slot 3 at 364.
   		 slots[i] = new PlayerSlot(((i * (1f / numSlots)) + (1f/(numSlots * 2f))) * 416f, 93.6f);
   		 
    		addObject(slots[i]);
	   }
   	 canStart = false;
	}
	
	@Override
	public final void initialize() {
	    InputDispatcher.activate(this);
	    
	    // Each joined slot steps back one stage, so a slot that was ready becomes unready but
	    // keeps its pack and team.
	    for (int i = 0; i < slots.length; i++) {
	    	if (slots[i].isJoined()) {
	    		slots[i].setReady(false);
				InputDispatcher.activate(slots[i]);
	    	}
		}

		background = Backgrounds.random();
	    MusicPlayer.instance.play(BeatTimer.findTrack("crimson_a"));

	    canStart = false;
	    scroll.jumpToMin();
	    startButton.setOffsetY(234);
	}

	public final Controller getController(int index) {
		// Indexes joinedSlots, which holds only ready slots in slot order; unlike
		// getCharacterStats there is no range check.
		return joinedSlots.get(index).controller;
	}

	public final Deck getPlayerProfile(int index) {
		return joinedSlots.get(index).character;
	}
	
	public final Faction getTeam(int index) {
		return joinedSlots.get(index).getTeam();
	}

	/**
	 * Returns the {@link CharacterStats} info for a player, at a specific index.
	 * @param index Player index to query stats.
	 * @return {@link CharacterStats} for a specific player, or null.
	 */
	public final CharacterStats getCharacterStats(int index) {
		if (index >= 0 && index < joinedSlots.size) {
			PlayerSlot slot = joinedSlots.get(index);
			return PlayerSlot.CHARACTERS[slot.charIndex];
		}
		return null;
	}

	public final int getPlayerCount() {
		return joinedSlots.size;
	}

	private int slotOf(Controller controller) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].controller == controller) {
				return i;
			}
		}
		return -1;
	}
	
	public final void updateReadyState() {
		// go through all slots, check for readiness. 
		boolean ready = true;
		// Rebuilt from scratch on every call. A joined slot that is not ready stops the scan and
		// leaves canStart false.
		joinedSlots.clear();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].isJoined()) {
				if (slots[i].ready) {
					joinedSlots.add(slots[i]);
				} else {
					ready = false;
					break;
				}
			}
		}
		// Needs every joined slot ready and at least two of them, e.g. slots 0 and 2 ready with 1
		// and 3 empty.
		canStart = ready && joinedSlots.size >= 2;
	}
	
   	@Override
    public final void update(float dt) {
   		background.update(dt);
		if (scroll.stepToward(canStart, dt)) {
    		// Button y follows the scroll value, e.g. a value of 100 puts it at 134.
    		startButton.setOffsetY(234 - scroll.getValue());
    	}
    }
   	
	   @Override
		public final void drawObjects(final float delta, final float timeScale) {
		   beginBatch();
		   // Drawn before the objects so the background sits behind them.
		   background.draw(batch);
		   super.drawObjects(delta, timeScale);
		}

    	@Override
        public final void dispose() {
        	InputDispatcher.remove(this);
        	for (int i = 0; i < slots.length; i++) {
        		InputDispatcher.remove(slots[i]);
			}
        }
		

		@Override
		public final boolean onEvent(EmptyTouchEvent e) {
			if (e.isPressed()) {
			if (e.isDown()) {
				// if any player attempted to press back, the results
				// are either: the player is deassigned from a slot, or
				// the quit dialog is shown
				boolean handled = false;
				// A press with no controller never matches a slot and opens the quit dialog.
				if (e.controller != null) {
					// search all slots for device.
					for (int i = 0; i < slots.length; i++) {
						if (slots[i].controller == e.controller) {
							// release the slot of this player.
							slots[i].setController(null);
							InputDispatcher.remove(slots[i]);
							// tell all controllers to reset, since if a single player
							// pulled back, the rest lose ready status as well.
							for (int j = 0; j < slots.length; j++) {
								// setReady(false) steps every slot back one stage, not only the
								// ready flag.
								slots[j].setReady(false);
							}
	    		    		updateReadyState();
							handled = true;
							break;
						}
					}
				}
				if (!handled) {
				    showMessage(new QuitDialog(this));
				}
		        return false;
				
			}
			if (e.isLeft()) {
				if (e.controller == null) {
					return false;
				}
				// assign the controller to next slot.
				for (int i = 0; i < slots.length; i++) {
    				// if this is assigned
    				if (slots[i].controller == e.controller) {
    					// check if everyone is ready. If they are, start game.
    					if (canStart) {
                    		// Only the slot already owning this controller can start the match.
                    		transitionTo(StageSelectScreen.instance, TransitionType.FADE_TO_NEXT);
                    		dispose();
    					}
							return false;
					} else if (!slots[i].isJoined() && slotOf(e.controller) < 0) {
						slots[i].setController(e.controller);
						InputDispatcher.activate(slots[i]);
	    		    	// updated filled slots
	    		    	updateReadyState();
						break;
    				}
			    
				}
			}
			}
			return false;
		}
		
		@Override
		public final boolean handle(TouchInputEvent e) {
			return false;
		}

		final static String getModeName(SelectionScreen lobby) {
			// StartButton calls this only while canStart holds, so there are at least two ready
			// slots with teams. Mixed teams with two players give "Voxel Match", more give "Voxel
			// Team Match", and one shared team gives "Noise Challenge".
			Faction team = lobby.getTeam(0);
			// players on different teams make a versus match.
			boolean duelMatch = false;
			for (int i = 1; i < lobby.joinedSlots.size; i++) {
				if (lobby.joinedSlots.get(i).getTeam() != team) {
					duelMatch = true;
					break;
				}
			}
			if (duelMatch) {
				return (lobby.joinedSlots.size <= 2) ? 
						"Voxel Match" : 
						"Voxel Team Match";
			}
			return "Noise Challenge";
		}

		@Override
		public void onEvent(GameEvent event) {
			// disable all input immediately.
			InputDispatcher.remove(this);
			
		}

}
