/*
 * Plays the credit roles as timed pages: each page fades in, holds, then fades out before the
 * next. After the last page an end card with thanks is shown, with an extra appeal line during a
 * fixed date window. A press after the pages run out marks them finished. That lets the end card
 * fade, and once a hold timer fills a dialogue script plays. During the window, Start can also
 * open a web page.
 */
package com.norlatra.vg.demo.credits;

import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.util.FloatRange;

import java.awt.Desktop;
import java.net.URI;
import java.time.LocalDateTime;

public final class CreditsScreen extends BaseScreen
{

    /**
     * Index into CreditRole.values(); it equals the constant count once every page has been shown.
     */
    private int pageIndex;

    /**
     * Its value doubles as page alpha and as the end card's clear alpha.
     */
    private FloatRange pageTimer;
    /**
     * Times each page's hold and, at the end, the wait before the dialogue plays.
     */
    private FloatRange closeTimer;

    /**
     * Set only by a press made after the last page.
     */
    private boolean pagesFinished;
    
    private static LocalDateTime START_DATE = LocalDateTime.of(2017, 1, 28, 0, 0);
    private static LocalDateTime END_DATE = LocalDateTime.of(2017, 3, 1, 0, 0);

    public CreditsScreen()
    {
        this.pageTimer = new FloatRange(0f, 1f, 3f);
        this.closeTimer = new FloatRange(0f, 1.5f);
    }

    /**
     * Resets all state so the screen can run again from the first page.
     */
    @Override
    public final void initialize()
    {
        InputDispatcher.activate(this);
        this.pagesFinished = false;
        this.pageTimer.setValue(0);
        this.closeTimer.setValue(0);
        pageIndex = 0;
    }

    @Override
    public final void update(float delta)
    {
        if (this.hasPagesLeft())
        {

            if (!this.closeTimer.isAtMax())
            {
                // pageTimer rises first; when its stepUp returns false, closeTimer accumulates the
                // hold instead.
                if (!this.pageTimer.stepUp(delta))
                {
                    this.closeTimer.stepUp(delta);
                }
            }
            else
            {
                // Hold over: fade out, then advance. After the last page pageTimer jumps to max,
                // so the end card's clearWithAlpha starts at 1.
                if (!this.pageTimer.stepDown(delta))
                {
                    this.pageIndex++;
                    this.closeTimer.jumpToMin();
                    if (!this.hasPagesLeft())
                    {
                        this.pageTimer.jumpToMax();
                    }
                }
            }

        }
        else if (this.pagesFinished)
        {
            // After a press, pageTimer climbs back to max, then closeTimer fills. The dialogue
            // plays on the frame it reaches max, and the isAtMax guard keeps it from repeating.
            if (!this.pageTimer.isAtMax())
            {
                this.pageTimer.stepUp(delta);
            }
            else
            {
                if (!closeTimer.isAtMax())
                {
                    this.closeTimer.stepUp(delta);
                    if (this.closeTimer.isAtMax())
                    {
                        DialogueManager.instance
                                .play("locations.dream_garden.unlock");
                    }
                }
            }
        }
        else
        {
            // While waiting for a press, pageTimer falls, lowering the alpha passed to
            // clearWithAlpha.
            this.pageTimer.stepDown(delta);
        }
    }

    @Override
    public final void drawObjects(float delta, float time)
    {
        super.drawObjects(delta, time);
        
        this.beginBatch();
        if (this.hasPagesLeft())
        {
            final CreditRole ROLE = CreditRole.values()[pageIndex];

            final float AL = this.pageTimer.getValue();
            
            
            FontRegistry.draw(batch, "> " + ROLE.label + " <", 208, 137, 0, 0, 
                "font_whited", 1, 1, 1, AL);

            for (int i = 0; i < ROLE.names.length; ++i)
            {
                // Names stack below the heading, 15 units apart.
                FontRegistry.draw(batch, ROLE.names[i], 208, 137 - 20 - 15 * i, 0, 0, 
                    "font_whited", 1, 1, 1, AL);
            }
            
        }
        else if(!pagesFinished || this.pageTimer.getValue() < 1)
        {

            FontRegistry.draw(batch, "DEMO END", 208, 137, 0, 0, "font_large");
            FontRegistry.draw(batch, "Thank you for playing!", 208, 137 - 20 * 2, 0, 0, "font_whited");
            
            if(isKickstarterActive())
            {
                FontRegistry.draw(batch, "Please support us on kickstarter!!! =)", 208, 38.4f, 0, 0, "font_whited", ItemMenu.selectedColor);
                FontRegistry.draw(batch, "Hint: Press start to open the kickstarter page!".toUpperCase(), 208, 23.4f, 0, 0, "font_tiny_whited", 0.8f, 0.8f, 0.8f, 1);
            }

            clearWithAlpha(this.pageTimer.getValue());
            
        }
    }

    /**
     * Presses while pages remain are ignored, so the credits cannot be skipped.
     */
    private void markPagesFinished()
    {
        if (!hasPagesLeft())
        {
            this.pagesFinished = true;
        }
    }

    private boolean hasPagesLeft()
    {
        return pageIndex < CreditRole.values().length;
    }

    @Override
    public final void dispose()
    {
        InputDispatcher.remove(this);
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent e)
    {
        if (e.isPressed())
        {
            if (e.isPressed())
            {
                if(e.isUp() || e.isDown())
                    // up or down ends the credits once all pages are shown
                    this.markPagesFinished();
            }

            // Opens the page in the system browser only inside the window and where desktop
            // browsing is supported; failures are only printed.
            if(e.isStart() && isKickstarterActive())
            {
                if(Desktop.isDesktopSupported())
                {
                    try 
                    {
                        Desktop.getDesktop().browse(new URI("https://www.kickstarter.com/projects/examplestudio/000000000?token=YOUR_TOKEN_HERE"));
                    } catch (Exception ex) 
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
        
        return false;
    }

    private static boolean isKickstarterActive()
    {
        LocalDateTime now = LocalDateTime.now();
        
        // Strict comparisons exclude both ends of the window.
        return now.isAfter(START_DATE) && now.isBefore(END_DATE);
    }
    
    @Override
    public final boolean handle(TouchInputEvent e)
    {        
        if (e.isPressed())
        {
            this.markPagesFinished();
        }
        
        return false;
    }

}
