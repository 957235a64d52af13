/*
 * Draws eight stage slots in rows of four, with every other row shifted half a slot, and gives
 * each a small preview of its map's tile owners. Directional input moves a selection through the
 * slots. The selection index is row*4 + column, and StageSelectScreen reads selected and stages to
 * build the battle.
 */
package com.norlatra.vg.n.d.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.graphics.TitleMenu;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.game.menu.ItemMenu;

public final class StageSelectPanel implements InputHandler, ScreenObject{
	int selected;
	public StageSelectPanel(){
		for(int i=0; i < stages.length;i++){
			stages[i] = new StageNode(i);
		}
	}
  
  private void moveRow(int rows){
    select(this.selected + (rows<<2));
  }
  
  /**
   * Moves within the row only: (selected + cols) % 4 rejects a step right that wraps to column 0
   * and a step left that lands on -1 or 3. Example: left from 4 gives 3 and is refused, while left
   * from 5 gives 0 and moves to 4.
   */
  private void moveCol(int cols){
    int col = (this.selected + cols) % 4;
    if (cols > 0 ? col > 0 : col >= 0 && col < 3){
      select(this.selected + cols);
    }
  }
  
  /**
   * Off-grid targets fold back: negatives rise by whole rows, and indexes 8 to 15 drop by one row.
   * Stepping past the top or bottom therefore leaves the selection unchanged and plays no sound.
   * Example: down from 5 gives 9, and (9/8 << 2) + 9 % 8 = 5.
   */
  private void select(int index){
    while(index < 0){
      index += 4;
    }
    index = (index / stages.length << 2) + index % stages.length;
    if (this.selected != index) {
      this.selected = index;
      SoundManager.playEvent(OtherSounds.compinNavigate);
    }
  }
  
  StageNode[] stages = new StageNode[8];
	@Override
	public String name() {
		return "Stage";
	}
	@Override
	public int getLayer() {
		return 5;
	}

	@Override
	public void act(float delta) {
		
	}


 
  @Override
  public final void draw(SpriteBatch spriteBatch, float x, float y){
    ChanceSelector.panelTile01.draw(spriteBatch, 0f, 0f);
    FontRegistry.draw(spriteBatch, "STAGE SELECT", 208f, 228f, 0, 1, "font_large");
    // This is the Y of the top row. With two rows it is 139.25, and the next row sits 73 lower at
    // 66.25.
    float num = 121f+73f*0.5f*((this.stages.length >> 2)-1.5f);
    for(int a=0;a<stages.length;a++){
      int row = a >> 2;
      boolean b = this.selected == a;
      StageNode stage = this.stages[a];
      int col = a % 4;
      float offset = row % 2 == 1 ? 0.5f : 0f;
      float normX = 85f*(col+offset);
      float Y = num-73f*row;
      float X = 59.25f+normX;
      if(stage.stage != null){
        float pw = TitleMenu.selectBackdrop.getPixelWidth();
        float ph = TitleMenu.selectBackdrop.getPixelHeight();
        float d = 0.5f;
        float W = pw*d;
        float H = ph*d;
        float fntY = 4f;
        float progX = X-W;
        float progY = Y-H;
        // These offsets centre the preview grid on the slot's X and Y, with columns 7 apart and
        // rows 6 apart.
        float fndW = W-(stage.stage.getWidth()-1)*3.5f;
        float fndH = H-(stage.stage.getHeight()-1f)*3f;
        TitleMenu.selectFrame.draw(spriteBatch, X-W+4, Y-H+4);
        for(int w=0;w<stage.stage.getWidth();w++){
          for(int h = 0;h<stage.stage.getHeight();h++){
            // The owner's ordinal picks which cursor frame is drawn for the tile.
            int v = stage.stage.getOwner(w, h).ordinal();
            float max=1f-0.1f*h;
            TitleMenu.cursorFrames[v].draw(spriteBatch, progX+fndW+w*7, progY+fndH+h*6, 0f, 0, 0, max, max, max, 1f);
          }
        }
        if(b){
        	Color draw = ItemMenu.selectedColor;
          // Three pulseAlpha values offset in phase animate the selected slot's backdrop.
          TitleMenu.selectBackdrop.draw(spriteBatch, X-W, Y-H, 0f, BattleUtils.pulseAlpha(0f), BattleUtils.pulseAlpha(0.666f), BattleUtils.pulseAlpha(1.222f), 1f);
        }else{
        	TitleMenu.selectBackdrop.draw(spriteBatch, X-W, Y-H);
        }
        FontRegistry.draw(spriteBatch, stage.stage.getName().toUpperCase(), X-W+W, Y-H+fntY, 0, -1, "font_tiny_whited");
      }
    }
    StageNode stage = this.stages[this.selected];
    FontRegistry.draw(spriteBatch, stage.stage.getName(), 208f, 11f, 0, 0, "font_whited");
  }
	
	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public boolean onEvent(EmptyTouchEvent evt) {
	    if(evt.isPressed()){
	      if(evt.isFired()){
          moveRow(1);
	      }else if(evt.isMapped()){
          moveRow(-1);
	      }else if(evt.isTriggered()){
          moveCol(-1);
	      }else if(evt.isHeld()){
          moveCol(1);
	      }
	    }
		return false;
	}

	@Override
	public boolean handle(TouchInputEvent evt) {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}



}
