/*
 * Runs a menu of sliding pieces through states -1 inactive, 0 sliding in, 1 idle and taking input,
 * and 2 sliding out. initialize builds the piece set and starts the opening; update advances
 * pieces pairwise and ramps the fade values. hide reverses the motion, and the closing pass ends
 * by going to -1 and dropping the pieces. Key events and touch events both go through select and
 * activate, which share the selected index and elapsed time.
 */
package com.norlatra.vg.ad.puzzle;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.world.World;
import com.norlatra.vg.ad.menu.ExitItem;
import com.norlatra.vg.ad.menu.ItemsItem;
import com.norlatra.vg.ad.menu.MissionsItem;
import com.norlatra.vg.ad.menu.NoisiconItem;
import com.norlatra.vg.ad.menu.OptionsItem;
import com.norlatra.vg.ad.menu.PacksItem;
import com.norlatra.vg.ad.menu.SaveItem;
import com.norlatra.vg.ad.menu.StatusItem;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.screen2.BaseScreen;

public final class PuzzleScreen extends BaseScreen
{
	private boolean enabled;
	private Piece[] pieces;
	/**
	 * Kept across openings; initialize does not reset it.
	 */
	private int selected;
	private float elapsed;
	private float fadeIn;
	private float offsetY;

	public PuzzleScreen()
	{
		// Starts inactive so update and drawObjects do nothing before initialize.
		this.setState(-1);
	}

	@Override
	public void initialize()
	{
		PuzzleScreen self = this;
		// Pieces survive until dispose, so the item check reruns only after a full close.
		if ((self.pieces == null))
		{
			// the full set of pieces is only shown once item 30000 is owned
			enabled = ItemInventory.instance.hasItemId(30000);
			if (self.enabled) {
				// Both sets have even length, which the pairwise loops in update rely on.
				self.pieces = new Piece[] { new PacksItem(), new ItemsItem(), new MissionsItem(), new NoisiconItem(), new StatusItem(), new OptionsItem(), new SaveItem(), new ExitItem() };
			} else {
				self.pieces = new Piece[] { new ItemsItem(true), new OptionsItem(true), new SaveItem(true), new ExitItem(true) };
			}
		}
		self.setState(0);
		// Every opening puts each piece back at its off-screen start in state 0.
		for (int i = 0; i < self.pieces.length; i++)
		{
			Piece localPiece;
			(localPiece = self.pieces[i]).x = localPiece.startX;
			localPiece.y = localPiece.startY;
			localPiece.state = 0;
		}
		self.elapsed = 0.0F;
		self.fadeIn = 0.0F;
		self.offsetY = 0.0F;

		SoundManager.playEvent(OtherSounds.compinOpen);
		InputDispatcher.activate(self);
	}

	private void select(int index)
	{
		PuzzleScreen self = this;
		// Rejects the current index and out-of-range values, including -1 from indexAt, so
		// stepping past either end does nothing.
		if ((self.selected != index) && (index >= 0) && (index < self.pieces.length))
		{
			SoundManager.playEvent(OtherSounds.compinNavigate);
			self.selected = index;
			// Restarting elapsed replays the newly selected piece's animation from time 0.
			self.elapsed = 0.0F;
		}
	}

	@Override
	public void update(float delta)
	{
		PuzzleScreen self = this;
		if (!isActive()) {
			return;
		}
		// elapsed is frozen while opening, so the selected piece animates only once pieces settle.
		if (!self.isState(0)) {
			self.elapsed += delta;
		}
		// pieces move pair by pair; the state only changes once the last pair has stopped
		states:
		switch (self.getState())
		{
		default:
			break;

		case 0:
			// Only the first piece of each pair is checked, and breaking out skips later pairs for
			// this frame.
			for (int i = 0; i < self.pieces.length; i += 2)
			{
				self.pieces[i].update(delta);
				self.pieces[(i + 1)].update(delta);
				if (self.pieces[i].isMoving()) {
					break states;
				}
			}
	        self.setState(1);
			break;

		case 2:
			// Closing runs from the last pair back; with 8 pieces i takes 7, 5, 3, 1 and each step
			// also moves i - 1.
			for (int i = self.pieces.length - 1; i > 0; i -= 2)
			{
				self.pieces[i].update(delta);
				self.pieces[(i - 1)].update(delta);
				if (self.pieces[i].isMoving()) {
					break states;
				}
			}
			// dispose drops the pieces, so the next initialize rebuilds them.
			self.setState(-1);
			self.dispose();
			break;
		}
		// fadeIn climbs at 3.4 per second, reaching 1 in about 0.29 s, and offsetY at 0.8 per
		// second to 0.2 in 0.25 s; closing runs both back to 0 at the same rates.
		if ((self.isState(0)) || (self.isState(1)))
		{
			if (self.fadeIn < 1.0F)
			{
				self.fadeIn += 3.4F * delta;
				if (self.fadeIn > 1.0F) {
					self.fadeIn = 1.0F;
				}
			}
			if (self.offsetY < 0.2F)
			{
				self.offsetY += 0.8F * delta;
				if (self.offsetY > 0.2F) {
					self.offsetY = 0.2F;
				}
			}
		}
		else if (self.isState(2))
		{
			if (self.fadeIn > 0.0F)
			{
				self.fadeIn -= 3.4F * delta;
				if (self.fadeIn < 0.0F) {
					self.fadeIn = 0.0F;
				}
			}
			if (self.offsetY > 0.0F)
			{
				self.offsetY -= 0.8F * delta;
				if (self.offsetY < 0.0F) {
					self.offsetY = 0.0F;
				}
			}
		}
	}

	public boolean isActive()
	{
		// True in every state except -1.
		return (!isState(-1)) || (isState(2));
	}

	@Override
	public void hide()
	{
		super.hide();
		setState(2);
		// Each piece first jumps to its end, so hiding mid-opening snaps unfinished pieces into
		// place before they slide back.
		for (int i = 0; i < pieces.length; i++)
		{
			Piece localPiece;
			(localPiece = pieces[i]).x = localPiece.endX;
			localPiece.y = localPiece.endY;
			localPiece.state = 2;
		}
		goBack();

		SoundManager.playEvent(OtherSounds.compinClose);
		InputDispatcher.remove(this);
	}

	@Override
	public void drawObjects(float delta, float alpha)
	{
		if (!isActive()) {
			return;
		}
		beginBatch();
		clearWithAlpha(offsetY);
		for (int i = 0; i < pieces.length; i++) {
			// Only the selected piece receives the running elapsed time; the others are drawn at
			// time 0.
			pieces[i].draw(batch, i == selected ? elapsed : 0.0F);
		}
		// Centred on the 416 wide screen at y = 117, with fadeIn passed last so it follows the
		// ramp from update.
		AnimatedSprite.animationSlot5.draw(batch, (416 - AnimatedSprite.animationSlot5.getPixelWidth()) * 0.5F, 117.0F, 0.0F, 1.0F, 1.0F, 1.0F, fadeIn);
	}

	@Override
	public boolean onEvent(EmptyTouchEvent event)
	{
		// Acts only on pressed events in state 1, yet returns true in every case.
		if ((event.isPressed()) && (isState(1))) {
			if ((event.isLeft()) || (event.isDown()))
			{
				World.instance.closePauseMenu();
			}
			else
			{
				if (event.isUp())
				{
					activate();
				}
				else if (event.isTriggered())
				{
					// pieces are laid out in two columns: odd indices on the right
					if (selected % 2 == 1)
					{
						moveSelection(-1);
					}
				}
				else if (event.isHeld())
				{
					// A held event moves right only from the left column.
					if (selected % 2 == 0)
					{
						moveSelection(1);
					}
				}
				else if (event.isFired())
				{
					// A step of 2 changes row within the same column.
					moveSelection(2);
				}
				else if (event.isMapped())
				{
					moveSelection(-2);
				}
			}
		}
		return true;
	}

	private void moveSelection(int step)
	{
		select(selected + step);
	}

	private int indexAt(int x, int y)
	{
		for (int i = 0; i < pieces.length; i++)
		{
			Piece localPiece;
			// Edges are inclusive and the first hit in array order wins, using current, possibly
			// still moving, positions.
			if (((x < (localPiece = pieces[i]).x) || (x > localPiece.x + localPiece.sprite.getPixelWidth()) || (y < localPiece.y) || (y > localPiece.y + localPiece.sprite.getPixelHeight()) ? 0 : 1) != 0) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean handle(TouchInputEvent event)
	{
		PuzzleScreen self = this;
		// Unlike onEvent, touches are handled in any state while input is registered.
		if (event.isPressed())
		{
			int touchX = event.posX;
			int touchY = event.posY;
			int x = touchX;
			int index;

			if ((index = self.indexAt(x, touchY)) != -1)
			{
				self.select(index);
				self.activate();
			}
			else
			{
				World.instance.closePauseMenu();
			}
		}
		else
		{
			// Non-press events highlight the piece under the touch; a miss gives -1, which select
			// ignores.
			select(indexAt(event.posX, event.posY));
		}
		return true;
	}

	private void activate()
	{
		pieces[selected].activate();
		SoundManager.playEvent(OtherSounds.compinSelect);

		// After this, events reach the screen only once initialize registers it again.
		InputDispatcher.remove(this);
	}

	@Override
	public void dispose()
	{
		// The next initialize then rebuilds the pieces and rechecks item 30000.
		pieces = null;
	}
}
