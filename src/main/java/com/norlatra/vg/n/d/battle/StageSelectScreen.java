/*
 * Hosts a StageSelectPanel and turns one confirm action into a battle built from the highlighted
 * stage and a random encounter. The other action leaves with a plain fade to the next screen.
 */
package com.norlatra.vg.n.d.battle;

import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.stage.Battle;

public final class StageSelectScreen extends BaseScreen {

	public StageSelectScreen(){
		instance = this;
	    addObject(panel = new StageSelectPanel());
	}
	
  private StageSelectPanel panel;
	@Override
	public void initialize() {
		// The screen and its panel are both registered for input, and dispose removes them in
		// reverse order.
		InputDispatcher.activate(this);
		InputDispatcher.activate(panel);
	}

	@Override
	public void update(float delta) {
		
	}

	@Override
	public void dispose() {
		InputDispatcher.remove(panel);
		InputDispatcher.remove(this);
	}

	@Override
	public boolean onEvent(EmptyTouchEvent evt) {
	    if(evt.isPressed()){
	      if(evt.isDown()){
	    	  transitionTo(TransitionType.FADE_TO_NEXT);
	    	  dispose();
	      }else if(evt.isUp()||evt.isLeft()){
	        // Battle data is stored on Battle.instance before transitioning to it.
	        Battle.instance.setBattleData(BattleUtils.createBattle(panel.stages[panel.selected], EncounterTable.randomEncounter()));
	        transitionTo(Battle.instance, TransitionType.FADE_TO_WHITE);
	        dispose();
	      }
	    }
		return false;
	}

	public static StageSelectScreen instance;
	
	@Override
	public boolean handle(TouchInputEvent evt) {
		return false;
	}

}
