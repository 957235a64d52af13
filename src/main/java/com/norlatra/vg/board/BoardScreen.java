/*
 * Runs the two-player seed game on one screen. initialize registers input and resets the
 * GameState. update ticks every pit's floating text and reveals the end-of-game message one
 * character at a time. drawObjects renders the background, the board and the message. onEvent
 * turns button events into cursor moves, sowing, leaving the screen or a new game. dispose
 * unregisters the input, so it must follow initialize.
 */
package com.norlatra.vg.board;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;

public final class BoardScreen extends BaseScreen {
    /**
     * The one GameState is kept for the screen's life and reset in place.
     */
    private GameState game;

    public BoardScreen() {
        super();

        game = new GameState();
    }

    @Override
    public final void initialize() {
        InputDispatcher.activate(this);

        // Resetting on each initialize starts a fresh board with a random starting row.
        game.reset();
    }

    @Override
    public final void update(float delta) {
        // update game board
        GameState game = this.game;
        Board board = game.board;

        // update pits and stores
        float deltaX = delta;
        for(int y = 0; y < board.pits.length; y++) {
            for(int x = 0; x < board.pits[y].length; x++) {
                board.pits[y][x].update(deltaX);
            }

            // Stores are indexed by row, so the store for row y updates alongside that row's pits.
            board.stores[y].update(deltaX);
        }

        // reveal one more character of the text per update
        if (game.shownText != null && game.shownText.length() < game.fullText.length()) {
            // Typewriter effect: one character per update call, whatever the delta. It only runs
            // once shownText is non-null, which happens only when a game ends.
            game.shownText += game.fullText.charAt(game.shownText.length());
        }
    }

    @Override
    public final void drawObjects(float screenX, float screenY) {
        super.drawObjects(screenX, screenY);

        // make sure the batch is ready
        if (!batch.isDrawing()) {
            batch.begin();
        }

        // draw game board
        GameState game = this.game;
        SpriteBatch batch = this.batch;

        // define turn
        int turn = -1, cursor = -1;

        ChanceSelector.Background.draw(batch, 0F, 0F);

        // After the game ends, turn and cursor stay -1, so Board.draw highlights no pit.
        if (!game.isOver()) {
            turn = game.turn;
            cursor = game.cursor;
        }

        game.board.draw(batch, turn, cursor);

        // draw under the board
        String text = "The first to reach 19 beans, wins!";

        // shownText is null until a game ends, because reset sets it to null, so the rule line
        // shows during play.
        if (game.shownText != null) {
            text = game.shownText;
        }

        FontRegistry.draw(batch, text, 208F, 187.2F, 0, 0, "font_whited");
    }

    @Override
    public final void dispose() {
        InputDispatcher.remove(this);
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        GameState game = this.game;
        boolean eaten = true;

        if (event.isPressed()) {
            if (event.isHeld()) {
                // Held moves the cursor +1 and triggered moves it -1; moveCursor flips the sign
                // for row 1 to match its mirrored drawing.
                game.moveCursor(1);
            } else if (event.isTriggered()) {
                game.moveCursor(-1);
            } else if (event.isUp()) {
                if (!game.isOver()) {
                    // do move
                    int cursor = game.cursor;
                    // A move needs the cursor in range and a non-empty pit in the mover's own row.
                    boolean validMove = cursor >= 0 && cursor < game.getColumns() && game.board.pits[game.turn][cursor].count > 0;

                    if (validMove) {
                        int count = game.board.pits[game.turn][cursor].count;
                        int x = cursor, y = game.turn;

                        // record as a new board before doing the move
                        Board historicalBoard = game.board;
                        // Sowing works on a copy. game.board is swapped only after every seed is
                        // placed, and the copy starts with no pending floating text.
                        Board board = new Board(historicalBoard);

                        // take the seeds, pick up and distribute them
                        count = board.pits[y][x].takeSeeds(true);
                        for (int i = 0; i < count; i++) {
                            x++;

                            if (x >= board.pits[y].length) {
                                int oldY = y;

                                // Running off a row's end wraps to the other row. Leaving the
                                // mover's own row drops that seed in the mover's store and sets x
                                // to -1, so the next seed lands in pit 0 of the other row. Leaving
                                // the opponent's row goes straight to own pit 0, skipping the
                                // opponent's store. With 6 columns, turn 0, cursor 4 and 3 seeds,
                                // the seeds go to pit 5, store 0, then pit 0 of row 1.
                                y = (y + 1) % historicalBoard.rows;
                                if (oldY == game.turn) {
                                    // passing the end of the mover's own row drops a seed into their store
                                    board.stores[oldY].addSeeds(1);
                                    x = -1;
                                    continue;
                                } else {
                                    x = 0;
                                }
                            }

                            board.pits[y][x].addSeeds(1);

                            // Capture happens when the last seed lands in one of the mover's pits
                            // that now holds exactly 1. The opposite pit is columns - x - 1; with
                            // 6 columns, x = 2 faces column 3. false keeps that pit's baseline, so
                            // its loss shows as floating text.
                            if (i + 1 >= count && game.turn == y && board.pits[y][x].count == 1) {
                                // last seed landed in an empty own pit: capture the opposite pit
                                int oppositeCount = board.pits[(game.turn + 1) % historicalBoard.rows][historicalBoard.columns - x - 1].takeSeeds(false);
                                board.stores[game.turn].addSeeds(oppositeCount);
                            }
                        }

                        // update to the new gamestate
                        game.board = board;

                        // advance the turn as needed
                        if ((cursor + count) % 13 != 6) {
                            game.turn = (game.turn + 1) % game.board.rows;
                            game.cursor = 0;
                        }
                    } else {
                        eaten = false;
                    }

                    // check to see if the game is over and a winner has been declared
                    if (eaten) {
                        if (game.isOver()) {
                            // The empty string starts the typewriter; winner() returns row index 0
                            // or 1, which is shown as player 1 or 2.
                            game.shownText = "";
                            game.fullText = "Player " + (game.winner() + 1) + " wins!";
                        }

                        SoundManager.playEvent(OtherSounds.compinSelect);
                    } else {
                        SoundManager.playEvent(OtherSounds.compinError);
                    }
                }
            } else if (event.isDown()) {
                // Down leaves the screen; left starts a new game, but only once the current one is
                // over.
                transitionTo(TransitionType.FADE_TO_BLACK);
            } else if (event.isLeft()) {
                if (game.isOver()) {
                    game.reset();
                }
            }
        }

        return true;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        // Raw touch events are not consumed here.
        return false;
    }
}
